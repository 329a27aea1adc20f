/*
 * Searches the local pb_patient table for non-deleted patients of the current clinic whose name,
 * phone or name abbreviation contains a search text, and copies each matching row into a
 * PatientVO. The clinic id is read from the static UserInfoBean.mClinicVO when the query runs, so
 * that clinic must be filled in before a search.
 */
package com.hospital.cloudbutler.lib_db.dao.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hospital.cloudbutler.lib_db.dao.base.BaseDaoImpl;
import com.hospital.cloudbutler.lib_db.dao.entitiy.PatientVO;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 患者信息数据处理类
 */

public class PatientDaoImpl extends BaseDaoImpl<PatientVO> {
    /**
     * Column list followed by the FROM clause. It ends in a space so a WHERE or ORDER BY clause
     * can be appended straight after it.
     */
    public final String SELECT_INFO = "SELECT " +
            "id," +//id
            "diagnose," +
            "userName," +//姓名
            "userShortName," +//姓名拼音的简写
            "birthday," +//出生日期
            "sex," +//性别
            "phone," +//手机号
            "illHistory," +
            "allergicHistory," +
            "address," +//家庭住址
            "totalArrears," +//总欠款
            "flag," +
            "base_version," +
            "status," +
            "clinicId ," +//诊所id
            "idCardNo ," +//身份证号
            "agency," +//所属机构
            "folk ," +//民族
            "fingerPrint," +//指纹信息
            "validitytime ," +
            "fingerPrint ," +
            "deviceType," +//0代表平板指纹仪，1代表设备机指纹仪，整型数据
            "patientSource " +
            "from pb_patient ";

    /**
     * The handle goes to the base class, which supplies the db field that the query below runs
     * against.
     */
    public PatientDaoImpl(SQLiteDatabase db) {
        super(db);
    }

    /**
     * 查询符合姓名/拼音/电话的数据，用于第一个搜索框的自动搜索提示
     * 在拼音字段、电话字段中，均采用模糊查询
     *
     * @param namePhoneStr 姓名、拼音或电话
     */
    public List<PatientVO> getNamePatient(String namePhoneStr) {
        String patientInfo = "id,userName,userShortName,birthday,sex,phone,address,totalArrears,idCardNo ";
        StringBuffer sbFrom = new StringBuffer();
        sbFrom.append("from pb_patient where ");
        sbFrom.append("isDelete = 0 ");
        // The parentheses matter: without them AND binds tighter than OR, so a phone match would
        // bypass both the isDelete and the clinicId filter.
        sbFrom.append("and (" +
                "userName like ? " +        //按姓名模糊查询
                "or phone like ? " +        //按电话模糊查询
                "or userShortName like ? " +        //按拼音模糊查询
                ") ");
        sbFrom.append("and clinicId= ? ");
        String sqlStrCount = "select " + patientInfo + sbFrom;
        // Case is folded so that abbreviations such as zs and ZS sort together, and only the first
        // 500 rows from the start are returned.
        sqlStrCount += "order by " +
                "UPPER(userShortName) " +//不区分大小写
                "limit '" + 500 + "' offset '" + 0 + "' ";

        // One pattern serves all three LIKE placeholders, so input 138 becomes %138% and matches a
        // row with 138 anywhere in its name, phone or abbreviation.
        String likeArg = "%" + namePhoneStr + "%";
        // Arguments follow placeholder order: the three patterns, then the clinic id.
        Cursor cursor = db.rawQuery(sqlStrCount,
                new String[]{likeArg, likeArg, likeArg, UserInfoBean.mClinicVO.getId()});
        List<PatientVO> datas = new ArrayList<>();
        while (cursor.moveToNext()) {
            PatientVO patientVO = new PatientVO();
            patientVO.setId(cursor.getString(cursor.getColumnIndex("id")));
            patientVO.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
            patientVO.setUserShortName(cursor.getString(cursor.getColumnIndex("userShortName")));
            patientVO.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
            patientVO.setSex(cursor.getString(cursor.getColumnIndex("sex")));
            patientVO.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            patientVO.setHomeAddress(cursor.getString(cursor.getColumnIndex("address")));
            patientVO.setTotalArrears(cursor.getInt(cursor.getColumnIndex("totalArrears")));
            patientVO.setIdCardNo(cursor.getString(cursor.getColumnIndex("idCardNo")));
            // Each result keeps the search text it was found with.
            patientVO.setSearch(namePhoneStr);
            datas.add(patientVO);
        }
        cursor.close();
        return datas;
    }
}

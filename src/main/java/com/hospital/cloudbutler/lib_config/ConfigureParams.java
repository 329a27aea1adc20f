/*
 * Holds the app's server endpoint addresses as public, non-final static strings, each made by
 * appending a fixed path to one of the base addresses kept in ProjectIPPort, plus a few plain
 * constants at the end. The field initializers read those bases once, when the class is first
 * initialized. refresh() repeats each of those prefixed concatenations, so the fields follow
 * whatever ProjectIPPort holds at the moment of the call. Callers read the fields directly when
 * they build a request, so a base change only reaches them after refresh() has run. A new prefixed
 * endpoint therefore needs both an initializer and a matching assignment inside refresh().
 */
package com.hospital.cloudbutler.lib_config;

/**
 * There is no instance state and nothing is final, so any code can reassign a field; the value a
 * reader sees is whatever the class initializer, the last refresh() or the last outside assignment
 * left there.
 */
public class ConfigureParams {

    /**
     * 当前版本
     */
    public static String BASE_VERSION = "1111111111111";

    /**
     * Built from the same base and path as GETQRCODEOFCLINIC_URL, but the two are separate fields,
     * so changing one path or removing one field does not affect the other.
     */
    public static String GET_QECODE_TEXT = ProjectIPPort.userSystemIPPort + "qrcode/getQrcodeOfClinic";
    public static String FINDMYCLINICINFO = ProjectIPPort.userSystemIPPort + "clinic/findMyClinicInfo";
    /**
     * The path is joined with plain string concatenation and has no leading slash, so the joined
     * text only forms a proper path if the base string already ends with one.
     */
    public static String FINDPRESCRIPTIONBYPATIENT = ProjectIPPort.houseKeeperIPPort + "prescription/index";
    /**
     * This and the other zyobpmIPPort fields change together whenever that base changes and
     * refresh() is called.
     */
    public static String FINDPATIENTBYID = ProjectIPPort.zyobpmIPPort + "patientInfo/getPatientByIdForApp";
    public static String SENDMESSAGEBYKEEPER = ProjectIPPort.zyobpmIPPort + "message/sendMessageByKeeper";
    public static String FINDMESSAGEBYDOCTOR =
            ProjectIPPort.zyobpmIPPort + "message/findMessageByDoctor";
    /**
     * 获取公告列表
     */
    public static String NOTICE_LIST =
            ProjectIPPort.houseKeeperIPPort + "clinic/getNoticeList";
    /**
     * 发送公告
     */
    public static String SEND_NOTICE =
            ProjectIPPort.houseKeeperIPPort + "clinic/addNotice";

    /**
     * 获取过期处方数
     */
    public static String OVERDUE_URL =
            ProjectIPPort.workbenchIPPort + "prescription/clinicExpireRestrict";


    /**
     * The only endpoint in this class built on patientIPPort, so a change to that base touches
     * this field alone.
     */
    public static String UPDATEPATIENT_URL =
            ProjectIPPort.patientIPPort + "clinicPatient/syClinicPatient";


    /**
     * This field and the next share the houseKeeperIPPort base and the orders/ path, and differ
     * only in the final segment.
     */
    public static String PATIENT_SUTAI_ORDER_LIST_URL =
            ProjectIPPort.houseKeeperIPPort + "orders/list";
    public static String PATIENT_SUTAI_ORDER_EXEC_URL =
            ProjectIPPort.houseKeeperIPPort + "orders/executeInfusionCode";


    public static String CLINICLABEL_URL =
            ProjectIPPort.houseKeeperIPPort + "clinicLabel/index";

    public static String FINDPATIENTBYLABEL_URL =
            ProjectIPPort.houseKeeperIPPort + "clinicPatient/findPatientByLabel";

    /**
     * The initializer uses the appTurgoscope path. refresh() assigns this field twice, and the
     * later assignment, which also uses appTurgoscope, is the value left once refresh() returns.
     */
    public static String GETRECORDBYPATIENTIDFORAPP_URL =
            ProjectIPPort.zyobpmIPPort + "appTurgoscope/getRecordByPatientIdForApp";

    public static String GETPATIENTINFOSFORAPP_URL =
            ProjectIPPort.zyobpmIPPort + "appTurgoscope/getPatientInfosForApp";

    public static String GETALLRECORDFORAPP_URL =
            ProjectIPPort.zyobpmIPPort + "appTurgoscope/getMySelfRecordForApp";

    /**
     * Like the other houseKeeperIPPort fields, this is rebuilt by refresh(), so its path text
     * appears twice in this class and both copies have to be kept equal.
     */
    public static String GETALLXIAOYULIST_URL =
            ProjectIPPort.houseKeeperIPPort + "xiaoyu/listDevices";


    public static String GETORDERDETAILBYORDERID_URL =
            ProjectIPPort.houseKeeperIPPort + "orders/getOrderDetailByOrderId";


    /**
     * Also assigned inside refresh() under the comment about the employee list; the two strings
     * must match, or the address changes the first time refresh() runs.
     */
    public static String GETLISTBYCLINICID_URL = ProjectIPPort.userSystemIPPort + "clinicEmploy/getListByClinicId";


    /**
     * The registration endpoints below all use workbenchIPPort, so one change to that base moves
     * all of them after a refresh.
     */
    public static String FINDREGISTRATIONBYPAGE_URL = ProjectIPPort.workbenchIPPort + "registration/findRegistrationByPage";
    public static String SAVEPATIENTANDREGISTRATION_URL = ProjectIPPort.workbenchIPPort + "registration/savePatientAndRegistration";

    public static String CREATECANCELPRESCRIPTION_URL = ProjectIPPort.workbenchIPPort + "prescription/createCancelPrescription";


    /**
     * The three break-time endpoints share the arBreakTime/ path, and the field names do not
     * follow the last segment, e.g. ADDCLOSELIST_URL ends in update and not add.
     */
    public static String GETCLOSELIST_URL = ProjectIPPort.userSystemIPPort + "arBreakTime/get";
    public static String DELCLOSELIST_URL = ProjectIPPort.userSystemIPPort + "arBreakTime/del";
    public static String ADDCLOSELIST_URL = ProjectIPPort.userSystemIPPort + "arBreakTime/update";


    /**
     * Same base and path as CHANGESTATUS_URL; both fields point to one address, and each is
     * assigned on its own in refresh().
     */
    public static String CANCEL_REGISTRATION_URL =
            ProjectIPPort.workbenchIPPort + "registration/changeStatus";

    public static String CHANGESTATUS_URL = ProjectIPPort.workbenchIPPort + "registration/changeStatus";


    public static String GETREGISTRATIONCOUNT_URL =
            ProjectIPPort.workbenchIPPort + "registration/getRegistrationCount";

    /**
     * This field and JOINREGISTRATION_URL share the precontract/ path on workbenchIPPort.
     */
    public static String FINDLIST_URL = ProjectIPPort.workbenchIPPort + "precontract/findList";
    public static String JOINREGISTRATION_URL =
            ProjectIPPort.workbenchIPPort + "precontract/joinRegistration";


    /**
     * Same address as HTTP_RESET_PASSSWORD_REODE further down; these are two independent fields
     * holding equal text.
     */
    public static String GET_RESET_PWD_CODE_URL =
            ProjectIPPort.userSystemIPPort + "login/sendResetPasswordMsg";

    /**
     * Same address as HTTP_FORGOT_PASSWORD further down; each must be edited on its own if the
     * path changes.
     */
    public static String RESET_PASSWORD_URL =
            ProjectIPPort.userSystemIPPort + "login/resetPassword";


    /**
     * Duplicates GET_QECODE_TEXT's address, as noted there.
     */
    public static String GETQRCODEOFCLINIC_URL =
            ProjectIPPort.userSystemIPPort + "qrcode/getQrcodeOfClinic";

    public static String FINDCLINICNOTICE_URL =
            ProjectIPPort.userSystemIPPort + "clinic/findClinicNotice";
    public static String SAVECLINICNOTICE_URL =
            ProjectIPPort.userSystemIPPort + "clinic/saveClinicNotice";

    /**
     * This field and UPDATECLINICSETTING_URL share the arEmployTimetable/ path on
     * userSystemIPPort.
     */
    public static String GETCLINICSETTING_URL =
            ProjectIPPort.userSystemIPPort + "arEmployTimetable/getClinicSetting";

    public static String UPDATECLINICSETTING_URL =
            ProjectIPPort.userSystemIPPort + "arEmployTimetable/updateClinicSetting";


    /**
     * First of the endpoints built on screenIPPORT; those that follow use either the app/ or the
     * appAdvertises/ path on that base.
     */
    public static String SCREEN_CLOUD_BIND_STATUS_URL =
            ProjectIPPort.screenIPPORT + "app/bindStatus";

    public static String CLINIC_BIND_SCREEN_URL =
            ProjectIPPort.screenIPPORT + "app/clinicBindScreen";

    public static String CLINIC_UN_BIND_SCREEN_URL =
            ProjectIPPort.screenIPPORT + "app/clinicUnbindScreen";
    public static String DOCTOR_SET_SCREEN_URL =
            ProjectIPPort.screenIPPORT + "app/doctorSetScreen";

    public static String UPDATE_SCREEN_NAME_URL =
            ProjectIPPort.screenIPPORT + "app/updateName";

    /**
     * One URL serves a single interval update even though the name mentions both ad and
     * call-number settings; the request body shape is defined by the server, not here.
     */
    public static String UPDATE_SCREEN_AD_CALLNUMBER_INTERVAL_URL =
            ProjectIPPort.screenIPPORT + "app/updateInterval";

    public static String UPDATE_NOTICE_SWITCH_URL =
            ProjectIPPort.screenIPPORT + "app/updateNoticeSwitch";

    public static String UPDATE_VOICE_SWITCH_URL =
            ProjectIPPort.screenIPPORT + "app/updateVoiceSwitch";

    public static String UPDATE_SCREEN_TIMED_SWITCH_URL =
            ProjectIPPort.screenIPPORT + "app/updateTimedSwitch";


    public static String DOCTOR_SET_SCREEN_STATUS_URL =
            ProjectIPPort.screenIPPORT + "app/doctorSetScreenStatus";

    public static String UPDATE_DIALECT_URL =
            ProjectIPPort.screenIPPORT + "app/updateDialect";

    public static String UPDATE_WAITTIME_URL =
            ProjectIPPort.screenIPPORT + "app/updateWaitTime";
    public static String UPDATE_DOCTOR_ALIASNAME_URL =
            ProjectIPPort.screenIPPORT + "app/updateDoctorAliasName";
    public static String UNBIND_DOCTOR_URL =
            ProjectIPPort.screenIPPORT + "app/unbindDoctor";

    /**
     * The four appAdvertises/ endpoints start here: list, display update, save and delete.
     */
    public static String GETADVERTISES_URL =
            ProjectIPPort.screenIPPORT + "appAdvertises/advertises";
    public static String UPDATEADVERTISEDISPLAY_URL =
            ProjectIPPort.screenIPPORT + "appAdvertises/updateAdvertiseDisplay";
    public static String SAVEADVERTISE_URL =
            ProjectIPPort.screenIPPORT + "appAdvertises/saveAdvertise";
    public static String DELETEADVERTISE_URL =
            ProjectIPPort.screenIPPORT + "appAdvertises/deleteAdvertise";


    /**
     * First of the weizhanIPPort endpoints; most sit under userSysHK/, doctorHK/ or doctors.
     */
    public static String ONLINE_MARKETING_ACTIVATENOW_URL =
            ProjectIPPort.weizhanIPPort + "userSysHK/activateNow";

    public static String GETMYCLINICINFO_URL =
            ProjectIPPort.weizhanIPPort + "userSysHK/getMyClinicInfo";

    public static String DOADDCLINICFEATURE_URL =
            ProjectIPPort.weizhanIPPort + "userSysHK/doAddClinicFeature";


    public static String DODELETECLINICFEATURE_URL =
            ProjectIPPort.weizhanIPPort + "userSysHK/doDeleteClinicFeature";


    public static String DOUPDATECLINICFEATURE_URL =
            ProjectIPPort.weizhanIPPort + "userSysHK/doUpdateClinicFeature";


    public static String UPDATECLINICINFO_URL =
            ProjectIPPort.weizhanIPPort + "userSysHK/updateClinicInfo";


    /**
     * Uses the bare doctors path, while POSTERINFO_URL adds a segment to it, e.g. base + "doctors"
     * against base + "doctors/posterInfo".
     */
    public static String GETDOCTORLIST_URL =
            ProjectIPPort.weizhanIPPort + "doctors";


    public static String SETDISPLAY_URL =
            ProjectIPPort.weizhanIPPort + "doctorHK/setDisplay";

    public static String DOCTORDETAIL_URL =
            ProjectIPPort.weizhanIPPort + "doctorHK/doctorDetail";

    public static String UPDATEDOCTOR_URL =
            ProjectIPPort.weizhanIPPort + "doctorHK/updateDoctor";

    public static String SETSORT_URL =
            ProjectIPPort.weizhanIPPort + "doctorHK/setSort";

    public static String POSTERINFO_URL =
            ProjectIPPort.weizhanIPPort + "doctors/posterInfo";

    /**
     * Ends in genPoster under userSysHK/, unlike POSTERINFO_URL, which sits under doctors/.
     */
    public static String PROMOTION_CLINIC_URL =
            ProjectIPPort.weizhanIPPort + "userSysHK/genPoster";


    public static String GETCLINICIMAGEINFO_URL =
            ProjectIPPort.weizhanIPPort + "userSysHK/getClinicImageInfo";


    public static String SETIMAGEURL_URL =
            ProjectIPPort.weizhanIPPort + "userSysHK/setImageUrl";


    public static String GETCLINICVIDEOINFO_URL =
            ProjectIPPort.weizhanIPPort + "userSysHK/getClinicVideoInfo";


    public static String SETVIDEOURL_URL =
            ProjectIPPort.weizhanIPPort + "userSysHK/setVideoUrl";


    /**
     * login
     */

    //老用户登录地址
    public static String HTTP_LOGIN = ProjectIPPort.houseKeeperIPPort + "login/login";

    /**
     * This field and HTTP_LOGIN both sit on houseKeeperIPPort, while the newer login calls below
     * use dcUsercenterIPPort.
     */
    public static String HTTP_LOGIN_GET_TOKEN = ProjectIPPort.houseKeeperIPPort + "login/getToken";

    /**
     * Holds only a relative path with no base prefix, and refresh() never touches it, so a caller
     * that needs a full address has to add a base itself.
     */
    public static String HTTP_SERVICE_INFO = "login/beforeLogin";
    /**
     * The api/user/ endpoints from here through HTTP_JIGUANGVERIFYCODE all depend on
     * dcUsercenterIPPort.
     */
    public static String HTTP_VERIFY_TOKEN = ProjectIPPort.dcUsercenterIPPort + "api/user/verify";
    public static String HTTP_REGIS_CODE = ProjectIPPort.dcUsercenterIPPort + "api/user/sendVerifyCode";
    public static String HTTP_NEW_LOGIN = ProjectIPPort.dcUsercenterIPPort + "api/user/login";

    public static String HTTP_JIGUANGVERIFYCODE = ProjectIPPort.dcUsercenterIPPort + "api/user/jiguangVerifyCode";

    /**
     * Same address as GET_RESET_PWD_CODE_URL, kept as a separate field.
     */
    public static String HTTP_RESET_PASSSWORD_REODE = ProjectIPPort.userSystemIPPort + "login/sendResetPasswordMsg";
    /**
     * Same address as RESET_PASSWORD_URL, kept as a separate field.
     */
    public static String HTTP_FORGOT_PASSWORD = ProjectIPPort.userSystemIPPort + "login/resetPassword";
    public static String HTTP_MODIFY_PASSWORD = ProjectIPPort.userSystemIPPort + "login/modifyPassWord";
    public static String HTTP_SUBMIT_CLINIC_DETAIL = ProjectIPPort.userSystemIPPort + "clinic/clinicInfoPerfect";
    //检测更新地址
    public static String HTTP_FIND_NEW_VERSION = ProjectIPPort.houseKeeperIPPort + "updateVersion/findKeeperVersion";
    /**
     * Built on userSystemIPPort even though it sits among the version-check and login fields.
     */
    public static String FINDBASEINFO = ProjectIPPort.userSystemIPPort + "clinicBaseInfo/getByClinicId";

    //我的推广 地址
    public static String MINEPROMOTIONINTEGRAL = ProjectIPPort.dosIPPost + "promotion/getSurplus";

    //查询诊所员工的积分列表
    public static String GETCLINICINTEGRALDETAIL = ProjectIPPort.dosIPPost + "integralHealthKeeper/getClinicIntegralDetail";
    //查询诊所员工的积分列表总计
    public static String GETCLINICTOTALINTEGRALDETAIL = ProjectIPPort.dosIPPost + "integralHealthKeeper/getClinicTotalIntegralDetail";
    //查询诊所的积分
    public static String GETTODAYSURPLUS = ProjectIPPort.dosIPPost + "integralHealthKeeper/getTodaySurplus";


    /**
     * Uses dosIPPost, the same base as the integral queries above it.
     */
    public static String HTTP_ADD_INTEGRAL = ProjectIPPort.dosIPPost + "integralHealthKeeper/addIntegral";
    /*****************
     *
     * PAD报表
     */
    public static String STATISTICALREPORT = ProjectIPPort.padreportHtml;

    /**
     * Rebuilt in refresh() on houseKeeperIPPort like the other fields; its lower-case name does
     * not set it apart in behaviour.
     */
    public static String recordLog = ProjectIPPort.houseKeeperIPPort + "behaviorLog/recordLog";

    /**
     * 诊断分析接口
     */

    public static String GETDIAGNOSISANALYSIS_URL =
            ProjectIPPort.houseKeeperIPPort + "operationAnalysis/getDiagnosisAnalysis";

    /**
     * This field and GETDIAGNOSISANALYSIS_URL share the operationAnalysis/ path on
     * houseKeeperIPPort.
     */
    public static String GETCOMMODITYANALYSIS_URL =
            ProjectIPPort.houseKeeperIPPort + "operationAnalysis/getCommodityAnalysis";


    public static String FINDALLCLINICDOCTORS_URL =
            ProjectIPPort.houseKeeperIPPort + "actDoctorQrcode/findAllClinicDoctors";

    /**
     * This field and FINDALLCLINICDOCTORS_URL share the actDoctorQrcode/ path.
     */
    public static String ACTIVATIONDOCTORQRCODE_URL =
            ProjectIPPort.houseKeeperIPPort + "actDoctorQrcode/activationDoctorQrcode";


    /**
     * Reassigns each field above that has a ProjectIPPort prefix, reading every base at call time.
     * It must therefore run after the bases change; a call made before the change keeps the old
     * addresses. It leaves BASE_VERSION, HTTP_SERVICE_INFO and the constants below alone. Each
     * statement is an independent assignment, so order matters only for the field written twice.
     * Nothing here synchronizes, so another thread can see some fields with new bases and others
     * with old ones while this runs.
     */
    public static void refresh() {
        // If a base is null, Java string concatenation writes the text null in its place, e.g.
        // null + "qrcode/getQrcodeOfClinic" gives "nullqrcode/getQrcodeOfClinic", so no exception
        // is thrown here.
        GET_QECODE_TEXT = ProjectIPPort.userSystemIPPort + "qrcode/getQrcodeOfClinic";
        FINDMYCLINICINFO = ProjectIPPort.userSystemIPPort + "clinic/findMyClinicInfo";
        FINDPRESCRIPTIONBYPATIENT = ProjectIPPort.houseKeeperIPPort + "prescription/index";
        FINDPATIENTBYID = ProjectIPPort.zyobpmIPPort + "patientInfo/getPatientByIdForApp";
        FINDMESSAGEBYDOCTOR = ProjectIPPort.zyobpmIPPort + "message/findMessageByDoctor";

        NOTICE_LIST = ProjectIPPort.houseKeeperIPPort + "clinic/getNoticeList";

        SEND_NOTICE = ProjectIPPort.houseKeeperIPPort + "clinic/addNotice";
        SENDMESSAGEBYKEEPER = ProjectIPPort.zyobpmIPPort + "message/sendMessageByKeeper";
        OVERDUE_URL = ProjectIPPort.workbenchIPPort + "prescription/clinicExpireRestrict";

        UPDATEPATIENT_URL = ProjectIPPort.patientIPPort + "clinicPatient/syClinicPatient";

        PATIENT_SUTAI_ORDER_LIST_URL = ProjectIPPort.houseKeeperIPPort + "orders/list";
        PATIENT_SUTAI_ORDER_EXEC_URL = ProjectIPPort.houseKeeperIPPort + "orders/executeInfusionCode";


        CLINICLABEL_URL = ProjectIPPort.houseKeeperIPPort + "clinicLabel/index";

        FINDPATIENTBYLABEL_URL = ProjectIPPort.houseKeeperIPPort + "clinicPatient/findPatientByLabel";

        // A later statement in this method assigns this field again, so this turgoscope value does
        // not survive a finished refresh().
        GETRECORDBYPATIENTIDFORAPP_URL = ProjectIPPort.zyobpmIPPort + "turgoscope/getRecordByPatientIdForApp";


        GETPATIENTINFOSFORAPP_URL = ProjectIPPort.zyobpmIPPort + "appTurgoscope/getPatientInfosForApp";

        GETALLRECORDFORAPP_URL = ProjectIPPort.zyobpmIPPort + "appTurgoscope/getMySelfRecordForApp";


        // Last assignment to this field in refresh(); its appTurgoscope path matches the field
        // initializer.
        GETRECORDBYPATIENTIDFORAPP_URL = ProjectIPPort.zyobpmIPPort + "appTurgoscope/getRecordByPatientIdForApp";

        GETALLXIAOYULIST_URL = ProjectIPPort.houseKeeperIPPort + "xiaoyu/listDevices";


        GETORDERDETAILBYORDERID_URL = ProjectIPPort.houseKeeperIPPort + "orders/getOrderDetailByOrderId";


        // The two houseKeeperIPPort login addresses are rebuilt first, then the dcUsercenterIPPort
        // and userSystemIPPort account addresses.
        HTTP_LOGIN = ProjectIPPort.houseKeeperIPPort + "login/login";

        HTTP_LOGIN_GET_TOKEN = ProjectIPPort.houseKeeperIPPort + "login/getToken";


        HTTP_RESET_PASSSWORD_REODE = ProjectIPPort.userSystemIPPort + "login/sendResetPasswordMsg";
        HTTP_REGIS_CODE = ProjectIPPort.dcUsercenterIPPort + "api/user/sendVerifyCode";
        HTTP_VERIFY_TOKEN = ProjectIPPort.dcUsercenterIPPort + "api/user/verify";
        HTTP_NEW_LOGIN = ProjectIPPort.dcUsercenterIPPort + "api/user/login";
        HTTP_JIGUANGVERIFYCODE = ProjectIPPort.dcUsercenterIPPort + "api/user/jiguangVerifyCode";
        HTTP_FORGOT_PASSWORD = ProjectIPPort.userSystemIPPort + "login/resetPassword";
        HTTP_MODIFY_PASSWORD = ProjectIPPort.userSystemIPPort + "login/modifyPassWord";
        HTTP_SUBMIT_CLINIC_DETAIL = ProjectIPPort.userSystemIPPort + "clinic/clinicInfoPerfect";
        HTTP_FIND_NEW_VERSION = ProjectIPPort.houseKeeperIPPort + "updateVersion/findKeeperVersion";
        FINDBASEINFO = ProjectIPPort.userSystemIPPort + "clinicBaseInfo/getByClinicId";


        // The dosIPPost fields follow here and use the same paths as their initializers.
        MINEPROMOTIONINTEGRAL = ProjectIPPort.dosIPPost + "promotion/getSurplus";


        //查询诊所员工的积分列表
        GETCLINICINTEGRALDETAIL = ProjectIPPort.dosIPPost + "integralHealthKeeper/getClinicIntegralDetail";
        //查询诊所员工的积分列表总计
        GETCLINICTOTALINTEGRALDETAIL = ProjectIPPort.dosIPPost + "integralHealthKeeper/getClinicTotalIntegralDetail";
        //查询诊所的积分
        GETTODAYSURPLUS = ProjectIPPort.dosIPPost + "integralHealthKeeper/getTodaySurplus";


        HTTP_ADD_INTEGRAL = ProjectIPPort.dosIPPost + "integralHealthKeeper/addIntegral";


        //查询员工列表
        GETLISTBYCLINICID_URL = ProjectIPPort.userSystemIPPort + "clinicEmploy/getListByClinicId";

        FINDREGISTRATIONBYPAGE_URL = ProjectIPPort.workbenchIPPort + "registration/findRegistrationByPage";
        SAVEPATIENTANDREGISTRATION_URL = ProjectIPPort.workbenchIPPort + "registration/savePatientAndRegistration";

        CREATECANCELPRESCRIPTION_URL = ProjectIPPort.workbenchIPPort + "prescription/createCancelPrescription";


        GETCLOSELIST_URL = ProjectIPPort.userSystemIPPort + "arBreakTime/get";
        DELCLOSELIST_URL = ProjectIPPort.userSystemIPPort + "arBreakTime/del";
        ADDCLOSELIST_URL = ProjectIPPort.userSystemIPPort + "arBreakTime/update";


        // Gives the same text as CHANGESTATUS_URL two statements below.
        CANCEL_REGISTRATION_URL = ProjectIPPort.workbenchIPPort + "registration/changeStatus";

        CHANGESTATUS_URL = ProjectIPPort.workbenchIPPort + "registration/changeStatus";

        GETREGISTRATIONCOUNT_URL = ProjectIPPort.workbenchIPPort + "registration/getRegistrationCount";

        FINDLIST_URL = ProjectIPPort.workbenchIPPort + "precontract/findList";
        JOINREGISTRATION_URL = ProjectIPPort.workbenchIPPort + "precontract/joinRegistration";

        GET_RESET_PWD_CODE_URL = ProjectIPPort.userSystemIPPort + "login/sendResetPasswordMsg";


        RESET_PASSWORD_URL = ProjectIPPort.userSystemIPPort + "login/resetPassword";


        GETQRCODEOFCLINIC_URL = ProjectIPPort.userSystemIPPort + "qrcode/getQrcodeOfClinic";


        FINDCLINICNOTICE_URL = ProjectIPPort.userSystemIPPort + "clinic/findClinicNotice";
        SAVECLINICNOTICE_URL = ProjectIPPort.userSystemIPPort + "clinic/saveClinicNotice";


        GETCLINICSETTING_URL = ProjectIPPort.userSystemIPPort + "arEmployTimetable/getClinicSetting";

        UPDATECLINICSETTING_URL = ProjectIPPort.userSystemIPPort + "arEmployTimetable/updateClinicSetting";


        // The screenIPPORT group is rebuilt in the same order as the field declarations, which
        // makes side-by-side checks easier.
        SCREEN_CLOUD_BIND_STATUS_URL = ProjectIPPort.screenIPPORT + "app/bindStatus";

        CLINIC_BIND_SCREEN_URL = ProjectIPPort.screenIPPORT + "app/clinicBindScreen";

        CLINIC_UN_BIND_SCREEN_URL = ProjectIPPort.screenIPPORT + "app/clinicUnbindScreen";

        DOCTOR_SET_SCREEN_URL = ProjectIPPort.screenIPPORT + "app/doctorSetScreen";

        UPDATE_SCREEN_NAME_URL = ProjectIPPort.screenIPPORT + "app/updateName";

        UPDATE_SCREEN_AD_CALLNUMBER_INTERVAL_URL = ProjectIPPort.screenIPPORT + "app/updateInterval";

        UPDATE_NOTICE_SWITCH_URL = ProjectIPPort.screenIPPORT + "app/updateNoticeSwitch";

        UPDATE_VOICE_SWITCH_URL = ProjectIPPort.screenIPPORT + "app/updateVoiceSwitch";
        UPDATE_SCREEN_TIMED_SWITCH_URL = ProjectIPPort.screenIPPORT + "app/updateTimedSwitch";

        DOCTOR_SET_SCREEN_STATUS_URL = ProjectIPPort.screenIPPORT + "app/doctorSetScreenStatus";

        UPDATE_DIALECT_URL = ProjectIPPort.screenIPPORT + "app/updateDialect";

        UPDATE_WAITTIME_URL = ProjectIPPort.screenIPPORT + "app/updateWaitTime";

        UPDATE_DOCTOR_ALIASNAME_URL = ProjectIPPort.screenIPPORT + "app/updateDoctorAliasName";

        UNBIND_DOCTOR_URL = ProjectIPPort.screenIPPORT + "app/unbindDoctor";

        GETADVERTISES_URL = ProjectIPPort.screenIPPORT + "appAdvertises/advertises";
        UPDATEADVERTISEDISPLAY_URL = ProjectIPPort.screenIPPORT + "appAdvertises/updateAdvertiseDisplay";

        SAVEADVERTISE_URL = ProjectIPPort.screenIPPORT + "appAdvertises/saveAdvertise";

        DELETEADVERTISE_URL = ProjectIPPort.screenIPPORT + "appAdvertises/deleteAdvertise";


        // Start of the weizhanIPPort group, which runs through SETVIDEOURL_URL.
        ONLINE_MARKETING_ACTIVATENOW_URL = ProjectIPPort.weizhanIPPort + "userSysHK/activateNow";

        GETMYCLINICINFO_URL = ProjectIPPort.weizhanIPPort + "userSysHK/getMyClinicInfo";

        DOADDCLINICFEATURE_URL = ProjectIPPort.weizhanIPPort + "userSysHK/doAddClinicFeature";


        DODELETECLINICFEATURE_URL = ProjectIPPort.weizhanIPPort + "userSysHK/doDeleteClinicFeature";


        DOUPDATECLINICFEATURE_URL = ProjectIPPort.weizhanIPPort + "userSysHK/doUpdateClinicFeature";


        UPDATECLINICINFO_URL = ProjectIPPort.weizhanIPPort + "userSysHK/updateClinicInfo";


        GETDOCTORLIST_URL = ProjectIPPort.weizhanIPPort + "doctors";


        SETDISPLAY_URL = ProjectIPPort.weizhanIPPort + "doctorHK/setDisplay";

        DOCTORDETAIL_URL = ProjectIPPort.weizhanIPPort + "doctorHK/doctorDetail";

        UPDATEDOCTOR_URL = ProjectIPPort.weizhanIPPort + "doctorHK/updateDoctor";

        SETSORT_URL = ProjectIPPort.weizhanIPPort + "doctorHK/setSort";

        POSTERINFO_URL = ProjectIPPort.weizhanIPPort + "doctors/posterInfo";

        PROMOTION_CLINIC_URL = ProjectIPPort.weizhanIPPort + "userSysHK/genPoster";


        GETCLINICIMAGEINFO_URL = ProjectIPPort.weizhanIPPort + "userSysHK/getClinicImageInfo";


        SETIMAGEURL_URL = ProjectIPPort.weizhanIPPort + "userSysHK/setImageUrl";


        GETCLINICVIDEOINFO_URL = ProjectIPPort.weizhanIPPort + "userSysHK/getClinicVideoInfo";


        SETVIDEOURL_URL = ProjectIPPort.weizhanIPPort + "userSysHK/setVideoUrl";

        // Copied unchanged with no path appended, so after this call it equals whatever
        // padreportHtml holds.
        STATISTICALREPORT = ProjectIPPort.padreportHtml;

        recordLog = ProjectIPPort.houseKeeperIPPort + "behaviorLog/recordLog";


        GETDIAGNOSISANALYSIS_URL =
                ProjectIPPort.houseKeeperIPPort + "operationAnalysis/getDiagnosisAnalysis";
        GETCOMMODITYANALYSIS_URL =
                ProjectIPPort.houseKeeperIPPort + "operationAnalysis/getCommodityAnalysis";


        FINDALLCLINICDOCTORS_URL = ProjectIPPort.houseKeeperIPPort + "actDoctorQrcode/findAllClinicDoctors";

        // Last assignment in refresh(); any prefixed field added later needs its own line in this
        // method.
        ACTIVATIONDOCTORQRCODE_URL = ProjectIPPort.houseKeeperIPPort + "actDoctorQrcode/activationDoctorQrcode";


    }

    /**
     * 安装包文件名
     */
    public static String APPNAME = "version.apk";
    /**
     * Plain text, not an address; refresh() leaves it as it is.
     */
    public static String login = "login";
    /**
     * These category codes are strings "0" to "4", so code must compare them with equals rather
     * than ==, and must convert them before comparing with int values.
     */
    public static String OTHER = "0";
    public static String MEDICINE = "1";
    public static String INSTRUMENT = "2";
    public static String SERVES = "3";
    public static String MEDICINE_CHINESE = "4";

    /**
     * Each layout value is the first number in its name, e.g. LAYOUT_8_10 holds 8; the 10 in the
     * names is not stored in any field.
     */
    public static int LAYOUT_6_10 = 6;
    public static int LAYOUT_7_10 = 7;
    public static int LAYOUT_8_10 = 8;
    public static int LAYOUT_9_10 = 9;
}

/*
 * Shows patient matches for a search box. Its Filter queries the local patient database for the
 * typed text on the filter thread, then swaps the resulting list into mObjects and refreshes the
 * hint list. getViewSum binds each PatientVO into a recycled row, highlighting the search text in
 * the name and phone, and forwards row clicks with the bound patient to the hint listener. An
 * empty query shows a copy of the patient list given to the constructor, and mLock guards both the
 * query and the swap.
 */
package com.hospital.cloudbutler.lib_patient.view.searchBox.adapter.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.utils.AgeUtils;
import com.hospital.cloudbutler.lib_db.dao.entitiy.PatientVO;
import com.hospital.cloudbutler.lib_db.dao.impl.PatientDaoImpl;
import com.hospital.cloudbutler.lib_db.manage.DBManager;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.view.searchBox.adapter.SearchBoxAdapter;
import com.hospital.lib_common_utils.CollectionUtil;
import com.hospital.lib_common_utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PatientSearchBoxAdapter extends SearchBoxAdapter {
    protected SQLiteDatabase db;
    /**
     * Full list shown for an empty query; each empty query copies it into a new list rather than
     * filtering it.
     */
    private List<PatientVO> mOriginalValues;
    private Context context;

    public PatientSearchBoxAdapter(Context context, List<PatientVO> mOriginalValues) {
        super(context);
        this.context = context;
        this.mOriginalValues = mOriginalValues;
    }

    @Override
    protected View getViewSum(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.search_box_item, null);
            holder.tv_patientName = (TextView) convertView.findViewById(R.id.tv_patientName);
            holder.tv_sex = (TextView) convertView.findViewById(R.id.tv_sex);
            holder.tv_age = (TextView) convertView.findViewById(R.id.tv_age);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
            holder.tv_sexLable = (TextView) convertView.findViewById(R.id.tv_sexLable);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setBackgroundResource(R.drawable.background_single_line);
        final PatientVO entity;
        // A position past the current list binds an empty PatientVO, so a stale position after a
        // filter swap shows a blank row instead of throwing.
        if (CollectionUtil.size(mObjects) <= position) {
            entity = new PatientVO();
        } else {
            entity = (PatientVO) mObjects.get(position);
        }
        holder.tv_id.setText(entity.getId());
        SpannableString spannableString = StringUtil.getStyleSpannable(entity.getUserName(), entity.getUserShortName(), entity.getSearch());
        holder.tv_patientName.setText(spannableString);
        String sex = entity.getSex();
        // The label keeps the raw sex code while tv_sex gets the display text: 1 becomes 男, 2
        // becomes 女, and any other value is shown unchanged.
        holder.tv_sexLable.setText(sex);
        if ("1".equals(sex)) {
            sex = "男";
        } else if ("2".equals(sex)) {
            sex = "女";
        }
        holder.tv_sex.setText(sex);
        String age = "";
        // A birthday that AgeUtils cannot handle leaves the age blank rather than breaking the
        // row.
        try {
            age = AgeUtils.getAge(entity.getBirthday());
        } catch (Exception e) {

        }
        holder.tv_age.setText(age);
        SpannableString phone = StringUtil.getStyleSpannableNumber(entity.getPhone(), entity.getSearch());
        holder.tv_phone.setText(phone);
        // Measuring with 0,0 (unspecified) gives the row's natural height, and maxItemHeigh only
        // grows. For example, 80 measured plus 10 padding stays at 100, while 120 plus 10 raises
        // it to 130.
        convertView.measure(0, 0);
        int h = convertView.getMeasuredHeight();
        h += convertView.getPaddingTop();
        if (h > maxItemHeigh) {
            maxItemHeigh = h;
        }
        // The listener is set on every bind because rows are recycled; the final entity makes a
        // click report the patient bound in this call, not an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (myHintOnClickListner != null) {
                    myHintOnClickListner.onClick(view, entity);
                }
            }
        });
        return convertView;
    }


    private ArrayFilter mFilter;

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends Filter {

        private String firstChar = "abcdefghijklmnopqrstuvwxyz" + STANDARD;

        private static final String STANDARD = "1234567890";

        /**
         * Runs on the Filter's worker thread, and the key is lowercased first, so the database
         * lookup always receives lowercase text whatever case was typed.
         */
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {
                    ArrayList<PatientVO> list = new ArrayList<>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                synchronized (mLock) {
                    String key = prefix.toString().toLowerCase();
                    // 查询匹配的患者；每次查询得到新的列表，不改动正在显示的那一份
                    ArrayList<PatientVO> list = getPatient(key);
                    results.values = list;
                    results.count = list.size();
                }

            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread and replaces the list reference under mLock. An empty result
            // invalidates the data set so the hint list treats the data as no longer valid;
            // otherwise views are refreshed.
            synchronized (mLock) {
                mObjects = (List<Object>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

        }
    }

    class ViewHolder {
        TextView tv_patientName;
        TextView tv_sex;
        TextView tv_age;
        TextView tv_phone;
        TextView tv_id;
        TextView tv_sexLable;
    }

    /**
     * Opens the shared database through DBManager, keeps it in db, and asks the patient DAO for
     * name matches; the returned list is cast to ArrayList for FilterResults.
     */
    private ArrayList<PatientVO> getPatient(String key) {
        db = DBManager.getInstance().openDatabase();
        PatientDaoImpl patientDao = new PatientDaoImpl(db);
        ArrayList<PatientVO> patientList = (ArrayList<PatientVO>) patientDao.getNamePatient(key);
        return patientList;
    }


}

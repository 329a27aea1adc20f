/*
 * Builds a vertical list of doctor rows, one per bean, each showing the doctor's name and alias
 * name. setData clears the view, saves the screen id and rebuilds the rows, or hides the view when
 * the list is null or empty. Each row stores its bean as its tag and uses this view as its click
 * listener, so a click reads the bean back and opens the doctor name settings screen.
 */
package com.elteza.lib_screen_cloud_mgr.bind.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.entity.ScreenBindCallNumberStatusEntity;
import com.elteza.lib_screen_cloud_mgr.bind.ui.ScreenCloudDoctorNameSettingsActivity;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ScreenCloudCalledNumberDoctorListView extends LinearLayout implements View.OnClickListener {

    private LayoutInflater layoutInflater;
    /**
     * Template params for each row: full width and 48dp high, with the top margin changed per row.
     */
    private LinearLayout.LayoutParams layoutParams;
    private String screenId;

    public ScreenCloudCalledNumberDoctorListView(Context context) {
        this(context, null);
    }

    public ScreenCloudCalledNumberDoctorListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ScreenCloudCalledNumberDoctorListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        layoutInflater = LayoutInflater.from(getContext());

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                UIUtil.dip2px(getContext(), 48));
    }

    public void setData(List<ScreenBindCallNumberStatusEntity.ScreenDoctorVOSBean> data, String screenId) {
        // Removing old rows first means a repeated call replaces the rows instead of adding to
        // them.
        this.removeAllViews();
        this.screenId = screenId;
        if (data == null || data.size() == 0) {
            setVisibility(GONE);

        } else {
            setVisibility(VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                ScreenBindCallNumberStatusEntity.ScreenDoctorVOSBean itemData = data.get(i);
                // The first row has no top margin and later rows have 1dp, so three beans give
                // margins of 0, 1dp and 1dp.
                layoutParams.topMargin = i == 0 ? 0 : UIUtil.dip2px(getContext(), 1);

                // Inflating with a null parent drops the layout root's own params, so the params
                // passed to addView alone set the row size.
                View itemView = layoutInflater.inflate(R.layout.item_screen_cloud_called_number_doctor, null);
                TextView nameTV = itemView.findViewById(R.id.tv_screen_cloud_called_number_doctor_name);
                TextView aliasNameTV = itemView.findViewById(R.id.tv_screen_cloud_called_number_doctor_alias_name);

                nameTV.setText(itemData.getDoctorName());
                aliasNameTV.setText(itemData.getAliasName());

                itemView.setTag(itemData);
                itemView.setOnClickListener(this);

                // A copy is passed because the template changes on the next pass; sharing it would
                // give every row the last margin.
                addView(itemView, new LinearLayout.LayoutParams(layoutParams));
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only clicks on a view with this id are handled; any other click does nothing.
        if (v.getId() == R.id.lay_screen_cloud_called_number_doctor_name) {
            ScreenBindCallNumberStatusEntity.ScreenDoctorVOSBean itemData = (ScreenBindCallNumberStatusEntity.ScreenDoctorVOSBean) v.getTag();

            String doctorAccountId = itemData.getCloudDoctorId();
            String doctorRelationId = itemData.getRelationId();
            String aliasName = itemData.getAliasName();

            Intent intent = new Intent(getContext(), ScreenCloudDoctorNameSettingsActivity.class);
            intent.putExtra("extra_cloud_doctor_id", doctorAccountId);
            intent.putExtra("extra_doctor_relation_id", doctorRelationId);
            intent.putExtra("extra_doctor_alisa_name", aliasName);
            // This is the screen id saved by the most recent setData call.
            intent.putExtra("extra_id", screenId);
            getContext().startActivity(intent);
        }
    }
}

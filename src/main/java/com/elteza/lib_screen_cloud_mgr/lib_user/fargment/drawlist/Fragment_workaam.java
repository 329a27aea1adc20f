/*
 * Work schedule screen with two tabs above a frame, aam_fl, that hosts one child fragment at a
 * time. It opens on Fragment_subscribesize with aam_view shown. The aam_aam tab reloads that
 * fragment. The aam_rgst tab swaps in a Fragment_bussiness pointed at the clinic's timetable page,
 * with that fragment's own title bar hidden. aam_view and set_view act as tab markers, with
 * exactly one visible at a time.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_config.ProjectIPPort;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.SystemUIUtils;
import com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.subscribesize.Fragment_subscribesize;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

/** 设置工作安排,通过网页实现添加工作安排 **/
public class Fragment_workaam extends Fragment implements View.OnClickListener {

    private View view;
    private ImageView mTitleBack;
    private TextView mTitleText;
    private TextView mAamAam;
    private View mAamView;
    private TextView mAamRgst;
    private View mSetView;
    private FrameLayout mAamFl;
    private Fragment_subscribesize fragment_subscribesize;
    private Fragment_bussiness fragment_bussiness;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SystemUIUtils.setStickFullScreen(getActivity().getWindow().getDecorView());
        View view = inflater.inflate(R.layout.user_workaam, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTitleBack = (ImageView) view.findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(this);
        mTitleText = (TextView) view.findViewById(R.id.title_text);

        // mAamAam is bound to the aam_rgst view and mAamRgst to aam_aam; the click handler goes by
        // view id, so the field names don't decide which tab opens.
        mAamAam = (TextView) view.findViewById(R.id.aam_rgst);
        mAamAam.setOnClickListener(this);

        mAamView = (View) view.findViewById(R.id.aam_view);

        mAamRgst = (TextView) view.findViewById(R.id.aam_aam);
        mAamRgst.setOnClickListener(this);

        mSetView = (View) view.findViewById(R.id.set_view);
        mAamFl = (FrameLayout) view.findViewById(R.id.aam_fl);
        //填充容器
        mSetView.setVisibility(View.GONE);
        mAamView.setVisibility(View.VISIBLE);
        mTitleText.setText("排号管理");
        fragment_subscribesize = new Fragment_subscribesize();
        // Uses the child fragment manager, so the nested screen is kept and restored together with
        // this fragment and its container.
        getChildFragmentManager().beginTransaction().replace(R.id.aam_fl, fragment_subscribesize).commit();

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.title_back) {

            getActivity().finish();
        } else if (v.getId() == R.id.aam_aam) {
            // A new instance each time, so returning to this tab starts the fragment afresh rather
            // than restoring earlier state.
            fragment_subscribesize = new Fragment_subscribesize();
            getChildFragmentManager().beginTransaction().replace(R.id.aam_fl, fragment_subscribesize).commit();
            mSetView.setVisibility(View.GONE);
            mAamView.setVisibility(View.VISIBLE);

        } else if (v.getId() == R.id.aam_rgst) {
            fragment_bussiness = new Fragment_bussiness();
            // Built on each click from the configured user system address and the cached clinic
            // id, so a changed clinic id is picked up the next time the tab opens.
            String url = ProjectIPPort.userSystemIPPort+"static/timetable/tableRow.html"+"?clinicId="+CacheDataSource.getClinicId();
            Bundle bundle = new Bundle();
            bundle.putString("url",url);
            // With showTitle false, Fragment_bussiness hides its own title bar, so only this
            // screen's title shows.
            bundle.putBoolean("showTitle",false);
            fragment_bussiness.setArguments (bundle);

            // replace removes whichever child fragment aam_fl held; commit() runs the change
            // asynchronously, after this handler returns.
            getChildFragmentManager().beginTransaction().replace(R.id.aam_fl, fragment_bussiness).commit();
            mAamView.setVisibility(View.GONE);
            mSetView.setVisibility(View.VISIBLE);
        }


    }
}

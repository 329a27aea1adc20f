/*
 * Shows a web page inside the fragment through AgentWeb, under a title bar whose back arrow closes
 * the host activity. The page address and whether the title bar shows come from the fragment's
 * arguments. When those are absent, it falls back to the clinic page in ip and to a visible bar.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.just.agentweb.AgentWeb;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.SystemUIUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

/** 营业时间 **/
public class Fragment_bussiness extends Fragment implements View.OnClickListener {

    /**
     * Built once when the fragment is constructed, so it carries the clinic id cached at that
     * moment; used only when the arguments have no url.
     */
    String ip = "http://usercenter.example/static/abh/index.html?clinicId="+ CacheDataSource.getClinicId();
    private AgentWeb mAgentWeb;
    private TextView mTitleText;
    private ImageView mTitleBack;
    private RelativeLayout rl_title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SystemUIUtils.setStickFullScreen(getActivity().getWindow().getDecorView());
        // Inflated with a null parent, so the root's layout params are not taken from a container.
        View view = inflater.inflate(R.layout.user_bussiness_hours,null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTitleBack = (ImageView) view.findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(this);
        mTitleText = (TextView) view.findViewById(R.id.title_text);
        mTitleText.setText(R.string.user_business_time);
        // getArguments() is read without a null check, so callers must always set arguments, even
        // an empty Bundle.
        String url = getArguments().getString("url", ip);
        boolean showTitle = getArguments().getBoolean("showTitle", true);
        // GONE also frees the bar's space for the page below.
        if (!showTitle) {
            rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
            rl_title.setVisibility(View.GONE);//隐藏
        }

        // The inflated root is cast to LinearLayout, so user_bussiness_hours must have one as its
        // root; the web view is added filling both directions (-1 is MATCH_PARENT) and starts
        // loading url with the default progress indicator.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((LinearLayout) view, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.title_back) {
            getActivity().finish();
        }


    }
}

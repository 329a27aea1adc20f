/*
 * Base class for the management analysis tabs. It builds a row of three time-filter radio buttons,
 * a vertical list and a pull-to-refresh layout, and leaves the request to subclasses through
 * initData. loadData and the LoadSir retry both call initData, and subclasses share listType,
 * pageNo, rbCheckTag and isShowEmptyPage between their listeners and response handlers. initViews
 * must run before anything that uses rg_filter, rv_manage_analysis or refreshLayout.
 */
package com.hospital.cloudbutler.view.main.workbach.statistics;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.application.MyApplication;
import com.hospital.cloudbutler.lib_commin_ui.base.ZYBaseFragment;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.EmptyCallback;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.LoadingCallback;
import com.hospital.cloudbutler.lib_commin_ui.utils.PostUtil;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.lib_common_utils.Logger;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Arrays;
import java.util.List;

/**
 * Desc：经营分析基类
 */
public abstract class BaseManagementAnalysisFragment extends ZYBaseFragment {

    /**
     * Labels are read once, when the class loads, from the application instance: index 0 is
     * yesterday, 1 the last seven days and 2 the last thirty days. Each index becomes a button's
     * id and tag.
     */
    protected static final List<String> FILTER_TYPE = Arrays.asList(
            MyApplication.getInstance().getString(R.string.txt_manage_analysis_tab_filter_yesterday)
            , MyApplication.getInstance().getString(R.string.txt_manage_analysis_tab_filter_last_sevenday)
            , MyApplication.getInstance().getString(R.string.txt_manage_analysis_tab_filter_last_thirtyday));

    protected RadioGroup rg_filter;
    /**
     * Tag of the highlighted button, kept as a string; "0" highlights the yesterday button on the
     * first build.
     */
    protected String rbCheckTag = "0";
    protected RecyclerView rv_manage_analysis;
    protected RefreshLayout refreshLayout;
    /**
     * Set back to 1 on a filter change or refresh and increased on load-more; a response that
     * arrives while it is 1 clears the adapter first.
     */
    protected int pageNo = 1;
    //过滤列表：0：昨日，1：最近7天 2、最近三十天
    public static final int ANALYSIS_LIST_TYPE_YESTERDAY = 0;
    public static final int ANALYSIS_LIST_TYPE_SEVENDAY = 1;
    public static final int ANALYSIS_LIST_TYPE_TO_BE_THIRTYDAY = 2;
    /**
     * Sent as the request "type"; it takes the checked button's id, which equals its FILTER_TYPE
     * index.
     */
    protected int listType = 0;
    /**
     * When true, an empty response brings up the LoadSir empty page; load-more sets it false for
     * one request.
     */
    protected boolean isShowEmptyPage = true;
    protected LoadService loadService;//加载控

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests sent under tag 101, the tag both subclasses use in initData.
        OkHttpLoader.cancelTag(101);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        rg_filter = (RadioGroup) view.findViewById(R.id.rg_filter);
        initRadioGroupAllView();
        rv_manage_analysis = (RecyclerView) view.findViewById(R.id.rv_manage_analysis);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Auto and manual load-more are both switched off here, so only pull-to-refresh is active
        // unless a subclass turns it back on.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
    }


    @Override
    protected void bindData() {
        super.bindData();
        rv_manage_analysis.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void loadData() {
        super.loadData();
        initData();
    }

    /**
     * 初始化RadioGroup
     */
    private void initRadioGroupAllView() {
        // Removes earlier buttons so a rebuild does not add duplicates.
        rg_filter.removeAllViews();
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                ConvertUtils.dp2px(30)
        );
        params.setMargins(0, 0, ConvertUtils.dp2px(10), 0);
        int padding_left = ConvertUtils.dp2px(10);
        int padding_right = ConvertUtils.dp2px(10);
        // With no activity attached no button is made, and the styling loop below then finds no
        // children.
        for (int i = 0; i < FILTER_TYPE.size(); i++) {
            if (getActivity() != null) {
                RadioButton rbn = new RadioButton(getActivity());
                rbn.setText(FILTER_TYPE.get(i));
                // Tag and id both equal i, so the checked-change id maps straight to the request
                // type: tapping the second button gives id 1 and listType 1.
                rbn.setTag(i);
                rbn.setId(i);
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                rbn.setLayoutParams(params);
                rbn.setGravity(Gravity.CENTER);
                rbn.setTextSize(13);
                rbn.setPadding(padding_left, 0, padding_right, 0);
                rbn.setButtonDrawable(android.R.color.transparent);
                rg_filter.addView(rbn);
            }
        }

        // Only styles the buttons: the one whose tag matches rbCheckTag gets the selected look and
        // the rest the plain look. The group's checked state is not set here.
        for (int i = 0; i < rg_filter.getChildCount(); i++) {
            RadioButton rb = (RadioButton) rg_filter.getChildAt(i);
            setRadioButtonSelectedStatus(rb, false);
            if (rbCheckTag.equals(rb.getTag().toString())) {
                if (rb instanceof RadioButton) {
                    setRadioButtonSelectedStatus(rb, true);
                }
            }
        }
    }

    /**
     * 选择过滤条件状态
     */
    protected void setRadioButtonSelectedStatus(RadioButton bn, boolean state) {
        // Selected buttons get white text on the selected-category shape, others get blue text on
        // the blue-input shape; null is ignored.
        if (bn != null) {
            if (state) {
                bn.setTextColor(getResources().getColor(R.color.white));
                bn.setBackgroundResource(R.drawable.patient_shape_selector_category_true);
            } else {
                bn.setTextColor(getResources().getColorStateList(R.color.bg_title_blue));
                bn.setBackgroundResource(R.drawable.shape_blue_input);
            }
        }
    }

    /**
     * 初始化加载页
     */
    protected void initLoadSir() {
        // Registers the list as the LoadSir target; a retry tap shows the loading page and runs
        // initData again. The empty page is then posted with a 500 ms delay. Each call replaces
        // loadService.
        loadService = LoadSir.getDefault().register(rv_manage_analysis, (Callback.OnReloadListener) v -> {
            loadService.showCallback(LoadingCallback.class);
            Logger.e("analysis","initPatientData() 6666-----"+listType);
            initData();//重新加载
        });
        //延迟进入空页面
        PostUtil.postCallbackDelayed(loadService, EmptyCallback.class,500);
    }

    /**
     * 初始化网络请求
     */
    protected abstract void initData();
}

/*
 * Disease-diagnosis tab of the management analysis screen. It posts the chosen time range with the
 * logged-in user and clinic ids, parses the reply into DiseaseDiagnosisAnalysisEntity rows and
 * gives them to the adapter. Filter taps, pull-to-refresh and load-more each change listType or
 * pageNo and then call initData. The success handler clears the adapter on page 1, can show the
 * LoadSir empty page for an empty result, and then refills the rows. bindData must create the
 * adapter before any listener fires, because each listener calls clearList on it.
 */
package com.hospital.cloudbutler.view.main.workbach.statistics;

import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.adapter.main.MyDiseaseDiagnosisAnalysisAdapter;
import com.hospital.cloudbutler.lib_commin_ui.utils.DesityUtil;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.model.main.workbach.statistics.DiseaseDiagnosisAnalysisEntity;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.Logger;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc：疾病诊断分析
 */
public class DiseaseDiagnosisAnalysisFragment extends BaseManagementAnalysisFragment {

    /**
     * Factory with no arguments; the fragment starts with type 0 (yesterday).
     */
    public static DiseaseDiagnosisAnalysisFragment newInstance() {
        DiseaseDiagnosisAnalysisFragment diseaseDiagnosisAnalysisFragment = new DiseaseDiagnosisAnalysisFragment();
        return diseaseDiagnosisAnalysisFragment;
    }

    private MyDiseaseDiagnosisAnalysisAdapter myDiseaseDiagnosisAnalysisAdapter;
    /**
     * Starts empty and is handed to the adapter in bindData; each successful response replaces
     * this field with the newly parsed list.
     */
    private List<DiseaseDiagnosisAnalysisEntity> list = new ArrayList<>();

    @Override
    protected void initListeners() {
        super.initListeners();
        //TODO RadioButton过滤
        rg_filter.setOnCheckedChangeListener((RadioGroup radioGroup, int id) -> {
            // Restyles every button to the plain look, then stores the checked button's tag in
            // rbCheckTag and highlights it.
            for (int i = 0; i < rg_filter.getChildCount(); i++) {
                RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
                setRadioButtonSelectedStatus(rb, false);
                if (rg_filter.getCheckedRadioButtonId() == rb.getId()) {
                    if (rb instanceof RadioButton) {
                        rbCheckTag = rb.getTag().toString();
                        setRadioButtonSelectedStatus(rb, true);
                    }
                }
            }
            DesityUtil.closeKeyBoard(getActivity());
            myDiseaseDiagnosisAnalysisAdapter.clearList();
            pageNo = 1;
            // The checked id becomes the request type, for example 2 for the thirty-day button,
            // and the query starts again from page 1 with an empty list.
            listType = id;
            Logger.e("analysis","DiseaseDiagnosisAnalysisFragment.initData() 3333-----"+listType);
            initData();
        });

        //TODO 下拉刷新
        refreshLayout.setOnRefreshListener((RefreshLayout refreshlayout) -> {
            // Clears the rows and restarts at page 1; finishRefresh runs as soon as the request is
            // sent, not when it answers.
            myDiseaseDiagnosisAnalysisAdapter.clearList();
            pageNo = 1;
            Logger.e("analysis","DiseaseDiagnosisAnalysisFragment.initData() 1111-----"+listType);
            initData();
            refreshlayout.finishRefresh(true);
        });

        //TODO 上拉加载
        refreshLayout.setOnLoadMoreListener((@NonNull RefreshLayout refreshlayout) -> {
            // Disables the empty page for this one request, so an empty extra page leaves the
            // current rows visible.
            isShowEmptyPage = false;
            pageNo += 1;
            Logger.e("analysis","DiseaseDiagnosisAnalysisFragment.initPatientData() 2222-----"+listType);
            initData();
            refreshlayout.finishLoadMore(true);
        });
    }

    @Override
    protected void bindData() {
        super.bindData();
        myDiseaseDiagnosisAnalysisAdapter = new MyDiseaseDiagnosisAnalysisAdapter(getActivity(), list);
        rv_manage_analysis.setAdapter(myDiseaseDiagnosisAnalysisAdapter);
    }

    @Override
    protected void initData() {
        // The loading dialog opened here is closed in both the success and the failure handler.
        showLoading(getString(R.string.txt_loading));
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(listType)); //查询类型 0：昨日，1：最近7天 2、最近三十天
        // Reads the static login and clinic objects, which must already be set when this runs.
        map.put("sysUserId", UserInfoBean.mLoginVO.getId());
        map.put("clinicId", UserInfoBean.mClinicVO.getId()); //店铺id

        //TODO 接口数据
        OkHttpLoader.postReq15s(ConfigureParams.GETDIAGNOSISANALYSIS_URL, map, 101, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // DataUtils.checkData decides whether the reply holds data; otherwise the content
                // is read as an error text.
                if (DataUtils.checkData(responseBean)) {
                    Gson gson = new Gson();
                    // The content is turned back into JSON with GsonParseUtils and then parsed as
                    // a typed entity list.
                    list = gson.fromJson(GsonParseUtils.toJson(responseBean.getContent()), new TypeToken<List<DiseaseDiagnosisAnalysisEntity>>() {
                    }.getType());
                    // Clears any empty or loading page left by an earlier call before this result
                    // is shown.
                    if(loadService!=null){
                        loadService.showSuccess();
                    }
                    // For a null or empty result the empty page appears only if isShowEmptyPage is
                    // true, and the flag is then set back to true for later requests.
                    if (list == null || list.size() == 0){
                        if(isShowEmptyPage){
                            initLoadSir();
                        }
                        isShowEmptyPage=true;
                    }
                    // Page 1 replaces the rows; other pages go to reSetAdapter without clearing
                    // first.
                    if (pageNo == 1) {
                        myDiseaseDiagnosisAnalysisAdapter.clearList();
                    }
                    myDiseaseDiagnosisAnalysisAdapter.reSetAdapter(list);
                } else {
                    // The toast shows the content when it is a non-empty string, otherwise the
                    // generic is_wrong text.
                    String mesg = responseBean.getContent()!=null&&!TextUtils.isEmpty((String) responseBean.getContent())?(String)responseBean.getContent(): getResources().getString(R.string.is_wrong);
                    ZYToastUtils.showShortToast(mesg);
                }
                closeLoading();
            }
            @Override
            public void onFailure(String errMessage) {
                // A network failure only shows a toast; the shown rows and pageNo stay as they
                // are.
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }

    /**
     * 测试数据
     */
    private void testData() {
        myDiseaseDiagnosisAnalysisAdapter.clearList();
        list.clear();
        list.add(new DiseaseDiagnosisAnalysisEntity("感冒", "89", "17.09%"));
        list.add(new DiseaseDiagnosisAnalysisEntity("胃疼", "65", "16.9%"));
        list.add(new DiseaseDiagnosisAnalysisEntity("牙疼", "43", "14.08%"));
        list.add(new DiseaseDiagnosisAnalysisEntity("头疼", "42", "9.75%"));
        list.add(new DiseaseDiagnosisAnalysisEntity("包扎", "32", "9.2%"));
        list.add(new DiseaseDiagnosisAnalysisEntity("神经", "30", "8.07%"));
        list.add(new DiseaseDiagnosisAnalysisEntity("心脏病", "28", "8.02%"));
        list.add(new DiseaseDiagnosisAnalysisEntity("高血压", "27", "7.85%"));
        list.add(new DiseaseDiagnosisAnalysisEntity("糖尿病", "18", "7.02%"));
        list.add(new DiseaseDiagnosisAnalysisEntity("贫血", "15", "6.85%"));
        myDiseaseDiagnosisAnalysisAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain rg_filter, rv_manage_analysis and refreshLayout, which the base
        // class finds by id.
        return R.layout.fragment_disease_diagnosis_analysis;
    }
}

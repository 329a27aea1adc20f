/*
 * Drug-sales tab of the management analysis screen. It sends the selected range type together with
 * the logged-in user and clinic ids to the commodity analysis endpoint, parses the reply into
 * DrugSalesAnalysisEntity rows and shows them through the adapter. The radio group,
 * pull-to-refresh and load-more listeners only change listType, pageNo or isShowEmptyPage and then
 * call initData. The response handler decides whether to clear the rows, show the empty page or
 * append. The adapter made in bindData must exist before any listener runs, because the listeners
 * clear it directly.
 */
package com.hospital.cloudbutler.view.main.workbach.statistics;

import android.text.TextUtils;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.adapter.main.MyDrugSalesAnalysisAdapter;
import com.hospital.cloudbutler.lib_commin_ui.utils.DesityUtil;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.model.main.workbach.statistics.DrugSalesAnalysisEntity;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.Logger;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc：药品销售分析
 */
public class DrugSalesAnalysisFragment extends BaseManagementAnalysisFragment {
    /**
     * Builds the fragment with no arguments, so it starts on type 0 (yesterday).
     */
    public static DrugSalesAnalysisFragment newInstance() {
        DrugSalesAnalysisFragment drugSalesAnalysisFragment = new DrugSalesAnalysisFragment();
        return drugSalesAnalysisFragment;
    }

    private MyDrugSalesAnalysisAdapter myDrugSalesAnalysisAdapter;
    /**
     * Passed to the adapter in bindData; every successful response assigns the freshly parsed list
     * to this field.
     */
    List<DrugSalesAnalysisEntity> list = new ArrayList<>();

    @Override
    protected void initListeners() {
        super.initListeners();
        //TODO RadioButton过滤
        rg_filter.setOnCheckedChangeListener((radioGroup, id) -> {
            // Resets all buttons to the plain style, then records the tag of the checked one in
            // rbCheckTag and gives it the selected style.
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
            myDrugSalesAnalysisAdapter.clearList();
            pageNo = 1;
            // The button id doubles as the range type: the seven-day button has id 1, so the next
            // request sends "type" "1" from page 1 with an empty adapter.
            listType = id;
            Logger.e("analysis", "initPatientData() 3333-----" + listType);
            initData();
        });

        //TODO 下拉刷新
        refreshLayout.setOnRefreshListener((RefreshLayout refreshlayout) -> {
            // Empties the rows and resets to page 1; the refresh indicator is finished right after
            // the request is sent, before any reply.
            myDrugSalesAnalysisAdapter.clearList();
            pageNo = 1;
            Logger.e("analysis", "initPatientData() 1111-----" + listType);
            initData();
            refreshlayout.finishRefresh(true);
        });

        //TODO 上拉加载
        refreshLayout.setOnLoadMoreListener((@NonNull RefreshLayout refreshlayout) -> {
            // Stops the empty page for this request only, so an empty extra page keeps the rows
            // already shown.
            isShowEmptyPage = false;
            pageNo += 1;
            Logger.e("analysis", "initPatientData() 2222-----" + listType);
            initData();
            refreshlayout.finishLoadMore(true);
        });
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Creates the adapter that every listener and the response handler use.
        myDrugSalesAnalysisAdapter = new MyDrugSalesAnalysisAdapter(getActivity(), list);
        rv_manage_analysis.setAdapter(myDrugSalesAnalysisAdapter);
    }

    @Override
    protected void initData() {
        // Both response handlers call closeLoading, so this dialog closes on success, on an error
        // reply and on a network failure.
        showLoading(getString(R.string.txt_loading));
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(listType)); //查询类型 0：昨日，1：最近7天 2、最近三十天
        // Uses the static login and clinic objects; both must be filled before a request is made.
        map.put("sysUserId", UserInfoBean.mLoginVO.getId());
        map.put("clinicId", UserInfoBean.mClinicVO.getId()); //店铺id

        //TODO 接口数据
        OkHttpLoader.postReq15s(ConfigureParams.GETCOMMODITYANALYSIS_URL, map, 101, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // checkData chooses between the data path and the error-text path below.
                if (DataUtils.checkData(responseBean)) {
                    Gson gson = new Gson();
                    // The response content is serialized back to JSON and read as a list of
                    // DrugSalesAnalysisEntity.
                    list = gson.fromJson(GsonParseUtils.toJson(responseBean.getContent()), new TypeToken<List<DrugSalesAnalysisEntity>>() {
                    }.getType());
                    // Hides any earlier LoadSir page before the new result is shown.
                    if (loadService != null) {
                        loadService.showSuccess();
                    }
                    // An empty or null result shows the empty page only when isShowEmptyPage is
                    // still true, then sets the flag back to true.
                    if (list == null || list.size() == 0) {
                        if (isShowEmptyPage) {
                            initLoadSir();
                        }
                        isShowEmptyPage = true;
                    }
                    // A first-page reply replaces the rows; a later page is passed to reSetAdapter
                    // without clearing.
                    if (pageNo == 1) {
                        myDrugSalesAnalysisAdapter.clearList();
                    }
                    myDrugSalesAnalysisAdapter.reSetAdapter(list);
                } else {
                    // Uses the content as the toast text when it is a non-empty string, otherwise
                    // the is_wrong resource.
                    String mesg = responseBean.getContent() != null && !TextUtils.isEmpty((String) responseBean.getContent()) ? (String) responseBean.getContent() : getResources().getString(R.string.is_wrong);
                    ZYToastUtils.showShortToast(mesg);
                }
                closeLoading();
            }

            @Override
            public void onFailure(String errMessage) {
                // On a network failure the toast is the only visible change; rows and pageNo are
                // left as they are.
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }

    /**
     * 测试数据
     */
    private void testData() {
        myDrugSalesAnalysisAdapter.clearList();
        list.clear();
        list.add(new DrugSalesAnalysisEntity("99感冒灵", "89", "37.5", "17.09%"));
        list.add(new DrugSalesAnalysisEntity("心血宁片", "65", "20.5", "16.9%"));
        list.add(new DrugSalesAnalysisEntity("感立克", "43", "37.5", "14.08%"));
        list.add(new DrugSalesAnalysisEntity("复方丹参片", "42", "20.5", "9.75%"));
        list.add(new DrugSalesAnalysisEntity("小儿咳喘灵", "32", "18.5", "9.2%"));
        list.add(new DrugSalesAnalysisEntity("腰息痛胶囊", "30", "20.5", "8.07%"));
        list.add(new DrugSalesAnalysisEntity("三合钙咀嚼片", "28", "37.5", "8.02%"));
        list.add(new DrugSalesAnalysisEntity("氨咖黄敏胶囊", "27", "20.5", "7.85%"));
        list.add(new DrugSalesAnalysisEntity("中药配方颗粒", "18", "10.5", "7.02%"));
        list.add(new DrugSalesAnalysisEntity("七珍丸", "15", "55.5", "6.85%"));
        myDrugSalesAnalysisAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        // This layout must provide rg_filter, rv_manage_analysis and refreshLayout for the base
        // class lookups.
        return R.layout.fragment_drug_sales_analysis;
    }

}

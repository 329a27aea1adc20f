/*
 * Shows the clinic's points screen: a total fetched once in onCreate, and a paged list whose
 * content depends on which of three tabs is selected. The field type records the tab and pageNo
 * records the page. Every tab switch, pull-to-refresh and load-more sets these two fields first,
 * then calls getPointsDetailed for type 0 or getPointsDate otherwise. Results are appended into
 * the shared PointsInfoAdapter, which is cleared on tab switch or refresh so a new first page
 * replaces the old rows. Each request carries a request-code tag so onDestroy can cancel pending
 * calls.
 */
package com.hospital.cloudbutler.view.main.mine;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.bean.PointsInfo;
import com.hospital.cloudbutler.bean.PromotionIntegralDTO;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.cloudbutler.lib_commin_ui.utils.StatusBarUtils;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分
 */
public class PointsInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each of the three tabs has a container, a text, an icon and an underline; refreshViewStatus
     * toggles all four together to mark one tab as selected.
     */
    private TextView tv_left;
    private TextView tv_rule;
    private TextView tv_points;
    private FrameLayout lay_points_detailed;
    private View line_points_detailed;
    private ImageView img_points_detailed;
    private TextView tv_points_detailed;
    private FrameLayout lay_points_income;
    private ImageView img_points_income;
    private View line_points_income;
    private TextView tv_points_income;
    private FrameLayout lay_points_pay;
    private ImageView img_points_pay;
    private TextView tv_points_pay;
    private View line_points_pay;

    private RecyclerView rv_points_info_list;
    /**
     * The list handed to the adapter at construction; the adapter keeps and clears this instance,
     * while the network callbacks later reassign this field to each freshly parsed page, whose
     * rows the adapter copies in.
     */
    private List<PointsInfo> pointsInfos = new ArrayList<>();
    private PointsInfoAdapter pointsInfoAdapter;
    private RefreshLayout refreshLayout;
    /**
     * 1-based page sent as pageNo; reset to 1 on tab switch or refresh and incremented by
     * load-more, so after a refresh and two load-mores the next request asks for page 3 with
     * pageSize 100.
     */
    private int pageNo = 1;
    /**
     * Selected tab, sent as the request's type parameter and passed to the adapter to choose the
     * row layout: 0 for the detail tab, 1 for the income tab, 2 for the pay tab.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_info);
        StatusBarUtils.with(PointsInfoActivity.this).init();
        initView();
        initListener();
        // Both requests start together: the list for the initial tab (type 0, page 1) and the
        // total shown in tv_points, which is loaded only here.
        getPointsDetailed();
        getPromotionIntegral();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the three tags used in this class so pending callbacks do not touch views
        // after the activity is destroyed.
        OkHttpLoader.cancelTag(REQEUST_CODE_GETCLINICINTEGRALDETAIL, REQEUST_CODE_MINEPROMOTIONINTEGRAL, REQEUST_CODE_GETCLINICTOTALINTEGRALDETAIL);
    }


    private void initView() {
        tv_left = findViewById(R.id.tv_left);
        tv_rule = findViewById(R.id.tv_rule);
        tv_points = findViewById(R.id.tv_points);
        lay_points_detailed = findViewById(R.id.lay_points_detailed);
        line_points_detailed = findViewById(R.id.line_points_detailed);
        img_points_detailed = findViewById(R.id.img_points_detailed);
        tv_points_detailed = findViewById(R.id.tv_points_detailed);
        // Runs before initListener attaches this activity as click listener, so it does not reach
        // onClick; the initial tab look comes from the refreshViewStatus call below and the first
        // data load from onCreate.
        lay_points_detailed.performClick();
        lay_points_income = findViewById(R.id.lay_points_income);
        img_points_income = findViewById(R.id.img_points_income);
        tv_points_income = findViewById(R.id.tv_points_income);
        line_points_income = findViewById(R.id.line_points_income);
        lay_points_pay = findViewById(R.id.lay_points_pay);
        img_points_pay = findViewById(R.id.img_points_pay);
        tv_points_pay = findViewById(R.id.tv_points_pay);
        line_points_pay = findViewById(R.id.line_points_pay);
        rv_points_info_list = findViewById(R.id.rv_points_info_list);
        // Marks the detail tab as selected at startup to match the initial type of 0; line and
        // image views are null-checked inside, and setTextBold tolerates a null text view.
        refreshViewStatus(true, false, false);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh empties the adapter's list and redraws before refetching page 1 of the
                // current tab, because reSetAdapter appends rather than replaces.
                pointsInfoAdapter.clearData();
                pointsInfoAdapter.notifyDataSetChanged();
                pageNo = 1;
                if (type == 0)
                    getPointsDetailed();
                else
                    getPointsDate();
                // The refresh indicator is finished right after the request is issued, not when
                // its response arrives; the loading dialog from showLoading covers the wait.
                refreshLayout.finishRefresh(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances the page and refetches for the current tab; the returned rows
                // are appended after the existing ones.
                pageNo += 1;
                if (type == 0)
                    getPointsDetailed();
                else
                    getPointsDate();
                refreshLayout.finishLoadMore(true);
            }
        });
        rv_points_info_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on the activity's current list, and must exist before the first
        // response or any refresh callback, since both call into pointsInfoAdapter.
        pointsInfoAdapter = new PointsInfoAdapter(this, pointsInfos);
        rv_points_info_list.setAdapter(pointsInfoAdapter);
    }

    private void initListener() {
        tv_left.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
        lay_points_detailed.setOnClickListener(this);
        lay_points_income.setOnClickListener(this);
        lay_points_pay.setOnClickListener(this);
    }


    /**
     * 积分明细列表
     */
    private static final int REQEUST_CODE_GETCLINICINTEGRALDETAIL = 0x1111;

    /**
     * Sends the current type and pageNo with a page size of 100 and the clinic id from
     * UserInfoBean.mClinicVO, which must be non-null here; the parsed rows are appended to the
     * adapter together with the current type.
     */
    private void getPointsDetailed() {
        showLoading(getString(R.string.txt_loading));
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "100");
        params.put("clinicId", UserInfoBean.mClinicVO.getId());
        OkHttpLoader.postReq15s(ConfigureParams.GETCLINICINTEGRALDETAIL, params, REQEUST_CODE_GETCLINICINTEGRALDETAIL, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseObject) {
                closeLoading();
                try {
                    // DataUtils.checkData decides success; otherwise the content is shown as the
                    // toast if it is a non-empty String, else the generic is_wrong text.
                    if (DataUtils.checkData(responseObject)) {
                        Gson gson = new Gson();
                        // The content is turned back into JSON through GsonParseUtils and parsed
                        // with a TypeToken so Gson yields List<PointsInfo> rather than untyped
                        // maps.
                        pointsInfos = gson.fromJson(GsonParseUtils.toJson(responseObject.getContent()), new TypeToken<List<PointsInfo>>() {
                        }.getType());
                        pointsInfoAdapter.reSetAdapter(pointsInfos, type);
                    } else {
                        // The (String) cast throws ClassCastException when the content is some
                        // other non-null object; the catch below then shows data_error_text
                        // instead.
                        ZYToastUtils.showShortToast((responseObject.getContent() != null && !TextUtils.isEmpty((String) responseObject.getContent())) ? responseObject.getContent() + "" : getResources().getString(R.string.is_wrong));
                    }
                } catch (Exception e) {
                    // Any parse or cast failure ends here with a generic data error toast; the
                    // adapter keeps whatever rows it had.
                    ZYToastUtils.showShortToast(R.string.data_error_text);
                }

            }

            @Override
            public void onFailure(String msg) {
                closeLoading();
                ZYToastUtils.showShortToast(R.string.net_error_text);
            }
        });

    }

    /**
     * Tag for the total-points request, separate from the list tags so onDestroy cancels it as
     * well.
     */
    private static final int REQEUST_CODE_MINEPROMOTIONINTEGRAL = 0x1112;

    /**
     * Posts an empty parameter map and writes the integral from the parsed PromotionIntegralDTO
     * into tv_points; it shows no loading dialog, and both failure paths use the total-points
     * failure texts.
     */
    private void getPromotionIntegral() {
        Map<String, String> params = new HashMap<>();
        OkHttpLoader.postReq15s(ConfigureParams.MINEPROMOTIONINTEGRAL, params, REQEUST_CODE_MINEPROMOTIONINTEGRAL, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseObject) {
                if (DataUtils.checkData(responseObject)) {
                    Gson gson = new Gson();
                    PromotionIntegralDTO promotionIntegralDTO = gson.fromJson(GsonParseUtils.toJson(responseObject.getContent()), PromotionIntegralDTO.class);
                    tv_points.setText(promotionIntegralDTO.getIntegral());
                } else {
                    // Uses instanceof rather than a cast, so non-String content falls back to
                    // txt_get_total_point_failed, while non-empty String content is formatted into
                    // txt_get_total_point_failed2.
                    ZYToastUtils.showShortToast((responseObject.getContent() instanceof String && !TextUtils.isEmpty((String) responseObject.getContent())) ? String.format(getString(R.string.txt_get_total_point_failed2), responseObject.getContent() + "") : getResources().getString(R.string.txt_get_total_point_failed));
                }
            }

            @Override
            public void onFailure(String msg) {
                ZYToastUtils.showShortToast(R.string.txt_get_total_point_failed);
            }
        });
    }

    /**
     * 积分日累计或月累计列表
     */
    private static final int REQEUST_CODE_GETCLINICTOTALINTEGRALDETAIL = 0x1113;

    /**
     * Same request shape and response handling as getPointsDetailed, but against
     * GETCLINICTOTALINTEGRALDETAIL; used for types 1 and 2, whose rows the adapter makes clickable
     * to open PointsInfoDetailedActivity.
     */
    private void getPointsDate() {
        showLoading(getString(R.string.txt_loading));
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "100");
        params.put("clinicId", UserInfoBean.mClinicVO.getId());
        OkHttpLoader.postReq15s(ConfigureParams.GETCLINICTOTALINTEGRALDETAIL, params, REQEUST_CODE_GETCLINICTOTALINTEGRALDETAIL, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseObject) {
                closeLoading();
                try {
                    if (DataUtils.checkData(responseObject)) {
                        Gson gson = new Gson();
                        pointsInfos = gson.fromJson(GsonParseUtils.toJson(responseObject.getContent()), new TypeToken<List<PointsInfo>>() {
                        }.getType());
                        pointsInfoAdapter.reSetAdapter(pointsInfos, type);
                    } else {
                        ZYToastUtils.showShortToast((responseObject.getContent() != null && !TextUtils.isEmpty((String) responseObject.getContent())) ? responseObject.getContent() + "" : getResources().getString(R.string.is_wrong));
                    }
                } catch (Exception e) {
                    ZYToastUtils.showShortToast(R.string.data_error_text);
                }

            }

            @Override
            public void onFailure(String msg) {
                closeLoading();
                ZYToastUtils.showShortToast(R.string.net_error_text);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Hands the click to the GrowingIO agent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_left:
                //返回
                PointsInfoActivity.this.finish();
                break;
            case R.id.tv_rule: {
                // Each control passes its own fixed code to OkHttpLoader.postPoints before acting.
                OkHttpLoader.postPoints("0107");
                startActivity(new Intent(this, PointsRuleActivity.class));
            }
            break;
            case R.id.lay_points_detailed: {
                OkHttpLoader.postPoints("0104");
                // Tab switch order is: update the tab visuals, empty the list, reset to page 1,
                // set type, then fetch, so the request carries the new type and page and its rows
                // land in an empty list.
                refreshViewStatus(true, false, false);
                pointsInfoAdapter.clearData();
                pageNo = 1;
                type = 0;
                getPointsDetailed();
            }
            break;
            case R.id.lay_points_income: {
                OkHttpLoader.postPoints("0105");
                // Income and pay tabs both fetch through getPointsDate, differing only in the type
                // sent, 1 or 2.
                refreshViewStatus(false, true, false);
                pointsInfoAdapter.clearData();
                pageNo = 1;
                type = 1;
                getPointsDate();
            }
            break;
            case R.id.lay_points_pay: {
                OkHttpLoader.postPoints("0106");
                refreshViewStatus(false, false, true);
                pointsInfoAdapter.clearData();
                pageNo = 1;
                type = 2;
                getPointsDate();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Expects exactly one flag to be true; that tab gets bold text, a visible underline and a
     * selected icon, while the others get plain text, an INVISIBLE underline that still keeps its
     * space, and an unselected icon.
     */
    private void refreshViewStatus(boolean isDetailed, boolean isIncome, boolean isPay) {
        setTextBold(tv_points_detailed, isDetailed);
        if (line_points_detailed != null)
            line_points_detailed.setVisibility(isDetailed ? View.VISIBLE : View.INVISIBLE);
        if (img_points_detailed != null)
            img_points_detailed.setSelected(isDetailed);
        setTextBold(tv_points_income, isIncome);
        if (line_points_income != null)
            line_points_income.setVisibility(isIncome ? View.VISIBLE : View.INVISIBLE);
        if (img_points_income != null)
            img_points_income.setSelected(isIncome);
        setTextBold(tv_points_pay, isPay);
        if (line_points_pay != null)
            line_points_pay.setVisibility(isPay ? View.VISIBLE : View.INVISIBLE);
        if (img_points_pay != null)
            img_points_pay.setSelected(isPay);
    }

    /**
     * 设置字体加粗
     */
    public static void setTextBold(TextView textView, boolean isBold) {
        // Fake bold is set on the view's Paint rather than through a typeface, so the font itself
        // stays the same; postInvalidate requests a redraw from any thread, and any Throwable is
        // ignored, leaving the text as it was.
        try {
            if (textView != null) {
                Paint tp = textView.getPaint();
                if (tp != null)
                    tp.setFakeBoldText(isBold);
                textView.postInvalidate();
            }
        } catch (Throwable t) {
        }
    }
}

/*
 * Lists the point entries for one row chosen in PointsInfoActivity. onCreate reads date, dateParam
 * and pointsType from the Intent, builds the title and date header from the type, then fetches
 * page 1. Refresh and load-more adjust pageNo and fetch again, appending rows into
 * PointsListInfoAdapter. Requests go to the same detail endpoint as the main screen's type 0 list,
 * with dateParam added to narrow them.
 */
package com.hospital.cloudbutler.view.main.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.bean.PointsInfo;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.lib_common_utils.DateUtil;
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
 * 积分日累计或月累计详情
 */
public class PointsInfoDetailedActivity extends BaseTitleActivity {

    private RecyclerView rv_points_info_list;
    private List<PointsInfo> pointsInfos = new ArrayList<>();
    private TextView tv_points_date;
    private PointsListInfoAdapter pointsInfoAdapter;
    /**
     * date is used only for the header text, while dateParam is sent to the server; both are
     * overwritten from the Intent and become null if the extra is absent.
     */
    private String date = "";
    private String dateParam = "";
    private int pageNo = 1;
    /**
     * Defaults to 1 when the Intent has no pointsType; 1 selects the income title with a date
     * formatted by DateUtil.getDayStr, and any other value selects the pay title with
     * DateUtil.getMonthStr.
     */
    private int type = 1;
    private RefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_info_detailed);
        date = getIntent().getStringExtra("date");
        dateParam = getIntent().getStringExtra("dateParam");
        type = getIntent().getIntExtra("pointsType", 1);
        initView();
        getPoints();
    }

    private void initView() {
        rv_points_info_list = findViewById(R.id.rv_points_info_list);
        tv_points_date = findViewById(R.id.tv_points_date);
        if (type == 1) {
            initTitleBar(true, getString(R.string.txt_mine_function_mine_points_income_detailed));
            tv_points_date.setText(DateUtil.getDayStr(date));
        } else {
            initTitleBar(true, getString(R.string.txt_mine_function_mine_points_pay_detailed));
            tv_points_date.setText(DateUtil.getMonthStr(date));
        }

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh clears the rows and redraws first because reSetAdapter appends;
                // finishRefresh is signalled as soon as the request is issued.
                pointsInfoAdapter.clearData();
                pointsInfoAdapter.notifyDataSetChanged();
                pageNo = 1;
                getPoints();
                refreshLayout.finishRefresh(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is appended after the current rows; the indicator stops before the
                // response arrives.
                pageNo += 1;
                getPoints();
                refreshLayout.finishLoadMore(true);
            }
        });
        rv_points_info_list.setLayoutManager(new LinearLayoutManager(this));
        pointsInfoAdapter = new PointsListInfoAdapter(this, pointsInfos);
        rv_points_info_list.setAdapter(pointsInfoAdapter);

    }


    /**
     * Sends type, pageNo, a page size of 100, dateParam and the clinic id from
     * UserInfoBean.mClinicVO, which must be non-null; the loading dialog opened here is closed in
     * both callbacks.
     */
    private void getPoints() {
        showLoading(getString(R.string.txt_loading));
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "100");
        params.put("dateParam", dateParam);
        params.put("clinicId", UserInfoBean.mClinicVO.getId());
        OkHttpLoader.postReq15s(ConfigureParams.GETCLINICINTEGRALDETAIL, params, 0X69, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseObject) {
                closeLoading();
                try {
                    // On success the content goes through a JSON round trip into List<PointsInfo>
                    // and is appended with reSetAdapter, which here takes no type.
                    if (DataUtils.checkData(responseObject)) {
                        Gson gson = new Gson();
                        pointsInfos = gson.fromJson(GsonParseUtils.toJson(responseObject.getContent()), new TypeToken<List<PointsInfo>>() {
                        }.getType());
                        pointsInfoAdapter.reSetAdapter(pointsInfos);
                    } else {
                        // A non-empty String content becomes the toast text; non-String content
                        // makes the cast throw, and the catch turns that into data_error_text.
                        ZYToastUtils.showShortToast((responseObject.getContent() != null && !TextUtils.isEmpty((String) responseObject.getContent())) ? responseObject.getContent() + "" : getResources().getString(R.string.is_wrong));
                    }
                } catch (Exception e) {
                    ZYToastUtils.showShortToast(R.string.data_error_text);
                }

            }

            @Override
            public void onFailure(String msg) {
                // A network failure closes the loading dialog and shows net_error_text; the list
                // keeps its rows, and pageNo keeps any increment from load-more.
                closeLoading();
                ZYToastUtils.showShortToast(R.string.net_error_text);
            }
        });

    }
}

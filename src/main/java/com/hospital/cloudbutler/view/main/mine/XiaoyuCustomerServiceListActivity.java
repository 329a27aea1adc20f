/*
 * Lists the clinic's video customer-service seats, fetched from the server one page at a time.
 * onCreate finds the views, sets the pull-to-refresh listener and attaches the adapter before
 * sending the first request. Pulling down clears the rows and requests page one again. Each
 * successful reply puts the returned seats into list and hands them to the adapter. When the reply
 * has no seats, a LoadSir empty page is registered, and its reload repeats the request. Requests
 * carry tag 111, which onDestroy cancels.
 */
package com.hospital.cloudbutler.view.main.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.adapter.main.mine.VideoCustomerServiceListAdapter;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.EmptyCallback;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.LoadingCallback;
import com.hospital.cloudbutler.lib_commin_ui.utils.PostUtil;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.model.main.mine.CustomerServiceEntity;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Titile 小鱼客服接口集合页面
 */

public class XiaoyuCustomerServiceListActivity extends BaseTitleActivity {
    private RecyclerView rv_customer_service;
    private VideoCustomerServiceListAdapter videoCustomerServiceListAdapter;
    /**
     * Passed to the adapter at construction. Each successful reply points this field at the newly
     * parsed seats instead.
     */
    private List<CustomerServiceEntity.SeatsBean> list = new ArrayList<>();
    /**
     * Stays null until an empty reply registers the empty page.
     */
    private LoadService loadService;
    /**
     * Page number sent with each request. A refresh resets it to 1, which also makes onSuccess
     * clear the old rows.
     */
    private int pageNo = 1;
    private boolean isShowEmptyPage = true;
    RefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoyu_cus_service_list);
        initViews();
        // The listeners are set before bindData creates the adapter. This works because the
        // refresh lambda reads the adapter only when a refresh actually happens.
        initListeners();
        bindData();
        loadData();
    }

    private void bindData() {
        rv_customer_service.setLayoutManager(new LinearLayoutManager(this));
        videoCustomerServiceListAdapter = new VideoCustomerServiceListAdapter(this, list);
        rv_customer_service.setAdapter(videoCustomerServiceListAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpLoader.cancelTag(111);
    }

    private void loadData() {
        initXiaoCustomerServiceListData();
    }

    private void initViews() {
        initTitleBar(true, getString(R.string.txt_mine_function_mine_video_customer_list));
        refreshLayout = findViewById(R.id.refreshLayout);
        rv_customer_service = findViewById(R.id.rv_customer_service);
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            videoCustomerServiceListAdapter.clearList();
            pageNo = 1;
            initXiaoCustomerServiceListData();
            // Ends the refresh indicator right after the request is sent, not when the reply comes
            // back.
            refreshlayout.finishRefresh(true);//传入false表示刷新失败
        });
    }

    //获取所有小鱼客服接口列表
    private void initXiaoCustomerServiceListData() {
        showLoading(getString(R.string.txt_loading));
        HashMap params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        // The page size is fixed at 20 rows and, like pageNo, is sent as a string.
        params.put("pageSize", "20");
        params.put("doctorMainId", UserInfoBean.mLoginVO.getId());
        params.put("clinicId", UserInfoBean.mClinicVO.getId());
        OkHttpLoader.postReq15s(ConfigureParams.GETALLXIAOYULIST_URL, params, 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (DataUtils.checkData(responseBean)) {
                    // The content is turned back into JSON text and parsed into
                    // CustomerServiceEntity. Its seats become the new list.
                    CustomerServiceEntity customerServiceEntity = new Gson().fromJson(GsonParseUtils.toJson(responseBean.getContent()), CustomerServiceEntity.class);
                    list = customerServiceEntity.getSeats();
                    //数据显示完之后就关闭加载框
                    if (loadService != null) {
                        loadService.showSuccess();
                    }
                    //空页面的添加
                    if (list == null || list.size() == 0) {
                        if (isShowEmptyPage) {
                            initLoadSir();
                        }
                        isShowEmptyPage = true;
                    }
                    //如果是刷新时候接口的分页问题，就清空之前的数据
                    if (pageNo == 1) {
                        // The refresh handler has already cleared the rows. This clear matters for
                        // other page-one loads, such as the first load or a reload from the empty
                        // page.
                        videoCustomerServiceListAdapter.clearList();
                    }
                    videoCustomerServiceListAdapter.reSetAdapter(list);
                } else {
                    // Shows the server's content when it is a non-empty string, and the generic
                    // error text otherwise.
                    ZYToastUtils.showShortToast(responseBean.getContent() != null
                            && !TextUtils.isEmpty((String) responseBean.getContent())
                            ? (String) responseBean.getContent()
                            : getResources().getString(R.string.is_wrong));
                }
                // The loading view closes after either branch of a reply.
                closeLoading();
            }

            @Override
            public void onFailure(String error) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }


    //设置空页面
    private void initLoadSir() {
        // Each call registers rv_customer_service with LoadSir again and replaces loadService with
        // the new registration.
        loadService = LoadSir.getDefault().register(rv_customer_service, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Switches to the loading page before sending the request again. The next
                // successful reply calls showSuccess on this service.
                loadService.showCallback(LoadingCallback.class);
                //请求数据
                initXiaoCustomerServiceListData();
            }
        });
        // PostUtil shows the empty page after a 500 ms delay.
        PostUtil.postCallbackDelayed(loadService, EmptyCallback.class, 500L);
    }

}

/*
 * Shows a paged list of notices with pull-to-refresh and load-more, fetching each page with a
 * tagged network request and appending the parsed items to the adapter. Refresh clears the adapter
 * and restarts at page 1, while load-more advances the page and keeps earlier items. Any String
 * event posted on the default EventBus triggers the same refresh. An empty page can also register
 * a LoadSir empty view over the RecyclerView.
 */
package com.elteza.lib_screen_cloud_mgr.notice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.EmptyDataCallback;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.LoadingCallback;
import com.hospital.cloudbutler.lib_commin_ui.utils.PostUtil;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.UserSystemCodeCriterion;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.notice.cto.NoticeMessage;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通知公告
 */
public class NoticeListActivity extends BaseActivity implements View.OnClickListener {
    private RefreshLayout refreshLayout;
    private RecyclerView rvNotice;
    /**
     * Handed to the adapter as its backing list, but later reassigned to each parsed page, so
     * after the first response it is no longer the adapter's list.
     */
    private ArrayList<NoticeMessage> list = new ArrayList<>();
    private NoticeMessageAdapter noticeMessageAdapter;
    private LoadService loadService;
    private TextView tv_back,tv_title;
    private Button btn_send;
    /**
     * One-based page index sent as pageNum; refresh resets it to 1 and load-more increments it.
     */
    private int pageStart = 1;
    /**
     * Page size, sent as the pageSize parameter.
     */
    private String pageNum = "20";
    /**
     * While true, an empty page registers the empty-data view. Load-more clears it so an empty
     * later page does not cover the items already loaded, and only an empty response sets it back
     * to true.
     */
    private boolean isShowEmptyPage = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        // Registration lets onAddNoticeMsgSuccessEvent receive posted String events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // These view IDs come from the lib_patient R class, so the layout must contain views with
        // those IDs.
        refreshLayout = findViewById(com.hospital.cloudbutler.lib_patient.R.id.refreshLayout);
        rvNotice = findViewById(com.hospital.cloudbutler.lib_patient.R.id.rv_record);
        rvNotice.setLayoutManager(new LinearLayoutManager(this));
        noticeMessageAdapter = new NoticeMessageAdapter(NoticeListActivity.this, list);
        rvNotice.setAdapter(noticeMessageAdapter);
        initView();
        getMessageList();
    }

    /**
     * Receives every String posted on the default EventBus, whatever its content, and reloads from
     * page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddNoticeMsgSuccessEvent(String content) {
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels requests sent with tag 111, the tag getMessageList uses.
        OkHttpLoader.cancelTag(111);
    }

    private void initView() {
        tv_back = findViewById(com.hospital.cloudbutler.lib_patient.R.id.tv_left);
        tv_title = findViewById(com.hospital.cloudbutler.lib_patient.R.id.tv_title);
        btn_send = findViewById(com.hospital.cloudbutler.lib_patient.R.id.btn_send);
        tv_title.setText("通知公告");
        tv_back.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
                // The refresh indicator closes right away, not when the request completes.
                refreshLayout.finishRefresh(true);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isShowEmptyPage = false;
                // Advances to the next page; its items are appended after those already shown.
                pageStart++;
                getMessageList();
                // Like refresh, the indicator closes before the response arrives.
                refreshLayout.finishLoadMore(true);
            }
        });
    }

    private void refresh() {
        // Clearing does not notify the RecyclerView; the notify happens when reSetAdapter appends
        // the new page.
        noticeMessageAdapter.clearList();
        pageStart = 1;
        getMessageList();
    }

    private void initLoadSir() {
        // Each call registers the RecyclerView again and replaces loadService; a reload shows the
        // loading view and fetches the current page again.
        loadService = LoadSir.getDefault().register(rvNotice, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                getMessageList();
            }
        });
        // Switches to the empty-data view after a 500 ms delay.
        PostUtil.postCallbackDelayed(loadService, EmptyDataCallback.class, 500);

    }


    /**
     * Posts the current page request, then appends the parsed NoticeMessage page to the adapter or
     * shows an error toast.
     */
    private void getMessageList() {
        showLoading("正在加载...");
        HashMap representativeMap = new HashMap<>();
        // Requires UserInfoBean.mLoginVO and mClinicVO to be set before this screen opens; every
        // value is sent as a string.
        representativeMap.put("doctorId",UserInfoBean.mLoginVO.getId());
        representativeMap.put("clinicId",UserInfoBean.mClinicVO.getId());
        representativeMap.put("pageNum",""+pageStart);
        representativeMap.put("pageSize",""+pageNum);
        OkHttpLoader.postReq15s(ConfigureParams.NOTICE_LIST, representativeMap, 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseData) {
                closeLoading();
                try {
                    if (DataUtils.checkData(responseData)) {
                        Gson gson1 = new Gson();
                        // The response content is serialized back to JSON and then parsed as a
                        // list of NoticeMessage.
                        list = gson1.fromJson(GsonParseUtils.toJson(responseData.getContent()), new TypeToken<List<NoticeMessage>>() {
                        }.getType());
                        // Hides an empty view left by an earlier empty page once data arrives.
                        if (loadService != null) {
                            loadService.showSuccess();
                        }

                        if (list.size() == 0 || list == null) {
                            if (isShowEmptyPage) {
                                initLoadSir();
                            }
                            isShowEmptyPage = true;
                        }
                        // Appends rather than replaces: refresh has already cleared the list, and
                        // load-more keeps earlier pages.
                        noticeMessageAdapter.reSetAdapter(list);
                    } else {
                        // If the content is not a String, the cast throws and the catch below
                        // shows the data-error toast; otherwise the server text or the code's
                        // message is shown.
                        if (responseData.getContent() != null && !TextUtils.isEmpty((String) responseData.getContent())) {
                            ZYToastUtils.showShortToast((String) responseData.getContent());
                        } else {
                            UserSystemCodeCriterion.instance().showCodeMessage(responseData.getCode());
                        }

                    }
                } catch (Exception e) {
                    // Any parse or cast failure in the success path ends here with a generic
                    // data-error toast.
                    ZYToastUtils.showShortToast(com.hospital.cloudbutler.lib_patient.R.string.data_error_text);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                closeLoading();
                ZYToastUtils.showShortToast(com.hospital.cloudbutler.lib_patient.R.string.net_error_text);
            }
        });
    }

    private void deleteNotice() {
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_left) {
            finish();
        } else if (id == R.id.btn_send) {
            // Reports the event point "0302" before opening the send screen.
            OkHttpLoader.postPoints("0302");
            startActivity(new Intent(this,SendNoticeActivity.class));
        }
    }
}

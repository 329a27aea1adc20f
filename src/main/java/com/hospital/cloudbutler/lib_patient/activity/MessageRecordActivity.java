/*
 * Shows the logged-in doctor's notification records in a paged list and returns a tapped record to
 * the calling screen. onCreate attaches the adapter to the shared list field, initView sets up the
 * refresh and load-more handlers, and then the first page is requested. Every request goes through
 * getMessageList, which reads pageStart and pageNum; its callback hands the parsed result to the
 * adapter. The refresh and load-more handlers change pageStart and isShowEmptyPage before each
 * call, and an empty result can bring in the LoadSir empty view.
 */
package com.hospital.cloudbutler.lib_patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.EmptyCallback;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.LoadingCallback;
import com.hospital.cloudbutler.lib_commin_ui.utils.PostUtil;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.UserSystemCodeCriterion;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.adapter.MessageRecordAdapter;
import com.hospital.cloudbutler.lib_patient.entry.MessageRecordDTO;
import com.hospital.cloudbutler.lib_patient.listener.OnRecyclerItemClickListener;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageRecordActivity extends BaseActivity implements View.OnClickListener{

    private RefreshLayout refreshLayout;
    private RecyclerView rvPatient;
    private MessageRecordAdapter messageRecordAdapter;
    /**
     * Handed to the adapter at creation; each successful response reassigns this field to the
     * parsed list, which is then passed to the adapter through reSetAdapter.
     */
    private ArrayList<MessageRecordDTO> list = new ArrayList<>();
    private TextView tv_back,tv_title;
    /**
     * One-based page number sent as pageNo; refresh resets it to 1 and each load-more adds 1
     * before the request, so the second page goes out as pageNo "2".
     */
    private int pageStart = 1;
    /**
     * Page size sent as pageSize; it is kept as a string, so the request carries "20".
     */
    private String pageNum = "20";
    /**
     * Null until the first empty result calls initLoadSir, which is why the success path checks
     * for null before calling showSuccess.
     */
    private LoadService loadService;
    /**
     * When true, an empty response registers the empty view; load-more sets it false first so an
     * empty later page does not, and any empty response sets it back to true.
     */
    private boolean isShowEmptyPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_msg_record_list);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        rvPatient = (RecyclerView) findViewById(R.id.rv_record);
        rvPatient.setLayoutManager(new LinearLayoutManager(this));
        messageRecordAdapter = new MessageRecordAdapter(this, list,  "MESSAGE");
        rvPatient.setAdapter(messageRecordAdapter);
        initView();
        getMessageList();
    }

    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("通知记录");
        tv_back.setOnClickListener(this);
        // A tapped row ends this screen with result code 2 and the row's string under the "result"
        // extra, for the caller's onActivityResult.
        messageRecordAdapter.setRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position, String data) {
                Intent intent = new Intent();
                intent.putExtra("result",data);
                setResult(2,intent);
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh clears the rows and restarts from page 1; finishRefresh is
                // called right after the request is sent, so the indicator closes before the
                // response arrives.
                messageRecordAdapter.clearList();
                pageStart = 1;
                getMessageList();

                refreshLayout.finishRefresh(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isShowEmptyPage = false;
                pageStart++;
                getMessageList();
                refreshLayout.finishLoadMore(true);
            }
        });
    }

    private void initLoadSir() {
        // Wraps the RecyclerView in a LoadSir load service; tapping the placeholder shows the
        // loading state and repeats the request with the current pageStart.
        loadService = LoadSir.getDefault().register(rvPatient, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                getMessageList();
            }
        });
        // Hands the empty-state callback to PostUtil with a 500 ms delay instead of switching to
        // it at once.
        PostUtil.postCallbackDelayed(loadService, EmptyCallback.class, 500);
    }

    private void getMessageList() {
        showLoading("正在加载...");
        // The doctor id is read from the static login info, so a logged-in user must exist before
        // this runs.
        Map map = new HashMap<>();
        map.put("doctorId", UserInfoBean.mLoginVO.getId());
        map.put("pageNo", pageStart + "");
        map.put("pageSize", pageNum + "");
        // Request tag 101 with the 15-second variant of the post call; both callbacks close the
        // loading dialog opened above.
        OkHttpLoader.postReq15s(ConfigureParams.FINDMESSAGEBYDOCTOR, map, 101, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean bean) {
                closeLoading();
                try {
                    if (DataUtils.checkData(bean)) {
                        Gson gson = new Gson();
                        // Content is turned back into JSON and parsed into a list of
                        // MessageRecordDTO, replacing the list field.
                        list = gson.fromJson(GsonParseUtils.toJson(bean.getContent()), new TypeToken<List<MessageRecordDTO>>() {
                        }.getType());
                        if (loadService != null) {
                            loadService.showSuccess();
                        }
                        // For a null or empty result, the empty view is shown only when the flag
                        // allows and the flag is then reset; the adapter still receives the list,
                        // which may be null.
                        if (list == null || list.size() == 0) {
                            if (isShowEmptyPage)
                                initLoadSir();
                            isShowEmptyPage = true;
                        }
                        messageRecordAdapter.reSetAdapter(list);
                    } else {
                        // When the check fails, non-empty string content is shown as the message;
                        // otherwise the code is mapped to a message. Content that is not a String
                        // throws ClassCastException, which the catch below turns into the
                        // data-error toast.
                        if (bean.getContent() != null && !TextUtils.isEmpty((String) bean.getContent())) {
                            ZYToastUtils.showShortToast((String) bean.getContent());
                        } else {
                            UserSystemCodeCriterion.instance().showCodeMessage(bean.getCode());
                        }
                    }
                } catch (Exception e) {
                    ZYToastUtils.showShortToast(R.string.data_error_text);
                }
            }

            @Override
            public void onFailure(String error) {
                closeLoading();
                ZYToastUtils.showShortToast(R.string.net_error_text);
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the left title-bar view is handled; it closes the screen without setting a result.
        if (v.getId() == R.id.tv_left) {
            finish();
        }
    }

}

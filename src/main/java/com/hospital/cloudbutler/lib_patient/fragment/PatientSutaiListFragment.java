/*
 * Shows a paged list of follow-up records for the logged-in doctor and clinic. The list is
 * filtered by the status code passed in the fragment arguments and by a patient name typed into
 * the search box. Pull-to-refresh, load-more, search submit, search clear, any String event posted
 * on the default EventBus, and the empty-page retry all end in initPatientData. Shared fields
 * pageNo, patientName, listType and isShowEmptyPage decide what the request asks for and whether
 * the empty page appears. The listeners use the adapter created in bindData, so bindData must have
 * run before any of them fires.
 */
package com.hospital.cloudbutler.lib_patient.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hospital.cloudbutler.lib_commin_ui.base.ZYBaseFragment;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.EmptyCallback;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.LoadingCallback;
import com.hospital.cloudbutler.lib_commin_ui.utils.PostUtil;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.adapter.MyPatientSutaiAdapter;
import com.hospital.cloudbutler.lib_patient.entry.PatientSutaiDTO;
import com.hospital.cloudbutler.lib_patient.view.EditTextSearchDelete;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.Logger;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 随访列表fragment
 */
public class PatientSutaiListFragment extends ZYBaseFragment {

    /**
     * 随访状态 0所有 1已执行 2未执行
     */
    public static final String EXTRA_LIST_TYPE = "extra_list_type";
    //0所有 1已执行 2未执行
    public static final int SUTAI_LIST_TYPE_ALL = 0;
    public static final int SUTAI_LIST_TYPE_EXECUTED = 1;
    public static final int SUTAI_LIST_TYPE_TO_BE_EXECUTED = 2;

    RefreshLayout refreshLayout;
    private EditTextSearchDelete et_ss_patient_fragment;
    private RecyclerView rvPaitent;
    /**
     * The adapter is built on this list object, but each successful response reassigns the field
     * to the parsed page, so afterwards it holds only the latest page and not the adapter's list.
     */
    List<PatientSutaiDTO> list = new ArrayList<>();
    private MyPatientSutaiAdapter myPatientAdapter;
    /**
     * Set from the search box on submit and reset to "" when the box is cleared; it is sent on
     * every request as patientName.
     */
    private String patientName = "";
    /**
     * The page number starts at 1. Refresh, search and clear reset it to 1, and load-more
     * increments it; a response for page 1 clears the adapter before adding rows.
     */
    private int pageNo = 1;
    private int listType = SUTAI_LIST_TYPE_ALL; //0所有 1已执行 2未执行
    private LoadService loadService;
    /**
     * Load-more sets this to false so that an empty later page does not replace rows already shown
     * with the empty page. Any empty response sets it back to true.
     */
    private boolean isShowEmptyPage = true; // 是否显示缺省页，加载更多的时候不显示


    /**
     * initVariables reads the type back from the arguments. A fragment created without this bundle
     * has null arguments and fails there.
     */
    public static PatientSutaiListFragment newInstance(int type) {
        PatientSutaiListFragment fragment = new PatientSutaiListFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_LIST_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again when the view is recreated for the same fragment instance.
        // EventBus throws on a second register, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        // Stops pending requests made with tag 101, which is the tag initPatientData uses, so
        // their callbacks do not reach a destroyed fragment.
        OkHttpLoader.cancelTag(101);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        Bundle mBundle = getArguments();
        // getInt returns 0 when the key is absent, which is SUTAI_LIST_TYPE_ALL.
        listType = mBundle.getInt(EXTRA_LIST_TYPE);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        et_ss_patient_fragment = (EditTextSearchDelete) view.findViewById(R.id.et_ss_patient_fragment);
        rvPaitent = (RecyclerView) view.findViewById(R.id.rv_paitent);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The refresh indicator is finished right away, without waiting for the response; the
        // loading dialog from initPatientData covers the wait.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            //刷新
            myPatientAdapter.clearList();
            pageNo = 1;
            Logger.e("cexo", "initPatientData() 1111-----" + listType);
            initPatientData();
            refreshlayout.finishRefresh(true);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            //加载更多
            isShowEmptyPage = false;
            pageNo++;
            Logger.e("cexo", "initPatientData() 2222-----" + listType);
            initPatientData();
            refreshLayout1.finishLoadMore(true);
        });
        // 搜索框监听
        et_ss_patient_fragment.setOnEditorActionListener((v, actionId, event) -> {
            // A submit counts when the IME reports SEND or DONE, or when a hardware Enter key-down
            // arrives. Returning false leaves the event unconsumed in every case.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                patientName = et_ss_patient_fragment.getText().toString();
                myPatientAdapter.clearList();
                pageNo = 1;
                Logger.e("cexo", "initPatientData() 3333-----" + listType);
                initPatientData();
            }
            return false;
        });
        // Clearing the box drops the name filter and reloads from page 1, the same as submitting
        // an empty search.
        et_ss_patient_fragment.setOnDeleteListener(() -> {
            pageNo = 1;
            myPatientAdapter.clearList();
            patientName = "";
            Logger.e("cexo", "initPatientData() 4444-----" + listType);
            initPatientData();
        });

    }

    @Override
    protected void bindData() {
        super.bindData();
        rvPaitent.setLayoutManager(new LinearLayoutManager(getActivity()));
        myPatientAdapter = new MyPatientSutaiAdapter(getActivity(), list);
        rvPaitent.setAdapter(myPatientAdapter);
    }


    @Override
    protected void loadData() {
        super.loadData();
        Logger.e("cexo", "initPatientData() 5555-----" + listType);
        initPatientData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient_sutai_list;
    }

    private void initLoadSir() {
        // Registering wraps rvPaitent in a LoadSir layer whose retry shows the loading state and
        // requests the current page again. This runs on each empty response while isShowEmptyPage
        // is true.
        loadService = LoadSir.getDefault().register(rvPaitent, view -> {
            loadService.showCallback(LoadingCallback.class);
            //点击重试时的操作
            Logger.e("cexo", "initPatientData() 6666-----" + listType);
            initPatientData();
        });
        // The empty state is posted with a 500 ms delay instead of being shown immediately.
        PostUtil.postCallbackDelayed(loadService, EmptyCallback.class, 500);
    }

    /**
     * Any String posted on the default bus triggers a refresh, whatever its content. autoRefresh
     * fires the refresh listener above, which reloads page 1. refreshLayout is null until
     * initViews has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final String event) {
        Logger.e("cexo", "PatientSutaiListFragment.onEventBus():" + event);
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }


    /**
     * Builds the form parameters for one page. For example, a search for "abc" on page 2 with type
     * 1 sends patientName=abc, pageNo=2, pageSize=20 and executeFlag=1, plus the doctor and clinic
     * ids taken from the static UserInfoBean session.
     */
    private void initPatientData() {
        showLoading(getString(R.string.txt_loading));
        Map<String, String> parames = new HashMap<>();
        parames.put("patientName", patientName);
        parames.put("pageNo", "" + pageNo);
        parames.put("pageSize", "20");
        parames.put("executeFlag", String.valueOf(listType));
        parames.put("doctorId", UserInfoBean.mLoginVO.getId());
        parames.put("clinicId", UserInfoBean.mClinicVO.getId());
        OkHttpLoader.postReq15s(ConfigureParams.PATIENT_SUTAI_ORDER_LIST_URL, parames, 101,
                new HttpRequestListener() {
                    @Override
                    public void onSuccess(ResponseBean result) {
                        if (DataUtils.checkData(result)) {
                            Gson gson = new Gson();
                            // The content object is serialized back to JSON so Gson can re-read it
                            // as a typed list of PatientSutaiDTO.
                            String content = GsonParseUtils.toJson(result.getContent());
                            String contList = content;
                            // This local listType shadows the listType field inside the callback.
                            Type listType = new TypeToken<List<PatientSutaiDTO>>() {
                            }.getType();
                            list = gson.fromJson(contList, listType);
                            if (loadService != null) {
                                // Any earlier empty page is hidden first. If this page is empty
                                // too, the empty page is set up again just below.
                                loadService.showSuccess();
                            }
                            if (list == null || list.size() == 0) {
                                if (isShowEmptyPage) {
                                    initLoadSir();
                                }
                                isShowEmptyPage = true;
                            }


                            // Only page 1 clears the adapter here. For later pages the current
                            // rows stay in place when reSetAdapter receives the new page.
                            if (pageNo == 1) {
                                myPatientAdapter.clearList();
                            }
                            myPatientAdapter.reSetAdapter(list);
                        } else {
                            // If the server's content is null or empty, a generic error text is
                            // shown; otherwise the content is cast to String and shown as the
                            // message.
                            if (result.getContent() == null || TextUtils.isEmpty((String) result.getContent())) {
                                ZYToastUtils.showShortToast(getResources().getString(R.string.is_wrong));
                            } else {
                                ZYToastUtils.showShortToast((String) result.getContent());
                            }

                        }
                        closeLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure pageNo is not rolled back, so a failed load-more leaves the
                        // counter one page ahead.
                        ZYToastUtils.showShortToast(R.string.net_error_text);
                        closeLoading();
                    }
                });

    }


}

/*
 * Lists the visit records of the patient shown by the host PatientDetailActivity, 20 per page.
 * onAttach takes the patient from the host activity, and onCreateView builds the list and the
 * refresh and load-more listeners. Those listeners, the empty-page retry and any outside call to
 * the public getPatientCase all request page pageStart. Responses replace patientCaseList with the
 * parsed page and hand it to the adapter.
 */
package com.hospital.cloudbutler.lib_patient.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import androidx.recyclerview.widget.RecyclerView;

import com.hospital.cloudbutler.lib_commin_ui.base.ZYBaseFragment;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.EmptyCallback;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.LoadingCallback;
import com.hospital.cloudbutler.lib_commin_ui.utils.PostUtil;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.UserSystemCodeCriterion;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.activity.PatientDetailActivity;
import com.hospital.cloudbutler.lib_patient.adapter.VisitRecordAdapter;
import com.hospital.cloudbutler.lib_patient.entry.BloodDTO;
import com.hospital.cloudbutler.lib_patient.entry.PatientCaseList;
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
import java.util.Map;

/**
 * 患者档案来诊记录数据列表fragment
 */

public class VisitRecordsFragment extends ZYBaseFragment {

    private RecyclerView rvPaitent;
    private RefreshLayout refreshLayout;
    private BloodDTO patientInfo;
    private VisitRecordAdapter visitRecordAdapter;
    private LoadService loadService;
    /**
     * Starts as the adapter's backing list; each successful response reassigns it to the newly
     * parsed page.
     */
    public ArrayList<PatientCaseList> patientCaseList = new ArrayList<>();

    /**
     * The page number starts at 1; refresh resets it to 1 and load-more increments it.
     */
    private int pageStart = 1;
    /**
     * The page size is kept as a String because it goes straight into the String parameter map.
     */
    private String pageNum = "20";
    private boolean isShowEmptyPage = true; // 是否显示缺省页，加载更多的时候不显示

    /**
     * Both arguments go unused here; the patient is read from the host activity in onAttach, not
     * from fragment arguments.
     */
    public static VisitRecordsFragment newInstance(int type, BloodDTO patientBloodDTO) {
        return new VisitRecordsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated here directly; getLayoutId returns the same layout resource.
        View root = inflater.inflate(R.layout.fragment_visit_record_list,
                container, false);

        refreshLayout = (RefreshLayout) root.findViewById(R.id.refreshLayout);
        rvPaitent = (RecyclerView) root.findViewById(R.id.rv_record);

        rvPaitent.setLayoutManager(new LinearLayoutManager(getActivity()));
        visitRecordAdapter = new VisitRecordAdapter(getActivity(),patientCaseList);
        rvPaitent.setAdapter(visitRecordAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                visitRecordAdapter.clearList();
                pageStart = 1;
                getPatientCase();
                refreshlayout.finishRefresh(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                isShowEmptyPage = false;
                pageStart ++;
                getPatientCase();
                refreshLayout.finishLoadMore(true);
            }
        });

        return root;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visit_record_list;
    }


    private void initLoadSir() {
        // Wraps rvPaitent in a LoadSir layer whose retry shows the loading state and requests the
        // current page again.
        loadService = LoadSir.getDefault().register(rvPaitent, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                //点击重试时的操作
                getPatientCase();
            }
        });
        PostUtil.postCallbackDelayed(loadService, EmptyCallback.class, 500);
    }

    /**
     * Requires patientInfo, so onAttach must have run. For example, pageStart 3 sends patientId,
     * pageNo=3 and pageSize=20, with request tag 101.
     */
    public void getPatientCase(){
        //查询患者封装数据
        Map<String,String> params = new HashMap<>();

        params.put("patientId",patientInfo.getPatientInfoId());
        params.put("pageNo",pageStart+"");
        params.put("pageSize",pageNum);

        OkHttpLoader.postReq15s(ConfigureParams.FINDPRESCRIPTIONBYPATIENT, params, 101,
                new HttpRequestListener() {
                    @Override
                    public void onSuccess(ResponseBean result) {
                        // Any exception thrown while parsing or updating the adapter is swallowed,
                        // so closeLoading below still runs.
                        try {
                            if (DataUtils.checkData(result)) {
                                // The content is serialized back to JSON and re-read by Gson as a
                                // typed list of PatientCaseList.
                                patientCaseList = new Gson().fromJson(GsonParseUtils.toJson(result.getContent()), new TypeToken<ArrayList<PatientCaseList>>() {
                                }.getType());
                                if (loadService != null) {
                                    loadService.showSuccess();
                                }
                                // An empty first page shows the empty page, while an empty
                                // load-more page only resets the flag. The flag is restored to
                                // true either way.
                                if (patientCaseList.size() == 0 || patientCaseList == null) {
                                    if (isShowEmptyPage) {
                                        initLoadSir();
                                    }
                                    isShowEmptyPage = true;
                                }
                                visitRecordAdapter.reSetAdapter(patientCaseList);
                            }else {
                                if(result.getContent()==null||TextUtils.isEmpty((String)result.getContent())){
                                    // An empty error body falls back to the message mapped from
                                    // the response code.
                                    UserSystemCodeCriterion.instance().showCodeMessage(result.getCode());
                                }else{
                                    ZYToastUtils.showShortToast((String)result.getContent());
                                }
                            }
                        }catch (Exception ex){

                        }
                        closeLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure the loading dialog closes with no message, and pageStart
                        // keeps any increment.
                        closeLoading();
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        // The host must be a PatientDetailActivity, or this cast throws ClassCastException. The
        // patient is read before super.onAttach runs.
        patientInfo = ((PatientDetailActivity)context).getBloodDTO();
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}

/*
 * Shows a patient's blood pressure records page by page, with a row of radio buttons that switches
 * between all family members and a single member. onAttach takes the shared BloodDTO from the host
 * PatientDetailActivity, and onCreateView then starts two asynchronous requests: one for the
 * family list, which rebuilds the radio row, and one for the first page of records. Selecting a
 * button, pull-to-refresh and load-more each reset or advance the shared paging and filter fields
 * (pageStart, allRecord, queryId) and call initBloodData again, which passes the parsed page to
 * the adapter. The host is told of each selection through OnFragmentDataListener.
 */
package com.hospital.cloudbutler.lib_patient.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
import com.hospital.cloudbutler.lib_patient.activity.PatientDetailActivity;
import com.hospital.cloudbutler.lib_patient.adapter.BloodPressureAdapter;
import com.hospital.cloudbutler.lib_patient.entry.BloodDTO;
import com.hospital.cloudbutler.lib_patient.entry.FamilyDTO;
import com.hospital.cloudbutler.lib_patient.listener.OnFragmentDataListener;
import com.hospital.lib_common_utils.CollectionUtil;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.StringUtil;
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

/**
 * 血压记录
 */
public class BloodPressureFragment extends Fragment {
    private RecyclerView rvPaitent;
    private RefreshLayout refreshLayout;
    private BloodPressureAdapter bloodPressureAdapter;
    private OnFragmentDataListener onFragmentDataListener;
    private RadioGroup radioGroup;
    private RadioButton rb_hzgl_all;
    private RadioButton tempButton;
    public ArrayList<BloodDTO> bloodDTOS = new ArrayList<>();
    public ArrayList<FamilyDTO> familyList = new ArrayList<>();
    /**
     * 1-based page number; reset to 1 on refresh or a new selection and raised by one on each
     * load-more.
     */
    private int pageStart = 1;
    private String pageNum = "20";
    private LoadService loadService;
    /**
     * Patient id sent with each record request; starts as the BloodDTO's patientInfoId or "" and
     * becomes a member's tag when that member is selected.
     */
    private String queryId;
    private BloodDTO bloodDTO;
    /**
     * When false, an empty response skips the empty page; load-more clears it and every empty
     * response sets it back to true.
     */
    private boolean isShowEmptyPage = true;
    /**
     * Tag of the highlighted radio button; "-1" is the all-members button, so that one is
     * highlighted when the row is first built.
     */
    private String rbCheckTag = "-1";
    /**
     * Sent as the all parameter: "1" while all members are selected, "0" for a single member.
     */
    private String allRecord = "1";
    /**
     * Patient id of the first family member returned; reported to the host when the all-members
     * button is chosen.
     */
    private String patientId;


    public static BloodPressureFragment newInstance(int index) {
        BloodPressureFragment fragment = new BloodPressureFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit_record_list, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rvPaitent = view.findViewById(R.id.rv_record);
        radioGroup = view.findViewById(R.id.rg_hzgl_patients);
        rvPaitent.setLayoutManager(new LinearLayoutManager(getActivity()));
        bloodPressureAdapter = new BloodPressureAdapter(getActivity(), bloodDTOS);
        rvPaitent.setAdapter(bloodPressureAdapter);
        // The adapter is cleared first so the reloaded first page does not sit beside old rows;
        // initBloodData only starts an asynchronous request, so finishRefresh runs before results
        // arrive.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                bloodPressureAdapter.clearList();
                pageStart = 1;
                initBloodData();
                //完成刷新
                refreshLayout.finishRefresh(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Turned off for this request only, so a next page that comes back empty does not
                // bring up the empty page.
                isShowEmptyPage = false;
                pageStart += 1;
                initBloodData();
                //完成加载
                refreshLayout.finishLoadMore(true);
            }
        });
        // onAttach has already set bloodDTO by now; without it the first request goes out with an
        // empty patientId.
        queryId = bloodDTO == null ? "" : bloodDTO.getPatientInfoId();

        // These requests run independently; patientId stays unset until the family list response
        // arrives.
        initFamilyList();
        initBloodData();
        setListener();

        return view;
    }

    private void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Looks the button up in the activity's whole view tree; a null result skips the
                // reload, but the restyling loop below still runs.
                RadioButton radioButton = getActivity().findViewById(checkedId);
                if (radioButton != null) {
                    pageStart = 1;
                    bloodDTOS.clear();
                    bloodPressureAdapter.clearList();
                    // The tag holds the member's patientInfoId, or "-1" for all members. Choosing
                    // all sends all=1 and keeps queryId as it was; choosing a member sends all=0
                    // with patientId set to that tag.
                    if (radioButton.getTag().toString().equals("-1")) {
                        allRecord = "1";
                        if (onFragmentDataListener != null) {
                            // For the all choice the host receives the first member's id as both
                            // arguments.
                            onFragmentDataListener.onFragmentForData(patientId, patientId);
                        }
                        initBloodData();
                    } else {
                        allRecord = "0";

                        if (onFragmentDataListener != null) {
                            onFragmentDataListener.onFragmentForData(radioButton.getTag().toString(),patientId);
                        }
                        queryId = radioButton.getTag().toString();
                        initBloodData();
                    }

                }
                // All children go grey with no background, then the checked one is highlighted and
                // its tag kept in rbCheckTag, so a later rebuild of the row restores the same
                // highlight.
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    rb.setTextColor(getResources().getColorStateList(R.color.text_666));
                    rb.setBackground(null);
                    if (radioGroup.getCheckedRadioButtonId() == rb.getId()) {
                        rbCheckTag = rb.getTag().toString();
                        rb.setTextColor(getResources().getColor(R.color.text_333));
                        rb.setBackgroundResource(R.drawable.patient_shape_selector_true);
                    }

                }
            }
        });
    }

    /**
     * Rebuilds the radio row: an all-members button tagged "-1" first, then one button per member
     * tagged with its patientInfoId; buttons are styled here but never checked in code.
     */
    private void initRadioGroupAllView(final ArrayList<FamilyDTO> data) {
        radioGroup.removeAllViews();

        rb_hzgl_all = new RadioButton(getActivity());
        rb_hzgl_all.setText("全部\n(家庭成员)");
        // One LayoutParams instance, 50 dp high with a 10 dp right margin, is shared by every
        // button in the row.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(50));
        layoutParams.setMargins(0, 0, ConvertUtils.dp2px(10), 0);
        int paddingLeft = ConvertUtils.dp2px(10);
        int paddingRight = ConvertUtils.dp2px(10);
        rb_hzgl_all.setButtonDrawable(android.R.color.transparent);/* 设置按钮样式 */
        rb_hzgl_all.setTag("-1");
        rb_hzgl_all.setLayoutParams(layoutParams);
        rb_hzgl_all.setGravity(Gravity.CENTER);
        rb_hzgl_all.setTextSize(13);
        rb_hzgl_all.setPadding(paddingLeft, 0, paddingRight, 0);
        radioGroup.addView(rb_hzgl_all);

        for (int i = 0; i < data.size(); i++) {
            // Members are skipped when the fragment has no activity, since each button needs it as
            // its context.
            if (getActivity() != null) {
                // A member with an empty relation is labelled with its name over (其他).
                String gxName = "其他";
                if (StringUtil.isNotEmpty(data.get(i).getRelation())) {
                    gxName = data.get(i).getRelation();
                }
                tempButton = new RadioButton(getActivity());
                tempButton.setText(data.get(i).getPatientName() + "\n" + "(" + gxName + ")");
                tempButton.setTag(data.get(i).getPatientInfoId());
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                tempButton.setLayoutParams(layoutParams);
                tempButton.setGravity(Gravity.CENTER);
                tempButton.setTextSize(13);
                tempButton.setPadding(paddingLeft, 0, paddingRight, 0);
                tempButton.setButtonDrawable(android.R.color.transparent);/* 设置按钮样式 */
                radioGroup.addView(tempButton);
            }
        }

        // Highlights the button whose tag equals rbCheckTag, so the selection made before a
        // rebuild stays visible.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            radioButton.setTextColor(getResources().getColorStateList(R.color.text_666));
            if (rbCheckTag.equals(radioButton.getTag())) {
                radioButton.setTextColor(getResources().getColor(R.color.text_333));
                radioButton.setBackgroundResource(R.drawable.patient_shape_selector_true);
            }
        }
    }

    /**
     * Registers LoadSir on the record list and hands EmptyCallback to PostUtil with a 500 delay;
     * tapping that page shows the loading view and requests the records again.
     */
    private void initLoadSir() {
        loadService = LoadSir.getDefault().register(rvPaitent, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                //开始请求数据
                initBloodData();
            }
        });

        PostUtil.postCallbackDelayed(loadService, EmptyCallback.class, 500);
    }

    /**
     * Fetches the family members for the BloodDTO's sysUserId ("" when there is none) under
     * request tag 105, then rebuilds the radio row from them.
     */
    private void initFamilyList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sysUserId", bloodDTO == null ? "" : bloodDTO.getSysUserId());

        OkHttpLoader.postReq15s(ConfigureParams.GETPATIENTINFOSFORAPP_URL, params, 105, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean response) {
                try {
                    if (DataUtils.checkData(response)) {
                        Gson gson = new Gson();
                        // The content is re-serialised to JSON and parsed as a list of FamilyDTO;
                        // a parse error falls into the catch and shows the data error toast.
                        familyList = gson.fromJson(GsonParseUtils.toJson(response.getContent()), new TypeToken<List<FamilyDTO>>() {
                        }.getType());
                        if (CollectionUtil.isNotEmpty(familyList)) {
                            patientId = familyList.get(0).getPatientInfoId();
                        }
                        initRadioGroupAllView(familyList);
                    } else {
                        // A failed check shows the content as the message when it is a non-empty
                        // string, else the is_wrong text; non-string content throws on the cast
                        // and ends in the catch.
                        ZYToastUtils.showShortToast(response.getContent() != null && !TextUtils.isEmpty((String) response.getContent()) ? (String) response.getContent() : getResources().getString(R.string.is_wrong));
                    }
                } catch (Exception e) {
                    ZYToastUtils.showShortToast(R.string.data_error_text);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
            }
        });
    }

    /**
     * Requests one page for the current filter under tag 101: clinic and doctor come from the
     * logged-in user; all, patientId and pageStart come from the fields the listeners set. After
     * two load-mores, for example, pageStart is "3" with pageNum "20".
     */
    private void initBloodData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("clinicId", UserInfoBean.mClinicVO.getId());
        params.put("all", allRecord);
        params.put("patientId", queryId);
        params.put("sysUserId", bloodDTO == null ? "" : bloodDTO.getSysUserId());
        params.put("doctorId", UserInfoBean.mLoginVO.getId());
        params.put("pageStart", pageStart + "");
        params.put("pageNum", pageNum);

        OkHttpLoader.postReq15s(ConfigureParams.GETRECORDBYPATIENTIDFORAPP_URL, params, 101, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean response) {
                try {
                    if (DataUtils.checkData(response)) {
                        Gson gson = new Gson();
                        bloodDTOS = gson.fromJson(GsonParseUtils.toJson(response.getContent()), new TypeToken<List<BloodDTO>>() {
                        }.getType());
                        // Clears any empty page shown earlier before the new result is checked.
                        if (loadService != null) {
                            loadService.showSuccess();
                        }
                        // A null or empty page shows the empty page only while isShowEmptyPage is
                        // true; the flag is then restored so the next refresh or selection can
                        // show it.
                        if (bloodDTOS == null || bloodDTOS.size() == 0) {
                            if (isShowEmptyPage) {
                                initLoadSir();
                            }
                            isShowEmptyPage = true;
                        }
                        bloodPressureAdapter.reSetAdapter(bloodDTOS);


                    } else {
                        ZYToastUtils.showShortToast(response.getContent() != null && !TextUtils.isEmpty((String) response.getContent()) ? (String) response.getContent() : getResources().getString(R.string.is_wrong));
                    }
                } catch (Exception e) {
                    ZYToastUtils.showShortToast(R.string.data_error_text);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be PatientDetailActivity; bloodDTO must be set here before
        // onCreateView reads it.
        bloodDTO = ((PatientDetailActivity) context).getBloodDTO();
        // The host must also implement OnFragmentDataListener, or attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragmentDataListener) {
            onFragmentDataListener = (OnFragmentDataListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentDataForSystemListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}

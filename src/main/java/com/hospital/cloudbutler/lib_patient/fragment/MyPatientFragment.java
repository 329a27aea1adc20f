/*
 * Shows a clinic's patients as a paged list that can be filtered by all, in arrears or a
 * server-defined label, and searched by name. onCreateView wires the views and sends two requests
 * at once: one for the labels, whose reply or failure builds the filter buttons, and one for the
 * first page of all patients. The fields patientLabelId, pageNo and patientName hold the current
 * query. The filter buttons, search box and refresh/load-more handlers change these fields and
 * then call selectLabGetDate, initPatientData or getPatientListByLab. A successful reply hands the
 * parsed list to the adapter through reSetAdapter, and an empty reply may register a LoadSir empty
 * page over the list.
 */
package com.hospital.cloudbutler.lib_patient.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hospital.cloudbutler.lib_commin_ui.base.ZYBaseFragment;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.EmptyCallback;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.LoadingCallback;
import com.hospital.cloudbutler.lib_commin_ui.utils.DesityUtil;
import com.hospital.cloudbutler.lib_commin_ui.utils.PostUtil;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.adapter.MyPatientAdapter;
import com.hospital.cloudbutler.lib_patient.entry.PatientInfoDTO;
import com.hospital.cloudbutler.lib_patient.entry.PatientLabDTO;
import com.hospital.cloudbutler.lib_patient.listener.EditTextDeleteListener;
import com.hospital.cloudbutler.lib_patient.view.EditTextSearchDelete;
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

/**
 * Created through newInstance with no arguments; onCreateView inflates the same layout that
 * getLayoutId names.
 */
public class MyPatientFragment extends ZYBaseFragment {

    private RecyclerView rvPaitent;
    private MyPatientAdapter myPatientAdapter;


    private RadioGroup radioGroup;
    private RadioButton tempButton;
    private EditTextSearchDelete et_ss_patient_fragment;
    RefreshLayout refreshLayout;
  private   RadioButton rb_hzgl_arrears;//拖欠
  private RadioButton rb_hzgl_all;//全部

    /**
     * Tag of the filter button drawn as selected; it starts at "0" so the all button is
     * highlighted when the buttons are first built, and the focus listener compares against it.
     */
    private String rbCheckTag = "0";
    /**
     * Handed to the adapter at construction; each successful reply then assigns a newly parsed
     * list to this field, and a filter change clears whichever list it holds at that moment.
     */
    List<PatientInfoDTO> list = new ArrayList<>();
    /**
     * Labels from the server; it stays the initial empty list if that request fails, which leaves
     * just the two fixed buttons.
     */
    List<PatientLabDTO> patientLabDTOS = new ArrayList<>();

    /**
     * Current filter: "0" is all patients and "1" is patients in arrears, both sent as
     * totalArrears; any other value is a label sid sent to the label query.
     */
    private String patientLabelId = "0";
    /**
     * Search text; only initPatientData sends it, so it applies only to the all and arrears
     * filters.
     */
    private String patientName = "";
    /**
     * Page requested next; it is reset to 1 by a refresh, filter change or search, and raised by
     * one on each load-more.
     */
    private int pageNo = 1;
    private LoadService loadService;
    /**
     * Whether an empty reply may register the LoadSir empty page; load-more clears it so an empty
     * further page does not cover the list, and every empty reply sets it back to true.
     */
    private boolean isShowEmptyPage = true;

    public MyPatientFragment() {
    }

    public static MyPatientFragment newInstance() {
        return new MyPatientFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient_item_list;
    }

    /**
     * Gives the adapter the initial empty list and the "0" filter, and hooks up refresh and
     * load-more before sending the first requests; setListener runs last, after both requests have
     * been sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_item_list, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        et_ss_patient_fragment = view.findViewById(R.id.et_ss_patient_fragment);//搜索
        rvPaitent = view.findViewById(R.id.rv_paitent);
        rvPaitent.setLayoutManager(new LinearLayoutManager(getActivity()));
        myPatientAdapter = new MyPatientAdapter(getActivity(), list, patientLabelId);
        rvPaitent.setAdapter(myPatientAdapter);
        radioGroup = view.findViewById(R.id.rg_hzgl_patients);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the adapter and restarts at page 1 with the current filter; finishRefresh
                // is called at once, so the spinner stops before the reply arrives.
                myPatientAdapter.clearList();
                pageNo = 1;
                selectLabGetDate();
                refreshLayout.finishRefresh(true);
            }
        });
        //第一次进入前 设置加载如果不显示空页面
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with pageNo at 1, one load-more requests pageNo "2" with the same
                // filter and name; the spinner again stops without waiting for the reply.
                isShowEmptyPage = false;
                pageNo = pageNo + 1;
                selectLabGetDate();
                refreshLayout.finishLoadMore(true);
            }
        });
        initLabData();
        initPatientData();
        setListener();
        return view;
    }

    /**
     * Sends the request that matches patientLabelId at the current pageNo: the two fixed filters
     * go through initPatientData, and a label sid goes through getPatientListByLab.
     */
    public void selectLabGetDate() {
        if (patientLabelId.equals("0") || patientLabelId.equals("1")) {
            initPatientData();//全部和欠款
        } else {
            getPatientListByLab(patientLabelId);
        }

    }

    /**
     * Registers LoadSir on the recycler view and keeps the service in loadService, so that later
     * successful replies can call showSuccess on it. A reload shows the loading page and repeats
     * the current query; the empty callback is handed to PostUtil with a 500 ms delay.
     */
    private void initLoadSir() {
        loadService = LoadSir.getDefault().register(rvPaitent, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                //重新加载逻辑
                loadService.showCallback(LoadingCallback.class);
                selectLabGetDate();
            }
        });
        PostUtil.postCallbackDelayed(loadService, EmptyCallback.class, 500);

    }

    /*
     * 获取患者标签
     * */
    private void initLabData() {
        Map<String, String> params = new HashMap<>();
        // Only the clinic id is sent, so UserInfoBean.mClinicVO has to be set before this fragment
        // builds its view.
        params.put("clinicId", UserInfoBean.mClinicVO.getId());
        OkHttpLoader.postReq15s(ConfigureParams.CLINICLABEL_URL, params, 101, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (DataUtils.checkData(bean)) {
                    Gson gson = new Gson();
                    // The content is turned back into JSON and parsed as a list of labels.
                    patientLabDTOS = gson.fromJson(GsonParseUtils.toJson(bean.getContent()), new TypeToken<List<PatientLabDTO>>() {
                    }.getType());
                } else {
                    // The server's content is shown as the message when it is non-empty text;
                    // otherwise the generic is_wrong string is shown.
                    ZYToastUtils.showShortToast(bean.getContent() != null && !TextUtils.isEmpty((String) bean.getContent()) ? (String) bean.getContent() : getResources().getString(R.string.is_wrong));
                }
                // The buttons are built on every outcome, so all and arrears appear even when the
                // label request fails.
                initRadioGroupAllView();
            }

            @Override
            public void onFailure(String msg) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                initRadioGroupAllView();
            }
        });

    }


    /*
     * 获取所有患者列表
     * */
    private void initPatientData() {
        Map<String, String> params = new HashMap<>();
        params.put("clinicId", UserInfoBean.mClinicVO.getId());
        params.put("patientName", patientName);
        // The fixed filter id goes out as totalArrears: "0" for all, "1" for arrears.
        params.put("totalArrears", patientLabelId);
        params.put("pageNo", pageNo + "");
        // Pages hold 20 patients, and pageNo is sent as a decimal string.
        params.put("pageSize", "20");
        OkHttpLoader.postReq15s(ConfigureParams.UPDATEPATIENT_URL, params, 101, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (DataUtils.checkData(bean)) {
                    Gson gson = new Gson();
                    list = gson.fromJson(GsonParseUtils.toJson(bean.getContent()), new TypeToken<List<PatientInfoDTO>>() {
                    }.getType());
                    // loadService stays null until an empty reply has registered the empty page
                    // for the first time.
                    if (loadService != null) {
                        loadService.showSuccess();//如果数据到了就关闭缺省页
                    }
                    // Example: an empty first page with isShowEmptyPage true registers the empty
                    // page, while an empty page reached by load-more only resets the flag to true.
                    if (list == null || list.size() == 0) {
                        if (isShowEmptyPage) {
                            initLoadSir();
                        }
                        isShowEmptyPage = true;
                    }
                    myPatientAdapter.reSetAdapter(list, patientLabelId);
                } else {
                    ZYToastUtils.showShortToast(bean.getContent() != null && !TextUtils.isEmpty((String) bean.getContent()) ? (String) bean.getContent() : getResources().getString(R.string.is_wrong));
                }
            }

            @Override
            public void onFailure(String msg) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
            }
        });
    }


    /*
     * 标签查询获取指定患者列表
     * */
    private void getPatientListByLab(String label) {
        // The loading dialog opened here is closed on both the success and failure paths below.
        showLoading("");
        Map<String, String> params = new HashMap<>();
        params.put("clinicId", UserInfoBean.mClinicVO.getId());
        // The name is always sent empty, so a label view ignores the search text.
        params.put("patientName", "");
        params.put("patientLabel", label);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "20");
        OkHttpLoader.postReq15s(ConfigureParams.FINDPATIENTBYLABEL_URL, params, 101, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (DataUtils.checkData(bean)) {
                    Gson gson = new Gson();
                    list = gson.fromJson(GsonParseUtils.toJson(bean.getContent()), new TypeToken<List<PatientInfoDTO>>() {
                    }.getType());
                    if (loadService != null) {
                        loadService.showSuccess();//如果数据到了就关闭缺省页
                    }
                    if (list == null || list.size() == 0) {
                        if (isShowEmptyPage) {
                            initLoadSir();
                        }
                        isShowEmptyPage = true;
                    }
                    // The adapter receives "0" here, not the label sid, so label results are
                    // passed on as if they came from the all filter.
                    myPatientAdapter.reSetAdapter(list, "0");
                } else {
                    ZYToastUtils.showShortToast(bean.getContent() != null && !TextUtils.isEmpty((String) bean.getContent()) ? (String) bean.getContent() : getResources().getString(R.string.is_wrong));

                }
                closeLoading();
            }

            @Override
            public void onFailure(String msg) {
                closeLoading();
                ZYToastUtils.showShortToast(R.string.net_error_text);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    private void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                et_ss_patient_fragment.setText("");
                et_ss_patient_fragment.clearFocus();
                // Looks the checked button up through the activity's views; a null result, such as
                // the id -1 a cleared group reports, skips the request but still repaints the
                // buttons.
                RadioButton radioButton = getActivity().findViewById(checkedId);
                if (radioButton != null) {
                    pageNo = 1;
                    // Both the field list and the adapter are emptied before the new query starts
                    // at page 1.
                    list.clear();
                    myPatientAdapter.clearList();
                    if (radioButton.getTag().toString().equals("0")) {//全部患者
                        patientLabelId = "0";
                        initPatientData();
                    } else if (radioButton.getTag().toString().equals("1")) {//欠款患者
                        patientLabelId = "1";
                        initPatientData();
                    } else {//标签分类
                        patientLabelId = radioButton.getTag().toString();
                        getPatientListByLab(patientLabelId);
                    }

                }
                // Repaints every button gray on the input shape, then paints the checked one white
                // on the selected shape and stores its tag in rbCheckTag for the focus listener
                // and later rebuilds.
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    RadioButton radioButton1 = (RadioButton) group.getChildAt(i);
                    radioButton1.setTextColor(getResources().getColorStateList(R.color.prescription_gray_color));
                    radioButton1.setBackgroundResource(R.drawable.shape_input);
                    if (radioGroup.getCheckedRadioButtonId() == radioButton1.getId()) {//对应ID
                        rbCheckTag = radioButton1.getTag().toString();
                        radioButton1.setTextColor(getResources().getColor(R.color.white));
                        radioButton1.setBackgroundResource(R.drawable.patient_shape_selector_category_true);
                    }
                }
                DesityUtil.closeKeyBoard(getActivity());

            }
        });

        //搜索
        et_ss_patient_fragment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for plain IME actions, so it is checked before its key code is
                // read; send, done or an Enter key-down each start a search.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || event != null &&
                        KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A search goes back to page 1 and keeps the current patientLabelId. If a label
                    // filter is active, the search still goes to initPatientData with the label sid
                    // as totalArrears. It returns false, so the editor's default action still runs.
                    pageNo = 1;
                    // The text stays in patientName, so later refreshes and load-mores under the
                    // all or arrears filters keep filtering by it.
                    patientName = et_ss_patient_fragment.getText().toString();
                    myPatientAdapter.clearList(); //先更新列表在从新请求
                    initPatientData();
                }
                return false;
            }
        });

        et_ss_patient_fragment.setOnDeleteListener(new EditTextDeleteListener() {
            @Override
            public void onDelete() {
                // Clearing the search box returns to all patients with no name; the checked button
                // and rbCheckTag are left unchanged.
                pageNo = 1;
                patientLabelId = "0";//切换为全部患者
                //先更新列表在从新请求
                myPatientAdapter.clearList();
                patientName = "";
                initPatientData();
            }
        });
        et_ss_patient_fragment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the search box forces the "all" filter. setChecked fires the group
                    // listener, which itself clears the text and focus and requests the list. That
                    // is why focus and the keyboard are requested again after it. Until the label
                    // request has answered there are no buttons, and the list is all patients.
                    if (rb_hzgl_all != null && !rbCheckTag.equals(rb_hzgl_all.getTag().toString())) {
                        pageNo = 1;
                        patientLabelId = "0";//切换为全部患者
                        rb_hzgl_all.setChecked(true);
                        rbCheckTag = rb_hzgl_all.getTag().toString();
                        DesityUtil.openKeyBoard(getContext(), et_ss_patient_fragment);
                        et_ss_patient_fragment.requestFocus();
                    }
                }

            }
        });

    }


    /**
     * Rebuilds the filter row from scratch: all with tag "0", arrears with tag "1", then one
     * button per label tagged with its sid, so three labels give five buttons. Every button shares
     * one layout params object with wrap-content width, 30 dp height and a 10 dp right margin,
     * plus 10 dp side padding and no radio circle.
     */
    private void initRadioGroupAllView() {
        // The label answer can come after the fragment has left its activity; nothing is built then.
        if (getActivity() == null) {
            return;
        }
        // Removing the old children first lets a second call rebuild the row without duplicate
        // buttons.
        radioGroup.removeAllViews();//清空原有布局
         rb_hzgl_all = new RadioButton(getActivity());
       rb_hzgl_arrears = new RadioButton(getActivity());
        rb_hzgl_all.setText("所有患者");//0
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(30));
        //设置RadioButton之间的间隔
        params.setMargins(0, 0, ConvertUtils.dp2px(10), 0);
        int paddingLeft = ConvertUtils.dp2px(10);
        int paddingRight = ConvertUtils.dp2px(10);
        //去掉单选的圆
        rb_hzgl_all.setButtonDrawable(android.R.color.transparent);
        rb_hzgl_all.setTag("0");
        rb_hzgl_all.setLayoutParams(params);
        rb_hzgl_all.setGravity(Gravity.CENTER);
        rb_hzgl_all.setTextSize(13f);
        rb_hzgl_all.setPadding(paddingLeft, 0, paddingRight, 0);

        rb_hzgl_arrears.setButtonDrawable(android.R.color.transparent);
        rb_hzgl_arrears.setTag("1");
        rb_hzgl_arrears.setLayoutParams(params);
        rb_hzgl_arrears.setGravity(Gravity.CENTER);
        rb_hzgl_arrears.setTextSize(13f);
        rb_hzgl_arrears.setPadding(paddingLeft, 0, paddingRight, 0);

        rb_hzgl_arrears.setText("欠款患者");//1
        radioGroup.addView(rb_hzgl_all);
        radioGroup.addView(rb_hzgl_arrears);

        // Label buttons follow the order in which the server returned the labels.
        for (int i = 0; i < patientLabDTOS.size(); i++) {
            // Always true now: the return at the top already leaves a detached fragment alone.
            if (getActivity() != null) {
                tempButton = new RadioButton(getActivity());
                tempButton.setText(patientLabDTOS.get(i).getName());
                tempButton.setTag(patientLabDTOS.get(i).getSid());
                // 获取屏幕尺寸
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                tempButton.setLayoutParams(params);
                tempButton.setGravity(Gravity.CENTER);
                tempButton.setTextSize(13f);
                tempButton.setPadding(paddingLeft, 0, paddingRight, 0);
                tempButton.setButtonDrawable(android.R.color.transparent);
                radioGroup.addView(tempButton);
            }
        }
        // 高亮当前选中的标签
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            radioButton.setTextColor(getResources().getColorStateList(R.color.prescription_gray_color));
            radioButton.setBackgroundResource(R.drawable.shape_input);
            // Matching on rbCheckTag rather than the checked id lets a rebuild keep the earlier
            // highlight; on the first build, "0" highlights all even though no button is checked
            // yet.
            if (rbCheckTag.equals(radioButton.getTag())) {//对应ID
                radioButton.setTextColor(getResources().getColor(R.color.white));
                radioButton.setBackgroundResource(R.drawable.patient_shape_selector_category_true);
            }

        }
    }
}

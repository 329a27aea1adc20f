/*
 * Shows a paged list of blood-pressure measurement records for the logged-in doctor's clinic,
 * filtered by patient name and by a blood-pressure category picked from a row of radio buttons.
 * First view creation, pull to refresh, load more, a category change, and submitting or deleting
 * the search text each adjust the shared fields pageStart, patientName and bloodStatus, then call
 * getBloodRecord, which posts them to the server and hands the parsed list to
 * MeasureRecordAdapter. labList must be filled in onCreate before onCreateView builds the category
 * buttons from it. Those buttons' tags become the bloodStatus values. An empty first page swaps
 * the list for a LoadSir empty view, which the next successful response replaces.
 */
package com.hospital.cloudbutler.lib_patient.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.ZYBaseFragment;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.EmptyCallback;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.LoadingCallback;
import com.hospital.cloudbutler.lib_commin_ui.utils.DesityUtil;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_commin_ui.utils.PostUtil;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.UserSystemCodeCriterion;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.activity.MyQRcodeActivity;
import com.hospital.cloudbutler.lib_patient.adapter.MeasureRecordAdapter;
import com.hospital.cloudbutler.lib_patient.entry.BloodDTO;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索测量记录
 */
public class MeasureRecordFragment extends ZYBaseFragment {

    private EditTextSearchDelete et_ss_patient_fragment;
    private RecyclerView rvPaitent;
    private RefreshLayout refreshLayout;
    private LinearLayout ll_my_ercode;
    private MeasureRecordAdapter measureRecordAdapter;
    private RadioGroup radioGroup;
    private RadioButton rb_hzgl_all,tempButton;
    /**
     * Tag of the currently selected category button as a string, "-1" for 全部记录. The focus listener
     * compares it with the all-records tag to decide whether to reset the filter.
     */
    private String rbCheckTag = "-1";
    //    数据集合
    public ArrayList<BloodDTO> bloodDTOS = new ArrayList<>();
    private List<String> labList;
    private LoadService loadService;

    /**
     * One-based page index sent as pageStart. Refresh, a category change, a search and a deletion
     * reset it to 1, and load more increments it.
     */
    private int pageStart = 1;
    private String pageNum = "20";
    /**
     * Lets only a non-load-more request show the empty page. Load more sets it to false for one
     * response, and any empty response sets it back to true.
     */
    private boolean isShowEmptyPage = true;
    /**
     * Holds the submitted search text only; typing alone does not change it until the editor
     * action fires.
     */
    private String patientName = "";
    /**
     * Server-side category filter. "-1" means no filter, otherwise the string index of a labList
     * entry, e.g. "3" for 轻微高血压.
     */
    private String bloodStatus = "-1";

    public static MeasureRecordFragment newInstance(int index) {
        MeasureRecordFragment fragment = new MeasureRecordFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Label order fixes the filter codes: each label's list index becomes its button tag and
        // thus its bloodStatus value. It must run before onCreateView reads the list.
        labList = Arrays.asList("理想血压", "正常血压", "正常偏高血压", "轻微高血压", "中度高血压", "重度高压值", "低血压");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout itself instead of relying on getLayoutId, so all view lookups below
        // come from this returned view.
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        ll_my_ercode = view.findViewById(R.id.ll_my_ercode);
        rvPaitent = view.findViewById(R.id.rv_record);
        et_ss_patient_fragment = view.findViewById(R.id.et_ss_patient_fragment);
        rvPaitent.setLayoutManager(new LinearLayoutManager(getActivity()));
        measureRecordAdapter = new MeasureRecordAdapter(getActivity(),bloodDTOS);
        rvPaitent.setAdapter(measureRecordAdapter);
        radioGroup = view.findViewById(R.id.rg_hzgl_patients);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Old rows are cleared before the request so the list does not show stale records
                // while page 1 loads.
                measureRecordAdapter.clearList();
                pageStart=1;
                getBloodRecord();
                // The request is asynchronous, so the refresh header closes right away rather than
                // when the response arrives; closeLoading handles the end of loading.
                refreshLayout.finishRefresh(true );
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isShowEmptyPage = false;
                pageStart ++;
                getBloodRecord();
                refreshLayout.finishLoadMore(true );
            }
        });

        // Loads page 1 with no name and no category as soon as the views exist, before the radio
        // buttons are built.
        getBloodRecord();
        ll_my_ercode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                OkHttpLoader.postPoints("0805");
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyQRcodeActivity.class);
                getActivity().startActivity(intent);
            }
        });
        initRadioGroupAllView();
        setListener();
        return view;
    }

    private void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                et_ss_patient_fragment.setText("");
                et_ss_patient_fragment.clearFocus();
                // The category buttons get no explicit id; RadioGroup assigns generated ids to
                // children added without one, which is what checkedId refers to here.
                RadioButton tempBut = getActivity().findViewById(checkedId);
                if (tempBut != null){
                    pageStart=1;
                    bloodDTOS.clear();
                    measureRecordAdapter.clearList();
                    // Both branches fetch page 1. The all-records tag maps to the "-1" filter and
                    // any other tag is sent as is, e.g. choosing 低血压 (tag 6) sends bloodStatus
                    // "6".
                    if (tempBut.getTag().toString().equals("-1")) {
                        bloodStatus = "-1";
                        getBloodRecord();
                    }else{
                        bloodStatus = tempBut.getTag().toString();
                        getBloodRecord();
                    }
                }

                // Restyles the whole group on each change: every button is reset to the gray
                // unselected look, then the checked one gets white text and the selected shape,
                // and its tag is stored in rbCheckTag.
                for (int j = 0; j < radioGroup.getChildCount(); j++){
                    RadioButton childAt = (RadioButton) group.getChildAt(j);
                    childAt.setTextColor(getResources().getColorStateList(R.color.prescription_gray_color));
                    childAt.setBackgroundResource(R.drawable.shape_input);
                    if (radioGroup.getCheckedRadioButtonId() == childAt.getId()){
                        rbCheckTag = childAt.getTag().toString();
                        childAt.setTextColor(getResources().getColor(R.color.white));
                        childAt.setBackgroundResource(R.drawable.patient_shape_selector_category_true);
                    }
                }

                DesityUtil.closeKeyBoard(getActivity());
            }
        });

        et_ss_patient_fragment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the send or done IME actions, or a hardware Enter key-down. Returning
                // false leaves the event to the default editor handling too.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        ( event != null
                                && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                                && event.getAction() == KeyEvent.ACTION_DOWN )) {

                    // A new name search goes back to page 1 and keeps the current bloodStatus.
                    // Only the deletion listener resets bloodStatus.
                    pageStart=1;
                    patientName = et_ss_patient_fragment.getText().toString();
                    measureRecordAdapter.clearList();
                    getBloodRecord();
                }
                return false;
            }
        });

        et_ss_patient_fragment.setOnDeleteListener(new EditTextDeleteListener() {
            @Override
            public void onDelete() {
                // Clearing the box resets both filters, unlike a search submission, and reloads
                // page 1 of all records.
                pageStart=1;
                bloodStatus = "-1";
                measureRecordAdapter.clearList();
                patientName = "";
                getBloodRecord();
            }
        });

        et_ss_patient_fragment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                // Focusing the search box while a category is selected switches back to "全部记录";
                // setChecked fires the group listener, which reloads page 1 without the status
                // filter. The search then runs across all records.
                if (hasFocus && ! rbCheckTag.equals(rb_hzgl_all.getTag().toString())){
                    pageStart=1;
                    bloodStatus = "-1";
                    rb_hzgl_all.setChecked(true);
                    rbCheckTag = rb_hzgl_all.getTag().toString();
                    // Reports the point code "0802" through OkHttpLoader before reopening the
                    // keyboard.
                    OkHttpLoader.postPoints("0802");
                    // setChecked above runs the group listener, which clears the box and its focus
                    // and closes the keyboard, so the keyboard is opened and focus requested again
                    // here.
                    DesityUtil.openKeyBoard(getContext(), et_ss_patient_fragment);
                    et_ss_patient_fragment.requestFocus();
                }
            }
        });
    }

    private void initLoadSir() {
        // Wraps the RecyclerView so LoadSir can cover it. Each call registers a new service, and a
        // reload from the empty view shows the loading state and refetches with the current
        // filters.
        loadService = LoadSir.getDefault().register(rvPaitent, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                getBloodRecord();
            }
        });
        // Switches to the empty view after a 500 ms delay through PostUtil.
        PostUtil.postCallbackDelayed(loadService, EmptyCallback.class,500);
    }

    public void getBloodRecord() {
        showLoading("正在加载...");
        HashMap<String, String> map = new HashMap<>();
        // Request parameters are all strings: clinic and doctor ids from the logged-in
        // UserInfoBean, an empty patientId, the current name and status filters, and page index
        // and size, e.g. pageStart "2" with pageNum "20" after one load more.
        map.put("clinicId", UserInfoBean.mClinicVO.getId());
        map.put("patientId","");
        map.put("patientName", patientName);
        map.put("bloodStatus", bloodStatus);
        map.put("doctorId", UserInfoBean.mLoginVO.getId());
        map.put("pageStart", ""+pageStart);
        map.put("pageNum", ""+pageNum);
        OkHttpLoader.postReq15s(ConfigureParams.GETALLRECORDFORAPP_URL, map, 101, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                closeLoading();
                try {
                    if (DataUtils.checkData(responseBean)) {
                        Gson gson = new Gson();
                        // The response content is serialized back to JSON and parsed into a list
                        // of BloodDTO, replacing the bloodDTOS reference the adapter was created
                        // with.
                        bloodDTOS = gson.fromJson(GsonParseUtils.toJson(responseBean.getContent()), new TypeToken<List<BloodDTO>>(){}.getType());
                        // Once a LoadSir service exists, any checked response restores the list
                        // view before the result is examined.
                        if (loadService != null) {
                            loadService.showSuccess();
                        }
                        // An empty result shows the empty page only if this request was not a load
                        // more, then re-arms the flag for the next request.
                        if (bloodDTOS == null || bloodDTOS.size() == 0){
                            if (isShowEmptyPage){
                                initLoadSir();
                            }
                            isShowEmptyPage = true;

                        }
                        // The parsed list, empty or not, goes to the adapter; what it does with
                        // earlier pages is decided by reSetAdapter.
                        measureRecordAdapter.reSetAdapter(bloodDTOS);

                    }else{
                        // A failed check shows the content as a toast when it is a non-empty
                        // string, otherwise the message registered for the response code.
                        if (responseBean.getContent() !=null && ! TextUtils.isEmpty(( String ) responseBean.getContent())) {
                            ZYToastUtils.showShortToast(( String ) responseBean.getContent());
                        } else {
                            UserSystemCodeCriterion.instance().showCodeMessage(responseBean.getCode());
                        }
                    }
                }catch (Exception E ){
                    // errors while handling the response are ignored
                }
            }

            @Override
            public void onFailure(String msg) {
                // On a network failure only the loading dialog closes; the list, filters and page
                // index stay as they were.
                closeLoading();
            }
        });
    }

    private void initRadioGroupAllView() {
        // Removing existing children first keeps a repeated call from adding a second set of
        // buttons.
        radioGroup.removeAllViews();

        rb_hzgl_all = new RadioButton(getActivity());
        rb_hzgl_all.setText("全部记录");

        // One params object is shared by all buttons: 30 dp high, wrapping their text, with a 10
        // dp right margin as spacing between them.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                ConvertUtils.dp2px(30));
        layoutParams.setMargins(0,  0,ConvertUtils.dp2px(10), 0);
        int paddingDp = ConvertUtils.dp2px(10);
        // The transparent button drawable hides the radio circle so each button shows as a text
        // chip.
        rb_hzgl_all.setButtonDrawable(android.R.color.transparent);
        rb_hzgl_all.setTag("-1");
        rb_hzgl_all.setLayoutParams(layoutParams);
        rb_hzgl_all.setGravity(Gravity.CENTER);
        rb_hzgl_all.setTextSize(13);
        rb_hzgl_all.setPadding(paddingDp, 0, paddingDp, 0);

        radioGroup.addView(rb_hzgl_all);

        for (int i = 0; i < labList.size(); i++) {
            if (getActivity() !=null){
                tempButton = new RadioButton(getActivity());
                tempButton.setText(labList.get(i));
                // The tag is the label's index as an Integer; the group listener turns it into the
                // bloodStatus string via toString.
                tempButton.setTag(i);

                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                tempButton.setLayoutParams(layoutParams);
                tempButton.setGravity(Gravity.CENTER);
                tempButton.setTextSize(13);
                tempButton.setPadding(paddingDp, 0, paddingDp, 0);
                tempButton.setButtonDrawable(android.R.color.transparent);
                radioGroup.addView(tempButton);
            }
        }


        // Applies the initial styling: every button gets the unselected look, and only a button
        // whose tag equals rbCheckTag gets the selected look.
        for (int j = 0; j < radioGroup.getChildCount(); j++){
            RadioButton childAt = (RadioButton) radioGroup.getChildAt(j);
            childAt.setTextColor(getResources().getColorStateList(R.color.prescription_gray_color));
            childAt.setBackgroundResource(R.drawable.shape_input);
            if (rbCheckTag.equals(childAt.getTag()  )){
                childAt.setTextColor(getResources().getColor(R.color.white));
                childAt.setBackgroundResource(R.drawable.patient_shape_selector_category_true);
            }
        }
    }

    /**
     * Only delegates to the superclass; no state is tied to attaching or detaching.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }


    @Override
    public void onDetach() {

        super.onDetach();
    }


}

/*
 * Loads the logged-in user's clinic profile when the page is created and fills the name label,
 * three editable fields and a feature tag view. Every request shows a loading dialog, closes it in
 * both callbacks and carries tag 111, and onDestroy cancels that tag. Adding, deleting and
 * toggling a feature all go through doFeatureRequest. Its success replaces featureList with the
 * full list the server returns, and any failure redraws the tags from the last list. The profile
 * itself is sent only when save is pressed, and a successful save closes the page.
 */
package com.hospital.cloudbutler.lib_online_marketing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_commin_ui.view.FeatureListBean;
import com.hospital.cloudbutler.lib_commin_ui.view.SelectTagView;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForYZSJWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForYZSJWXBean;
import com.hospital.cloudbutler.lib_online_marketing.R;
import com.hospital.cloudbutler.lib_online_marketing.activity.bean.ClinicShowInfo;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊所信息：微站上展示的诊所电话、地址、简介和诊所特色。
 * 特色标签的选中、添加、删除各自立即提交，诊所资料点保存后提交。
 */
public class OnlineMarketingClinicInfoActivity extends BaseTitleActivity {

    private TextView tv_clinic_info_name;
    private EditText et_clinic_info_phone, et_clinic_info_address, et_clinic_info_introduction;
    private FrameLayout lay_clinic_feature;
    private Button btn_save;

    /**
     * Built once in initViews around the initial empty featureList. Later lists reach it only
     * through notifyDataSetChanged, never by recreating it.
     */
    private SelectTagView selectTagView;
    /**
     * 服务端返回的特色列表，每次特色变动后整体替换
     */
    private List<FeatureListBean> featureList = new ArrayList<>();

    /**
     * Set only by a successful load in initData and read right away by setData. The save path
     * ignores it and reads the edit fields instead.
     */
    private ClinicShowInfo clinicShowInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_marketing_clinic_info);
        // initViews must run first, because the load callback's setData writes to the views and to
        // selectTagView that initViews assigns.
        initViews();
        initData();
    }

    private void initViews() {
        initTitleBar(true, getString(R.string.txt_online_marketing_clinic_info));
        tv_clinic_info_name = findViewById(R.id.tv_clinic_info_name);
        et_clinic_info_phone = findViewById(R.id.et_clinic_info_phone);
        et_clinic_info_address = findViewById(R.id.et_clinic_info_address);
        et_clinic_info_introduction = findViewById(R.id.et_clinic_info_introduction);
        lay_clinic_feature = findViewById(R.id.lay_clinic_feature);
        btn_save = findViewById(R.id.btn_save);

        // Each callback only builds a small JSON body and passes it to doFeatureRequest. None of
        // them changes featureList, which is replaced only when the server answers.
        selectTagView = new SelectTagView(this, featureList, new SelectTagView.ChangeCallBack() {
            @Override
            public void addCallBack(String str) {
                // A null or empty name is rejected here, and no request is sent.
                if (TextUtils.isEmpty(str)) {
                    ZYToastUtils.showShortToast(R.string.txt_online_marketing_clinic_feature_empty);
                    // 恢复末尾的添加按钮
                    selectTagView.notifyDataSetChanged(featureList);
                    return;
                }
                JSONObject param = new JSONObject();
                try {
                    param.put("name", str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                doFeatureRequest(ConfigureParams.DOADDCLINICFEATURE_URL, param);
            }

            @Override
            public void deleteCallBack(FeatureListBean bean) {
                JSONObject param = new JSONObject();
                try {
                    // Deletion is identified only by the id of the tapped feature.
                    param.put("id", bean.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                doFeatureRequest(ConfigureParams.DODELETECLINICFEATURE_URL, param);
            }

            @Override
            public void changeCallBack(FeatureListBean bean) {
                // 选中状态已在标签上切换，这里提交切换后的状态
                JSONObject param = new JSONObject();
                try {
                    param.put("id", bean.getId());
                    param.put("isChecked", bean.getIsChecked());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                doFeatureRequest(ConfigureParams.DOUPDATECLINICFEATURE_URL, param);
            }
        });
        // The tag view is added to the placeholder frame once and never removed, so every refresh
        // must go through notifyDataSetChanged.
        lay_clinic_feature.addView(selectTagView.getView());

        btn_save.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                saveClinicInfo();
            }
        });
    }

    /**
     * 加载诊所信息
     */
    private void initData() {
        // The dialog is closed in both callbacks before any parsing, so a parse error still leaves
        // the page usable.
        showLoading(getString(R.string.txt_loading));
        // The query carries the logged-in user's id as sysUserId, and tag 111 links this request
        // to the cancelTag call in onDestroy.
        OkHttpLoader.getReqForYunzhenshiJiaWX(ConfigureParams.GETMYCLINICINFO_URL, "sysUserId=" + UserInfoBean.mLoginVO.getId(), 111, new HttpRequestForYZSJWXListener() {
            @Override
            public void onSuccess(ResponseForYZSJWXBean bean) {
                closeLoading();
                if (DataUtils.checkData(bean)) {
                    try {
                        // data arrives as an untyped Object and is converted to ClinicShowInfo.
                        // Any exception thrown during that conversion or during setData becomes a
                        // data-error toast, and the fields are left as they were.
                        clinicShowInfo = GsonParseUtils.gsonToBean(bean.getData(), ClinicShowInfo.class);
                        setData();
                    } catch (Exception e) {
                        ZYToastUtils.showShortToast(R.string.data_error_text);
                    }
                } else {
                    ZYToastUtils.showShortToast((bean.getMsg() != null && !TextUtils.isEmpty(bean.getMsg())) ? bean.getMsg() : getResources().getString(R.string.is_wrong));
                }
            }

            @Override
            public void onFailure(String message) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }

    /**
     * The name is display only. Phone, address and introduction become editable starting values
     * that saveClinicInfo reads back.
     */
    private void setData() {
        tv_clinic_info_name.setText(clinicShowInfo.getClinicName());
        et_clinic_info_phone.setText(clinicShowInfo.getClinicPhone());
        et_clinic_info_address.setText(clinicShowInfo.getClinicAddress());
        et_clinic_info_introduction.setText(clinicShowInfo.getClinicIntroduction());
        refreshFeatures(clinicShowInfo.getFeatureList());
    }

    private void refreshFeatures(List<FeatureListBean> list) {
        // A null list becomes a new empty list, so featureList is never null when the failure
        // paths redraw from it. The list is replaced, not merged: after one of three features is
        // deleted, the server's list of two becomes featureList.
        featureList = list != null ? list : new ArrayList<FeatureListBean>();
        selectTagView.notifyDataSetChanged(featureList);
    }

    /**
     * 添加、删除、选中特色共用：成功后服务端返回诊所当前的全部特色
     */
    private void doFeatureRequest(String url, JSONObject param) {
        showLoading(getString(R.string.txt_loading));
        OkHttpLoader.postReqForYunzhenshiJiaWX(url, param, 111, new HttpRequestForYZSJWXListener() {
            @Override
            public void onSuccess(ResponseForYZSJWXBean bean) {
                closeLoading();
                if (DataUtils.checkData(bean)) {
                    try {
                        // data is only known as Object, so it is turned back into JSON text and
                        // then read with a List<FeatureListBean> type token. A response whose data
                        // is not an array ends in the data-error toast.
                        List<FeatureListBean> list = new Gson().fromJson(GsonParseUtils.toJson(bean.getData()), new TypeToken<List<FeatureListBean>>() {
                        }.getType());
                        refreshFeatures(list);
                    } catch (Exception e) {
                        ZYToastUtils.showShortToast(R.string.data_error_text);
                    }
                } else {
                    // 例如特色数量已达上限：诊所特色添加受限
                    ZYToastUtils.showShortToast((bean.getMsg() != null && !TextUtils.isEmpty(bean.getMsg())) ? bean.getMsg() : getResources().getString(R.string.is_wrong));
                    // A rejected change leaves featureList as it was, and the tag view is redrawn
                    // from it. The add path relies on this redraw to bring back its add button, as
                    // in addCallBack.
                    selectTagView.notifyDataSetChanged(featureList);
                }
            }

            @Override
            public void onFailure(String message) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
                // Same redraw as a rejected change, for a request that got no usable response.
                selectTagView.notifyDataSetChanged(featureList);
            }
        });
    }

    /**
     * 保存诊所资料，成功后关闭页面
     */
    private void saveClinicInfo() {
        JSONObject param = new JSONObject();
        try {
            // Phone and address are trimmed, but the introduction is sent as typed, so leading or
            // trailing blank lines in it are kept.
            param.put("clinicPhone", et_clinic_info_phone.getText().toString().trim());
            param.put("clinicAddress", et_clinic_info_address.getText().toString().trim());
            param.put("clinicIntroduction", et_clinic_info_introduction.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No local validation is done: empty fields are sent as empty strings, and the server
        // decides whether to accept them.
        showLoading(getString(R.string.txt_loading));
        OkHttpLoader.postReqForYunzhenshiJiaWX(ConfigureParams.UPDATECLINICINFO_URL, param, 111, new HttpRequestForYZSJWXListener() {
            @Override
            public void onSuccess(ResponseForYZSJWXBean bean) {
                closeLoading();
                if (DataUtils.checkData(bean)) {
                    ZYToastUtils.showShortToast(R.string.txt_online_marketing_save_success);
                    // The page closes only after a success code. On a rejection or a network
                    // failure it stays open with the user's edits intact.
                    finish();
                } else {
                    ZYToastUtils.showShortToast((bean.getMsg() != null && !TextUtils.isEmpty(bean.getMsg())) ? bean.getMsg() : getResources().getString(R.string.is_wrong));
                }
            }

            @Override
            public void onFailure(String message) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // 取消网络请求
        OkHttpLoader.cancelTag(111);
        // The tag cancelled above is the 111 that every request in this activity passes, and the
        // cancel happens before super.onDestroy runs.
        super.onDestroy();
    }
}

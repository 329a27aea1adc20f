/*
 * Fetches the current clinic's doctor list with a POST keyed by the cached clinic id. It parses
 * the response into DoctorInfo objects and stores them in CacheDataSource before running the
 * caller's callback. The callback runs only after a successful DataUtils check; every other
 * outcome ends in a short toast, and the callback is never invoked.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.entity.DoctorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 取本诊所的医生列表放入 CacheDataSource（医生排班、挂号叫号进入时用），取到后回调 onLoaded
 */
public final class ClinicDoctorInfoLoader {

    private ClinicDoctorInfoLoader() {
    }

    /**
     * tag 为请求标签，调用方在 onDestroy 中以它取消请求
     */
    public static void load(int tag, final Runnable onLoaded) {
        Map<String, Object> map = new HashMap<>();
        // Read at call time, so the clinic id must already be cached in CacheDataSource before
        // load runs.
        map.put("clinicId", CacheDataSource.getClinicId());
        OkHttpLoader.postReq15s(ConfigureParams.GETLISTBYCLINICID_URL, map, tag, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (DataUtils.checkData(responseBean)) {
                    // Content goes through GsonParseUtils.toJson and back through Gson; the
                    // TypeToken carries the ArrayList<DoctorInfo> element type that Java erases
                    // from a plain class literal.
                    ArrayList<DoctorInfo> listDoctor = new Gson().fromJson(GsonParseUtils.toJson(responseBean.getContent()), new TypeToken<ArrayList<DoctorInfo>>() {
                    }.getType());
                    CacheDataSource.setClinicDoctorInfo(listDoctor);
                    // Runs after the cache is updated, so the callback can read the new list from
                    // CacheDataSource.
                    onLoaded.run();
                } else if (responseBean.getContent() != null && !TextUtils.isEmpty((String) responseBean.getContent())) {
                    ZYToastUtils.showShortToast((String) responseBean.getContent());
                } else {
                    // Fallback message when the check fails and content is null or empty.
                    ZYToastUtils.showShortToast(R.string.is_wrong);
                }
            }

            @Override
            public void onFailure(String error) {
                // On network failure only a toast is shown; the error text is not displayed and
                // onLoaded is not run.
                ZYToastUtils.showShortToast(R.string.net_error_text);
            }
        });
    }
}

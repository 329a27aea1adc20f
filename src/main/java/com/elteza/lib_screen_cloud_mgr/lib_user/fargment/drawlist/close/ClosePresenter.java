/*
 * Sends the three close-entry requests for this screen and hands the results to a CloseView:
 * fetching the clinic's list, deleting one entry by its group sign, and saving a new one. Each
 * call shows the loading indicator, then posts through OkHttpLoader. On success the response
 * content is parsed with Gson and passed to the view. On a server-side failure, or on a network
 * failure, a toast is shown. Both paths hide the loading indicator afterwards. Each method must be
 * called while a view is attached, because showLoading is called on it without a null check.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.close;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.elteza.lib_screen_cloud_mgr.MyBaseApplication;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BasePresenter;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.CloseCto;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.CloseSave;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.SaveCloseCto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class ClosePresenter extends BasePresenter<CloseView> {

  ClosePresenter(Context context, BaseFragment baseFragment) {
    super(context);
  }

  void getCloseList() {
    getLoginView().showLoading();
    // The clinic id from the cache is the only request parameter, sent as a single-entry map.
    OkHttpLoader.postReq15s(ConfigureParams.GETCLOSELIST_URL, Collections.singletonMap("clinicId", CacheDataSource.getClinicId()), 111, new HttpRequestListener() {
      @Override
      public void onSuccess(ResponseBean responseBean) {
        // A response that fails checkData goes to the else branch, where the server's content is
        // shown as an error message.
        if (DataUtils.checkData(responseBean)) {
          Gson gson = new Gson();
          // The content is turned back into JSON text so Gson can rebuild it as typed objects,
          // since getContent gives no element type.
          String answer = GsonParseUtils.toJson(responseBean.getContent());
          // The fastjson TypeReference is used only for getType, which supplies the generic
          // ArrayList<CloseCto> type that Gson needs to build CloseCto elements.
          ArrayList<CloseCto> data = gson.fromJson(answer, new TypeReference<ArrayList<CloseCto>>() {
          }.getType());
          // The view is fetched again and null-checked, because the fragment may have detached
          // while the request was in flight.
          CloseView view = getLoginView();
          if (view != null) {
            view.onGetCloseListResult(data);
          }
        } else {
          // Null or empty content falls back to the is_wrong string; otherwise the content itself
          // is cast to String and shown. For example, content "" shows is_wrong.
          String error = (responseBean.getContent() == null || TextUtils.isEmpty((String) responseBean.getContent()))
                  ? MyBaseApplication.getContext().getResources().getString(R.string.is_wrong) : (String) responseBean.getContent();
          ZYToastUtils.showShortToast(error);
        }
        // Loading is hidden after both the success and the error branch, so the indicator never
        // stays up after a server reply.
        if (getLoginView() != null) {
          getLoginView().hideLoading();
        }
      }

      @Override
      public void onFailure(String err) {
        // Network failures always show the fixed net_error_text message; err is not displayed.
        ZYToastUtils.showShortToast(R.string.net_error_text);
        if (getLoginView() != null) {
          getLoginView().hideLoading();
        }
      }
    });
  }

  void deleteCloseById(String groupSign) {
    getLoginView().showLoading();
    Map<String, String> params = new HashMap<>();
    // The group sign is the only parameter and identifies the entry on the server.
    params.put("groupSign", groupSign);
    OkHttpLoader.postReq15s(ConfigureParams.DELCLOSELIST_URL, params, 111, new HttpRequestListener() {
      @Override
      public void onSuccess(ResponseBean responseBean) {
        if (DataUtils.checkData(responseBean)) {
          Gson gson = new Gson();
          String answer = GsonParseUtils.toJson(responseBean.getContent());
          ArrayList<CloseCto> data = gson.fromJson(answer, new TypeReference<ArrayList<CloseCto>>() {
          }.getType());
          CloseView view = getLoginView();
          if (view != null) {
            // The view gets no data from this callback; it must request the list again itself.
            view.onDelCloseListResult();
          }
        } else {
          String error = (responseBean.getContent() == null || TextUtils.isEmpty((String) responseBean.getContent()))
                  ? MyBaseApplication.getContext().getResources().getString(R.string.is_wrong) : (String) responseBean.getContent();
          ZYToastUtils.showShortToast(error);
        }
        if (getLoginView() != null) {
          getLoginView().hideLoading();
        }
      }

      @Override
      public void onFailure(String err) {
        ZYToastUtils.showShortToast(R.string.net_error_text);
        if (getLoginView() != null) {
          getLoginView().hideLoading();
        }
      }
    });
  }

  void saveClose(CloseSave close) {
    getLoginView().showLoading();
    // The CloseSave object itself is passed as the request body, unlike the maps used by the other
    // two calls.
    OkHttpLoader.postReq15s(ConfigureParams.ADDCLOSELIST_URL, close, 111, new HttpRequestListener() {
      @Override
      public void onSuccess(ResponseBean responseBean) {
        if (DataUtils.checkData(responseBean)) {
          Gson gson = new Gson();
          String answer = GsonParseUtils.toJson(responseBean.getContent());
          // A save returns a single object, so it is parsed straight into SaveCloseCto rather than
          // a list.
          SaveCloseCto data = gson.fromJson(answer, SaveCloseCto.class);
          CloseView view = getLoginView();
          if (view != null) {
            view.onSaveCloseListResult(data);
          }
        } else {
          String error = (responseBean.getContent() == null || TextUtils.isEmpty((String) responseBean.getContent()))
                  ? MyBaseApplication.getContext().getResources().getString(R.string.is_wrong) : (String) responseBean.getContent();
          ZYToastUtils.showShortToast(error);
        }
        if (getLoginView() != null) {
          getLoginView().hideLoading();
        }
      }

      @Override
      public void onFailure(String err) {
        ZYToastUtils.showShortToast(R.string.net_error_text);
        if (getLoginView() != null) {
          getLoginView().hideLoading();
        }
      }
    });
  }
}

/*
 * Static entry points that send the app's HTTP requests and report the results through listener
 * interfaces. postReq and getReq wrap a parameter object in a BaseProtocol envelope and put its
 * JSON under "detail" in a shared static map. They then send it through OkHttpUtils, where
 * GenericsCallback turns the reply's "body" into a ResponseBean. The WX variants add login and
 * clinic fields from UserInfoBean, call the shared OkHttpClient directly, and post both outcomes
 * to the application handler. Every path checks the URL before sending. Except in postPoint, a
 * network failure reports timeouts to CrashReport and triggers an online-status check.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.NetworkUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForWXBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForYZSJWXBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.online.OnlineStatusManager;
import com.hospital.lib_common_utils.DeviceUtil;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.application.CommonApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpLoader {
    /**
     * Shared by postReq, getReq and postPoint: each call overwrites the single "detail" entry, so
     * the map holds only the most recent envelope.
     */
    private static Map<String, String> map = new HashMap<>();

    /**
     * Holds the envelope built by the latest postReq, getReq or postPoint call; each call replaces
     * it.
     */
    public static BaseProtocol baseProtocol;

    /**
     * Same as postReq with a 15-second timeout (15 * 1000 ms).
     */
    public static void postReq15s(String url, Object param, int stringMark, HttpRequestListener requestListener) {
        postReq(url, param, 15 * 1000, stringMark, requestListener);

    }

    /**
     * Cancels calls by tag through OkHttpUtils; only postReq and getReq set a tag, taken from
     * their stringMark, so only their calls are reached.
     */
    public static void cancelTag(int... tagList) {
        for (int tag : tagList) {
            OkHttpUtils.getInstance().cancelTag(tag);
        }

    }


    /**
     * Sends param as a form POST and reports either a parsed ResponseBean or an error message to
     * requestListener.
     */
    public static void postReq(String url, Object param, int timeout, int stringMark, final HttpRequestListener requestListener) {

        // Built before the URL check, so even a malformed URL replaces the shared envelope and the
        // "detail" entry.
        baseProtocol = new BaseProtocol(param);

        map.put("detail", GsonParseUtils.toJson(baseProtocol.getHispitalProtocol()));

        // The URL object is discarded: parsing only rejects malformed URLs, and those are reported
        // synchronously on the calling thread before any request exists.
        try {
            URL urls = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            requestListener.onFailure(e.getMessage() + "");
            return;

        }

        // stringMark becomes the call tag, which cancelTag later matches.
        RequestCall requestCall = OkHttpUtils.post()
                .url(url)
                .params(map)
                .tag(stringMark)
                .build();

        // The same timeout, in milliseconds, applies to connecting, reading and writing.
        requestCall
                .connTimeOut(timeout)
                .readTimeOut(timeout)
                .writeTimeOut(timeout)
                .execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only timeouts are reported to CrashReport, as an exception whose message
                        // carries the device IP and DNS.
                        if (e instanceof SocketTimeoutException) {
                            CrashReport.postCatchedException(new Exception("IP:" + DeviceUtil.getIP(NetworkUtils.getContext()) + ",DNS:" + DeviceUtil.getDNS(NetworkUtils.getContext())));
                        }
                        if (requestListener != null) {
                            // Appending "" turns a null exception message into the text "null"
                            // instead of passing null.
                            requestListener.onFailure(e.getMessage() + "");
                        }
                        // Runs after the listener on every error, so each failed request is
                        // followed by an online-status check.
                        OnlineStatusManager.instance().checkOnlineStatus();
                    }

                    @Override
                    public void onResponse(ResponseBean response, int id) {
                        if (requestListener != null) {
                            requestListener.onSuccess(response);
                        }
                    }

                });

    }


    /**
     * Delegates with a 15-second timeout.
     */
    public static void postReqForScreenWX(String url, JSONObject json, int stringMark, final HttpRequestForWXListener requestListener) {
        postReqForScreenWX(url, json, 15 * 1000, stringMark, requestListener);

    }

    /**
     * Posts json, enriched with login and clinic identity, as a JSON body and delivers a
     * ResponseForWXBean.
     */
    public static void postReqForScreenWX(String url, JSONObject json, int timeout, int stringMark, final HttpRequestForWXListener requestListener) {

        try {
            URL urls = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            requestListener.onFailure(e.getMessage() + "");
            return;
        }

        try {
            // Writes into the caller's JSONObject and needs UserInfoBean.mLoginVO and mClinicVO to
            // be set; a JSONException here is only logged, and the request is still sent.
            json.put("appFlag", 1);
            json.put("cloudDoctorId", UserInfoBean.mLoginVO.getId());
            json.put("orgId", UserInfoBean.mClinicVO.getId());
            json.put("orgName",UserInfoBean.mClinicVO.getClinicName());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is the JSON text in UTF-8, sent with the content type application/json.
        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString());
        final Request request = new Request.Builder().post(body).url(url).build();


        // Goes straight to the client behind OkHttpUtils, bypassing its request builder; okhttp
        // runs these callbacks on a background thread.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // Posting to the application handler moves listener calls off okhttp's callback
                // thread and onto the handler's thread.
                CommonApplication.getContext().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (e instanceof SocketTimeoutException) {
                            CrashReport.postCatchedException(new Exception("IP:" + DeviceUtil.getIP(NetworkUtils.getContext()) + ",DNS:" + DeviceUtil.getDNS(NetworkUtils.getContext())));
                        }
                        if (requestListener != null) {
                            requestListener.onFailure(e.getMessage() + "");
                        }
                        OnlineStatusManager.instance().checkOnlineStatus();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                CommonApplication.getContext().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestListener != null) {
                            try {
                                // The body is read inside the posted runnable, so the read happens
                                // on the handler's thread; a reply that is not a JSON object
                                // throws and is routed to onFailure.
                                JsonObject jsonObject = new JsonParser().parse(response.body().string()).getAsJsonObject();
                                // The parsed tree is written back to text through
                                // GsonParseUtils.gson and then mapped to ResponseForWXBean.
                                requestListener.onSuccess(GsonParseUtils.gsonToBean(GsonParseUtils.gson.toJson(jsonObject), ResponseForWXBean.class));

                            } catch (Exception e) {
                                if (requestListener != null) {
                                    requestListener.onFailure(e.getMessage() + "");
                                }
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Delegates with a 15-second timeout.
     */
    public static void postReqForYunzhenshiJiaWX(String url, JSONObject json, int stringMark, final HttpRequestForYZSJWXListener requestListener) {
        postReqForYunzhenshiJiaWX(url, json, 15 * 1000, stringMark, requestListener);

    }

    /**
     * Same flow as postReqForScreenWX, but it adds different identity fields and replies with a
     * ResponseForYZSJWXBean.
     */
    public static void postReqForYunzhenshiJiaWX(String url, JSONObject json, int timeout, int stringMark, final HttpRequestForYZSJWXListener requestListener) {

        try {
            URL urls = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            requestListener.onFailure(e.getMessage() + "");
            return;
        }

        try {

            // Like the screen variant, this writes into the caller's JSONObject and needs both
            // UserInfoBean fields to be set.
            json.put("sysUserId", UserInfoBean.mLoginVO.getId());
            json.put("clinicId", UserInfoBean.mClinicVO.getId());
            json.put("loginName", UserInfoBean.mLoginVO.getLoginName());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString());
        final Request request = new Request.Builder().post(body).url(url).build();


        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                CommonApplication.getContext().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (e instanceof SocketTimeoutException) {
                            CrashReport.postCatchedException(new Exception("IP:" + DeviceUtil.getIP(NetworkUtils.getContext()) + ",DNS:" + DeviceUtil.getDNS(NetworkUtils.getContext())));
                        }
                        if (requestListener != null) {
                            requestListener.onFailure(e.getMessage() + "");
                        }
                        OnlineStatusManager.instance().checkOnlineStatus();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                CommonApplication.getContext().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestListener != null) {
                            try {
                                JsonObject jsonObject = new JsonParser().parse(response.body().string()).getAsJsonObject();
                                // Parsed into ResponseForYZSJWXBean the same way the screen
                                // variant parses its reply.
                                requestListener.onSuccess(GsonParseUtils.gsonToBean(GsonParseUtils.gson.toJson(jsonObject), ResponseForYZSJWXBean.class));

                            } catch (Exception e) {
                                if (requestListener != null) {
                                    requestListener.onFailure(e.getMessage() + "");
                                }
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Delegates to getReq with a 15-second timeout.
     */
    public static void getReq15s(String url, Object param, int stringMark, final HttpRequestListener requestListener) {

        getReq(url, param, 15 * 1000, stringMark, requestListener);

    }

    /**
     * Mirrors postReq, but sends the shared map through the OkHttpUtils GET builder; the envelope
     * is still built and stored before the URL check.
     */
    public static void getReq(String url, Object param, int timeout, int stringMark, final HttpRequestListener requestListener) {

        baseProtocol = new BaseProtocol(param);

        map.put("detail", GsonParseUtils.toJson(baseProtocol.getHispitalProtocol()));

        try {
            URL urls = new URL(url);

        } catch (MalformedURLException e) {
            e.printStackTrace();
            requestListener.onFailure(e.getMessage() + "");
            return;
        }

        // stringMark is the tag here too, so cancelTag can stop this call.
        RequestCall requestCall = OkHttpUtils.get()
                .url(url)
                .params(map)
                .tag(stringMark)
                .build();

        requestCall
                .connTimeOut(timeout)
                .readTimeOut(timeout)
                .writeTimeOut(timeout)
                .execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Error handling matches postReq: CrashReport on a timeout, then the
                        // listener message, then the online-status check.
                        if (e instanceof SocketTimeoutException) {
                            CrashReport.postCatchedException(new Exception("IP:" + DeviceUtil.getIP(NetworkUtils.getContext()) + ",DNS:" + DeviceUtil.getDNS(NetworkUtils.getContext())));
                        }
                        if (requestListener != null) {
                            requestListener.onFailure(e.getMessage() + "");
                        }
                        OnlineStatusManager.instance().checkOnlineStatus();
                    }

                    @Override
                    public void onResponse(ResponseBean response, int id) {
                        if (requestListener != null) {
                            requestListener.onSuccess(response);
                        }
                    }
                });
    }


    /**
     * Delegates with a 15-second timeout.
     */
    public static void getReqForYunzhenshiJiaWX(String url, String json, int stringMark, final HttpRequestForYZSJWXListener requestListener) {
        getReqForYunzhenshiJiaWX(url, json, 15 * 1000, stringMark, requestListener);

    }

    /**
     * json is treated as a ready query string, not as a JSON body.
     */
    public static void getReqForYunzhenshiJiaWX(String url, String json, int timeout, int stringMark, final HttpRequestForYZSJWXListener requestListener) {

        // Only url is validated; the appended query is not checked.
        try {
            URL urls = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            requestListener.onFailure(e.getMessage() + "");
            return;
        }

        // The text is appended after "?" unchanged, so url plus "a=1&b=2" becomes url?a=1&b=2. The
        // caller must encode it, and url must not already carry a query.
        final Request request = new Request.Builder().get().url(url + "?" + json).build();


        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                CommonApplication.getContext().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (e instanceof SocketTimeoutException) {
                            CrashReport.postCatchedException(new Exception("IP:" + DeviceUtil.getIP(NetworkUtils.getContext()) + ",DNS:" + DeviceUtil.getDNS(NetworkUtils.getContext())));
                        }
                        if (requestListener != null) {
                            requestListener.onFailure(e.getMessage() + "");
                        }
                        OnlineStatusManager.instance().checkOnlineStatus();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                CommonApplication.getContext().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestListener != null) {
                            try {
                                // Parsed and delivered like postReqForYunzhenshiJiaWX.
                                JsonObject jsonObject = new JsonParser().parse(response.body().string()).getAsJsonObject();
                                requestListener.onSuccess(GsonParseUtils.gsonToBean(GsonParseUtils.gson.toJson(jsonObject), ResponseForYZSJWXBean.class));

                            } catch (Exception e) {
                                if (requestListener != null) {
                                    requestListener.onFailure(e.getMessage() + "");
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Delegates to postPoint unchanged.
     */
    public static void postPoints(Object code){
        postPoint(code);
    }

    /**
     * 用户埋点
     */
    public static void postPoint(Object code) {
        // Records a behavior code at ConfigureParams.recordLog; code must be non-null and
        // UserInfoBean.mClinicVO set, since both are dereferenced before any request is made.
        String url = ConfigureParams.recordLog;
        Map<String, Object> params = new HashMap<>();
        params.put("behaviorCode", code.toString());
        params.put("clinicName", UserInfoBean.mClinicVO.getClinicName());
        // Replaces the shared envelope and the "detail" entry that postReq and getReq also use.
        baseProtocol = new BaseProtocol(params);
        map.put("detail", GsonParseUtils.toJson(baseProtocol.getHispitalProtocol()));

        // A malformed URL ends the call silently, because there is no listener to tell.
        try {
            URL urls = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        // No tag and no timeouts are set, so cancelTag cannot reach this call and no per-call
        // timeouts override the client's.
        RequestCall requestCall = OkHttpUtils.post()
                .url(url)
                .params(map)
                .build();
        // GenericsCallback still parses the reply into a ResponseBean, but both outcomes only log
        // the code.
        requestCall
                .execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The log carries only the behavior code, not the exception.
                        Log.e("wangonError",code.toString());
                    }

                    @Override
                    public void onResponse(ResponseBean response, int id) {
                        Log.e("wangonResponse",code.toString());
                    }

                });
    }

}

/**
 * Stand-in for okhttputils (com.zhy:okhttputils 2.6.x, not served), written from the app's calls
 * and run on the served OkHttp 3.12. One built request with its own timeouts; execute sends it
 * and answers the callback on the main thread.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    /**
     * The app sets no request id, so every callback gets 0.
     */
    private static final int ID = 0;

    private final Request request;
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    /**
     * Sends the request on the shared client (a copy of it with this call's timeouts, in
     * milliseconds, when any is set).
     */
    public <T> void execute(final Callback<T> callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
            client = client.newBuilder()
                    .connectTimeout(connTimeOut > 0 ? connTimeOut : OkHttpUtils.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeOut > 0 ? readTimeOut : OkHttpUtils.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeOut > 0 ? writeTimeOut : OkHttpUtils.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .build();
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Unlike okhttputils, no onBefore or onAfter hook is called around the request. A null
        // callback is not swapped for a do-nothing one either, so the call then ends in a
        // NullPointerException on the main thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(call, e, ID));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        IOException canceled = new IOException("Canceled!");
                        mainHandler.post(() -> callback.onError(call, canceled, ID));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        IOException failed = new IOException("request failed , reponse's code is : " + response.code());
                        mainHandler.post(() -> callback.onError(call, failed, ID));
                        return;
                    }
                    T result = callback.parseNetworkResponse(response, ID);
                    mainHandler.post(() -> callback.onResponse(result, ID));
                } catch (Exception e) {
                    mainHandler.post(() -> callback.onError(call, e, ID));
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }
}

/**
 * Stand-in for okhttputils (com.zhy:okhttputils 2.6.x, not served), written from the app's calls
 * and run on the served OkHttp 3.12. Holds the one shared OkHttpClient and starts the request
 * builders.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    /**
     * Timeout used for the ones a request leaves unset when it sets any.
     */
    public static final long DEFAULT_MILLISECONDS = 10_000L;

    private static volatile OkHttpUtils instance;

    private OkHttpClient okHttpClient;

    private OkHttpUtils(OkHttpClient client) {
        okHttpClient = client == null ? new OkHttpClient() : client;
    }

    /** Sets the shared client (with the app's interceptors); later requests use it. */
    public static OkHttpUtils initClient(OkHttpClient client) {
        // Each call here replaces the shared instance with a new client, unlike okhttputils, whose
        // initClient keeps the instance from the first call and ignores later ones.
        synchronized (OkHttpUtils.class) {
            instance = new OkHttpUtils(client);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(null);
                }
            }
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Cancels every queued or running request built with this tag.
     */
    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}

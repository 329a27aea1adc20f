/**
 * Stand-in for okhttputils (com.zhy:okhttputils 2.6.x, not served), written from the app's calls
 * and run on the served OkHttp 3.12. A GET request; the params go into the url's query.
 */
package com.zhy.http.okhttp.builder;

import android.net.Uri;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        String fullUrl = url;
        if (params != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            fullUrl = builder.build().toString();
        }
        return new RequestCall(new Request.Builder().url(fullUrl).tag(tag).get().build());
    }
}

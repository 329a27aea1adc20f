/**
 * Stand-in for okhttputils (com.zhy:okhttputils 2.6.x, not served), written from the app's calls
 * and run on the served OkHttp 3.12. What a request hands back: parseNetworkResponse runs on
 * OkHttp's thread, onResponse or onError on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * Turns a successful (2xx) response into the result; an exception goes to onError.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}

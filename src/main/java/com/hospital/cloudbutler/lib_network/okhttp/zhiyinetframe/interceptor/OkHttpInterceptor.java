/*
 * OkHttp interceptor that lets each call proceed, copies the response body as text, parses it into
 * a Body and logs the request and response. It then checks the parsed code. A token-expiry code
 * writes a file log and starts an asynchronous CC call to ComponentApp, while a permission-change
 * code turns the call into an IOException. Logging happens before both checks, so calls that end
 * in the permission failure are still logged. One shared instance is exposed through instance().
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.interceptor;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.BodyProtocolImpl;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.Body;
import com.hospital.lib_common_utils.FileLog;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class OkHttpInterceptor implements Interceptor {

    /**
     * token过期
     */
    public static final String TOKEN_CHANGE = "2010109";
    /**
     * 权限变更
     */
    public static final String PERMISSION_CHANGE = "2010117";

    private static OkHttpInterceptor mInstance = new OkHttpInterceptor();

    private OkHttpInterceptor() {

    }

    public static OkHttpInterceptor instance() {
        return mInstance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        long requestTime = System.currentTimeMillis();
        Request request = chain.request();
        Response response;
        try {
            // Network failures are logged with the exception message in place of a body and then
            // rethrown unchanged, so callers still see the original IOException.
            response = chain.proceed(request);
        } catch (IOException e) {
            outputLog(requestTime, request, e.getMessage());
            throw e;
        }
        // Reading the body here does not consume the body handed back to the caller; see
        // responseToString.
        String responseString = responseToString(response);
        Body<String> responseBean = BodyProtocolImpl.instance().deserializeRequestBody(responseString);

        //log打印
        outputLog(requestTime, request, responseString);

        //token过期校验
        verificationToken(responseBean, request);
        //权限变更校验
        verificationPermission(responseBean);

        // A token-change code does not stop the response from being returned.
        return response;
    }


    /**
     * 权限变更处理
     *
     * @param responseBean
     * @throws IOException
     */
    private void verificationPermission(Body<String> responseBean) throws IOException {
        if (PERMISSION_CHANGE.equals(responseBean.getCode())) {
            throw new IOException("Permission change");
        }
    }

    /**
     * token过期校验
     *
     * @param responseBean
     * @param request
     * @throws IOException
     */
    private void verificationToken(Body<String> responseBean, Request request) throws IOException {
        // Only logs and starts the retry screen asynchronously and never throws, so intercept goes
        // on to the permission check and returns the response.
        if (TOKEN_CHANGE.equals(responseBean.getCode())) {
            FileLog.log("OkHttpInterceptor.verificationToken() TOKEN_CHANGE:请求地址：" + request.url() +
                    ";请求参数：" + EncodeUtils.urlDecode(requestToString(request)) +
                    "\r\n请求相应：" + responseBean.getContent());
            // 提示用户刷新token
            CC.obtainBuilder("ComponentApp").setActionName("showTokenInvalidateRetryActivity").build().callAsync();
        }
    }

    /**
     * Log打印
     *
     * @param requestTime
     * @param request
     * @param string
     */
    private void outputLog(long requestTime, Request request, String string) {
        // Any failure while formatting or logging is swallowed, so logging cannot break the
        // request.
        try {
            long responseTime = System.currentTimeMillis();
            String reqMsg = "访问时间：" + TimeUtils.millis2String(requestTime) + "\r\n" + "请求地址：" + request.url() + "\r\n"
                    + "耗时：" + (responseTime - requestTime) + "ms" + "\r\n"
                    + "请求参数：" + EncodeUtils.urlDecode(requestToString(request)) + "\r\n"
                    + "请求相应：" + string;
            LogUtils.e(reqMsg);
        } catch (Exception e) {
        }
    }

    /**
     * 打印请求参数
     */
    private String requestToString(Request request) {
        try {
            // Writes the body of a rebuilt request into a separate buffer and leaves the original
            // request unchanged. A request without a body, such as a GET, gives "".
            Request copy = request.newBuilder().build();
            RequestBody body = copy.body();
            if (body == null) {
                return "";
            }
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "something error when show requestBody.";
        }
    }

    /**
     * 打印响应结果
     *
     * @param response 响应
     * @return 响应结果
     */
    private String responseToString(Response response) {
        try {
            ResponseBody body = response.body();
            BufferedSource source = body.source();
            // Asks for the whole body, up to Long.MAX_VALUE bytes, so the source's buffer holds
            // all of it. Reading from a clone of that buffer leaves the bytes in place, so the
            // downstream consumer can still read the full body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = Charset.forName("UTF-8");
            return buffer.clone().readString(charset);
        } catch (IOException e) {
            return "something error when show responseBody.";
        }
    }
}

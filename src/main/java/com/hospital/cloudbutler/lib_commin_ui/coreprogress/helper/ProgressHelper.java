/*
 * Adds download progress reporting to an OkHttp client. A network interceptor replaces each
 * response body with one whose source counts bytes as they are read. The counting source reports
 * the running total, the body's contentLength and an end flag to the listener on whichever thread
 * reads the body. Progress is reported only as the caller consumes the body; an unread body
 * reports nothing.
 */
package com.hospital.cloudbutler.lib_commin_ui.coreprogress.helper;

import com.hospital.cloudbutler.lib_commin_ui.coreprogress.listener.ProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * @Description: 给 OkHttpClient 加上下载进度监听
 */
public class ProgressHelper {

    /**
     * Only static use is intended, so instances cannot be created.
     */
    private ProgressHelper() {
    }

    /**
     * 返回一个新的 OkHttpClient，其响应体在读取时回调进度
     */
    public static OkHttpClient addProgressResponseListener(OkHttpClient client, final ProgressListener progressListener) {
        // newBuilder leaves the passed client unchanged. Only the returned client reports
        // progress, and every response it fetches goes to the same listener.
        return client.newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                // Only the body is replaced; status, headers and the rest of the response are
                // copied unchanged.
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                        .build();
            }
        }).build();
    }

    /**
     * 读取时统计字节数的响应体
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so repeated source() calls share one counter and one buffered
            // stream.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                    long totalBytesRead = 0L;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // A read of -1 marks the end and adds nothing. Reads of 8192, 8192 and
                        // 1000 followed by -1 report totals 8192, 16384, 17384 and then 17384 with
                        // done set.
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        // OkHttp returns -1 as contentLength when the length is unknown, so
                        // listeners must handle a total of -1.
                        progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                        return bytesRead;
                    }
                });
            }
            return bufferedSource;
        }
    }
}

/*
 * Uploads local files to Alibaba Cloud OSS buckets and reports progress, success and failure on
 * the main thread. Each public method picks a bucket, a directory and an endpoint from
 * ProjectIPPort. It then builds a PutObjectRequest whose object key is that directory joined with
 * the file name, and passes it to upload. upload attaches the progress listener, creates a fresh
 * OSSClient and starts an asynchronous put. Only the screen-advert upload adds an OSS server
 * callback, so the advert record is saved by the server once the object is stored.
 */
package com.hospital.lib_common_utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_config.ProjectIPPort;

import java.util.HashMap;
import java.util.Map;

/**
 * 阿里云OSS上传。endpoint、bucket和目录取自服务信息（ProjectIPPort.oss*）；服务信息不含访问密钥，
 * 所以请求不签名（bucket须允许写入），OSSClient要求的CredentialProvider只是占位。
 * 回调都切回主线程。
 */
public class OSSUtils {

    /**
     * Lazily created singleton; getInstance is synchronized, so concurrent first calls still
     * create only one instance.
     */
    private static OSSUtils instance;

    /**
     * Bound to the main looper, so every OssUpCallback method runs on the UI thread whichever SDK
     * thread reports the event.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OSSUtils() {
    }

    public static synchronized OSSUtils getInstance() {
        if (instance == null) {
            instance = new OSSUtils();
        }
        return instance;
    }

    /**
     * Receives upload events, always on the main thread; success gets the bare file name that was
     * passed in, not the object key with its directory.
     */
    public interface OssUpCallback {
        /**
         * @param url     上传的文件名
         * @param request 上传请求
         */
        void success(String url, PutObjectRequest request);

        void onFailure();

        /**
         * Called repeatedly with the bytes sent so far and the total size, both as reported by the
         * SDK.
         */
        void inProgress(long currentSize, long totalSize);
    }

    /**
     * 上传屏幕广告的图片或视频；上传成功后由OSS回调SAVEADVERTISE_URL保存广告
     *
     * @param isImage    true图片 false视频
     * @param fileName   文件名
     * @param path       本地路径
     * @param orgId      诊所ID
     * @param uploaderId 上传人ID
     * @param title      标题
     * @param isHorV     "1"横屏 "2"竖屏
     */
    public void upImageOrVideo(Context context, boolean isImage, String fileName, String path, String orgId,
                               String uploaderId, String title, String isHorV, OssUpCallback callback) {
        // The key puts the file under the image or video directory; for example, directory "dir"
        // and "a.png" give "dir/a.png".
        PutObjectRequest put = new PutObjectRequest(ProjectIPPort.ossScreenBucket,
                objectKey(isImage ? ProjectIPPort.ossScreenImage : ProjectIPPort.ossScreenVideo, fileName), path);
        Map<String, String> callbackParam = new HashMap<>();
        // OSS calls this URL after the object is stored, posting a JSON body built from the
        // template below.
        callbackParam.put("callbackUrl", ConfigureParams.SAVEADVERTISE_URL);
        callbackParam.put("callbackBodyType", "application/json");
        // Each ${x:...} in the template is filled from callbackVars by exact key, so a name
        // changed here must also change there; materialType sends "1" for images and "2" for
        // videos.
        callbackParam.put("callbackBody", "{\"orgId\":${x:orgid},\"uploaderId\":${x:uploaderid},\"title\":${x:title},"
                + "\"isHorV\":${x:ishorv},\"materialType\":${x:materialtype},\"fileName\":${x:filename}}");
        put.setCallbackParam(callbackParam);
        Map<String, String> callbackVars = new HashMap<>();
        callbackVars.put("x:orgid", orgId);
        callbackVars.put("x:uploaderid", uploaderId);
        callbackVars.put("x:title", title);
        callbackVars.put("x:ishorv", isHorV);
        callbackVars.put("x:materialtype", isImage ? "1" : "2");
        callbackVars.put("x:filename", fileName);
        put.setCallbackVars(callbackVars);
        upload(context, ProjectIPPort.ossEndpoint, put, fileName, callback);
    }

    /**
     * 上传线上营销的诊所图片或视频
     */
    public void upImageForMarketingClinicIcon(Context context, boolean isImage, String fileName, String path, OssUpCallback callback) {
        // No server callback is set here, so the only result is the stored object, and the caller
        // gets back just the file name.
        PutObjectRequest put = new PutObjectRequest(ProjectIPPort.ossHealthManageBucket,
                objectKey(isImage ? ProjectIPPort.ossHealthManageImage : ProjectIPPort.ossHealthManageVideo, fileName), path);
        upload(context, ProjectIPPort.ossHealthManageEndpoint, put, fileName, callback);
    }

    /**
     * 上传线上营销的医生头像
     */
    public void upImageForMarketingDoctorIcon(Context context, String fileName, String path, OssUpCallback callback) {
        PutObjectRequest put = new PutObjectRequest(ProjectIPPort.ossHealthManageBucket,
                objectKey(ProjectIPPort.ossHealthManageDoctorIcon, fileName), path);
        upload(context, ProjectIPPort.ossHealthManageEndpoint, put, fileName, callback);
    }

    /**
     * Joins with exactly one slash: "img" or "img/" with "a.png" both give "img/a.png", and a null
     * or empty directory gives "a.png" alone.
     */
    private static String objectKey(String dir, String fileName) {
        return TextUtils.isEmpty(dir) ? fileName : dir.endsWith("/") ? dir + fileName : dir + "/" + fileName;
    }

    private void upload(Context context, String endpoint, PutObjectRequest put, final String fileName, final OssUpCallback callback) {
        // Applied here rather than in each public method, so every upload path sends its request
        // unsigned.
        put.setIsAuthorizationRequired(false);
        // The listener is attached to the request itself before the put starts, and each update is
        // re-posted to the main thread.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.inProgress(currentSize, totalSize);
                    }
                });
            }
        });
        // A new client is built for every upload and is given the application context rather than
        // the caller's context.
        OSSClient oss = new OSSClient(context.getApplicationContext(), endpoint, new OSSPlainTextAKSKCredentialProvider("", ""));
        // asyncPutObject returns at once; the result arrives on an SDK thread, which is why both
        // outcomes are posted to mHandler.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.success(fileName, request);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Logged before switching threads; either exception may be null, so the client
                // error is printed when present and the service error otherwise.
                Logger.e("OSSUtils", "upload " + request.getObjectKey() + " failed: "
                        + (clientException != null ? clientException : serviceException));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }
        });
    }
}

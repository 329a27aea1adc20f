/*
 * Shows a URL in an AgentWeb view inside a fragment and bridges the page to the app. initViews
 * builds the web view, adds the "LonchJsApi" JavaScript object and, for shop or mall URLs, writes
 * a login cookie. The client callbacks and reLoadUrl switch between the page and a load-error
 * view. When a page asks for files, MyWebChromeClient keeps the WebView's callback and shows a
 * popup offering album or camera. The chosen files come back in onActivityResult, which answers
 * the callback once and then clears it.
 */
package com.hospital.cloudbutler.lib_webview.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.billy.cc.core.component.CC;
import com.hospital.cloudbutler.lib_base.model.SwitchMineTabEvent;
import com.hospital.cloudbutler.lib_config.ProjectIPPort;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_webview.R;
import com.hospital.cloudbutler.lib_webview.entity.Image;
import com.hospital.cloudbutler.lib_webview.utils.FileUtils;
import com.hospital.cloudbutler.lib_webview.utils.H5ViewHelper;
import com.hospital.cloudbutler.lib_webview.view.CamerePhotoPopupWindow;
import com.hospital.cloudbutler.lib_webview.view.IBaseH5View;
import com.hospital.cloudbutler.lib_webview.view.MultiImageSelector;
import com.hospital.cloudbutler.lib_webview.view.ZYAgentWeb;
import com.hospital.lib_common_utils.EnvConfigHolder;
import com.hospital.lib_common_utils.Logger;
import com.hospital.lib_common_utils.NetUtil;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AgentWebFragment extends BaseH5ViewFragment implements IBaseH5View.OnWebViewLoadListener{

    /**
     * 创建实例
     */
    public static BaseH5ViewFragment newInstance(String url) {
        AgentWebFragment agentWebFragment = new AgentWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_url",url);
        agentWebFragment.setArguments(bundle);
        return agentWebFragment;
    }


    public AgentWeb agentWeb;
    public LinearLayout content;
    protected View bgView;
    public MyWebChromeClient myWebChromeClient = new MyWebChromeClient(getActivity());
    /**
     * Set when a network-level error arrives and read in onPageFinished, which then resets it so
     * each load is judged on its own.
     */
    private boolean isError = false;
    private CamerePhotoPopupWindow pop = null;
    private List<Image> images = new ArrayList<Image>();
    /**
     * True only while an album pick started from the popup is in progress; onActivityResult hands
     * the selection to the page only when it is set.
     */
    public boolean isAlbumActivity = false;
    /**
     * Paths from the last album pick; passed back to the selector as its preselection, and cleared
     * after they are delivered.
     */
    private ArrayList<String> mSelectPath = new ArrayList<String>();
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    /**
     * Request code for the album selector; the camera reuses
     * REQUEST_STORAGE_WRITE_ACCESS_PERMISSION as its activity request code.
     */
    public static final int REQUEST_IMAGE = 8;
    /**
     * File the camera writes its photo to; kept so onActivityResult can turn it into a URI, since
     * the photo goes to this file rather than into the result intent.
     */
    private File mTmpFile;

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The error view shows when an error was flagged during this load or when there is no
            // network at finish time; otherwise it is hidden.
            if (!isError && NetUtil.isNetAvaliable(getContext())) {
                showLoadErrorView(false);
            } else {
                showLoadErrorView(true);
            }
            isError = false;
            Logger.i(TAG, "onPageFinished: 方法被调用");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // -2：域名解析失败，-6：连接失败，-8：连接超时
            if (errorCode == -2 || errorCode == -6 || errorCode == -8) {
                showLoadErrorView(true);
                // Only these three codes flag the load; other errors still let onPageFinished show
                // the page.
                isError = true;
            }
        }
    };

    /**
     *webView和系统交互
     */
    public final class AndroidtoJsInterface {

        /**
         * Methods of this class are called from page JavaScript through "LonchJsApi", and WebView
         * runs them off the main thread.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void webCallApp(final String command) {
            // The helper is shared through getInstance, so it is pointed at this fragment's view
            // before each command and its answers reach this page.
            H5ViewHelper.getInstance(activity).setWebView(iBaseH5View);
            H5ViewHelper.getInstance(activity).optCommand(command);
        }

        /***
         *  回到主页
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void goAppHome() {
            getActivity().finish();
        }

        /**
         * 跳转到订单页面
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void goOrderPage() {
            // The millisecond timestamp makes each order URL distinct.
            String url = ProjectIPPort.zyshopIPPortServer + "?t=" + System.currentTimeMillis();
            // Goes through this module's WebviewComponent "showWebView" action, which opens
            // AdBrowserActivity with isShowTitle false, then posts SwitchMineTabEvent on the
            // default bus.
            CC.obtainBuilder("WebviewComponent")
                    .setActionName("showWebView")
                    .addParam("url", url)
                    .addParam("isShowTitle",false)
                    .build()
                    .callAsync();
            // 通知切换“我的”页面的标签
            EventBus.getDefault().post(new SwitchMineTabEvent());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again it reloads through reLoadUrl, which re-checks the
        // network first.
        if (!hidden) {
            reLoadUrl();
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        this.content = (LinearLayout) this.rootView.findViewById(R.id.ll_content);
        this.bgView = this.rootView.findViewById(R.id.fl_bg);
        Logger.e("cexo","AgentWebFragment.initViews():" + cacheUrl);
        initWebView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_agent_web;
    }

    @Override
    public void reLoadUrl() {
        // Does nothing when initWebView failed and left agentWeb null.
        if (agentWeb != null) {
            if (NetUtil.isNetAvaliable(getContext())) {
                // History is cleared first, so back presses don't return to pages from before the
                // reload.
                agentWeb.getWebCreator().getWebView().clearHistory();
                // With no cached URL the current page is reloaded; otherwise the cached URL is
                // loaded anew.
                if (TextUtils.isEmpty(cacheUrl)){
                    agentWeb.getUrlLoader().reload();
                }else {
                    agentWeb.getUrlLoader().loadUrl(cacheUrl);
                }
                showLoadErrorView(false);
            } else {
                //网络不佳的时候加载自定义的错误页面
                showLoadErrorView(true);
            }
        }
    }

    @Override
    protected void showLoadErrorView(boolean show) {
        // Loading is stopped only when the error view is being shown, cutting off any load still
        // running behind it.
        if (agentWeb != null && show) {
            agentWeb.getWebCreator().getWebView().stopLoading();
        }
        super.showLoadErrorView(show);
    }

    private void initWebView() {
        try {
            // AgentWeb fills the content layout at full size (-1 is MATCH_PARENT) and draws a
            // progress bar of height 3 in main_color. It starts loading cacheUrl at once, before
            // the settings below are applied.
            agentWeb = AgentWeb.with(this)
                    .setAgentWebParent(this.content, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator(ActivityCompat.getColor(getActivity(), R.color.main_color), 3)//设置进度条颜色与高度
                    .setWebViewClient(webViewClient)
                    .setWebChromeClient(myWebChromeClient)
                    .createAgentWeb()
                    .ready()
                    .go(cacheUrl);
        } catch (Exception e) {
            // On failure agentWeb stays null and iBaseH5View is not set, so reLoadUrl,
            // showLoadErrorView and onBackPressed skip the web view.
            ZYToastUtils.showLongToast("初始化AgentWeb失败~~");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is turned on only outside the online environment.
            if (!EnvConfigHolder.isOnlineEnv()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        agentWeb.getAgentWebSettings().getWebSettings().setAppCacheEnabled(false);
        agentWeb.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);
        String userAgent = agentWeb.getAgentWebSettings().getWebSettings().getUserAgentString();
        // The appended suffix marks requests as coming from the Android app.
        agentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(userAgent + " android: fromMobile-android");

        // 将 java 对象映射到 JS 中，JS 通过 LonchJsApi 调用
        agentWeb.getJsInterfaceHolder().addJavaObject("LonchJsApi", new AndroidtoJsInterface());

        // webCallApp hands this wrapper to H5ViewHelper for every command the page sends.
        iBaseH5View = new ZYAgentWeb(agentWeb);

        writeCookies();
    }

    // 写入 H5 Cookie 使用的字段名
    public static final String HTML_COOKIE_USER_AGENT_KEY = "Authorization";
    /**
     * 跟 H5 约定的写入方法
     * 写入 os、token、sys、clinicId、sysUserId 字段
     */
    private void writeCookies() {

        // Nothing is written without a URL, or for URLs outside the shop and mall sites.
        if (TextUtils.isEmpty(cacheUrl)) return;

        if (!isNeedWriteCookie()) return;

        //清除商城站点的本地存储
        try {
            // Any local storage kept for the mall origin is dropped before the new login is
            // written; failures are only logged.
            WebStorage.getInstance().deleteOrigin(ProjectIPPort.zhiyiMallUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            // Every cookie in the app's WebViews is removed, not just the mall's; the null
            // callback means the removal is not awaited.
            cookieManager.removeAllCookies(null);

            //id为登录账号的id，也就是userID
            String cookie = "{\"os\":\"android\",\"token\":\"" + UserInfoBean.mLoginVO.getUserToken() + "\",\"sys\":\"ygj\"" +
                    ",\"clinicId\":\"" + UserInfoBean.mClinicVO.getId() + "\",\"sysUserId\":\"" + UserInfoBean.mLoginVO.getId() + "\"" + "}";

            // The cookie is scoped to the host part of zhiyiMallUrl, even when cacheUrl matched
            // the shop server instead.
            String domain = new URI(ProjectIPPort.zhiyiMallUrl).getHost();

            Logger.e("cexo","loadurl:" + cacheUrl);
            cookieManager.setCookie(domain, HTML_COOKIE_USER_AGENT_KEY + "=" + cookie);
            // flush persists the cookie store; any exception above, such as a malformed mall URL
            // or missing login data, skips the write and is only logged.
            cookieManager.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    是否为商城网页
    private boolean isNeedWriteCookie(){

        // Matching is by substring. An empty base is skipped because every string contains the
        // empty string. cacheUrl is non-empty here because writeCookies checks it first.
        if (!TextUtils.isEmpty(ProjectIPPort.zyshopIPPortServer)&&cacheUrl.contains(ProjectIPPort.zyshopIPPortServer)){
            return true;
        }
        if (!TextUtils.isEmpty(ProjectIPPort.zhiyiMallUrl) && cacheUrl.contains(ProjectIPPort.zhiyiMallUrl)){
            return true;
        }

        return false;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    public boolean onBackPressed() {
        // True means the press was used to step back in the web view's own history.
        if (agentWeb != null && agentWeb.back()) {
            return true;
        }
        return false;
    }

    /**
     * Answers a pending single-file chooser with null, meaning nothing was picked, then drops it;
     * errors are ignored.
     */
    public void cleanCallback() {
        try {
            if (myWebChromeClient.mFilePathCallback != null) {
                myWebChromeClient.mFilePathCallback.onReceiveValue(null);
                myWebChromeClient.mFilePathCallback = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same as cleanCallback, but for the multi-file callback from onShowFileChooser; the WebView
     * expects each such callback to be answered once.
     */
    public void cleanCallbacks() {
        try {
            if (myWebChromeClient.uploadMsgArr != null) {
                myWebChromeClient.uploadMsgArr.onReceiveValue(null);
                myWebChromeClient.uploadMsgArr = null;
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    ZYToastUtils.showShortToast("上传中，请稍等...");
                    images.clear();
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    // The selection is delivered only when the pick began from the popup's album
                    // button.
                    if (isAlbumActivity) {
                        Uri[] uris = new Uri[mSelectPath.size()];
                        for (int i = 0; i < mSelectPath.size(); i++) {
                            uris[i] = Uri.fromFile(new File(mSelectPath.get(i)));
                        }
                        try {
                            // uploadMsgArr may already be null; the resulting exception is caught
                            // and leads only to a cleanup.
                            myWebChromeClient.uploadMsgArr.onReceiveValue(uris);
                        } catch (Exception e) {
                            cleanCallbacks();
                        }
                        mSelectPath.clear();
                        isAlbumActivity = false;
                    }
                    // Returns without the resets at the end, so uploadMsgArr is not nulled on this
                    // path.
                    return;
                // Camera result: the photo was written to mTmpFile, so its file URI is sent as a
                // one-item array.
                case REQUEST_STORAGE_WRITE_ACCESS_PERMISSION:
                    ZYToastUtils.showLongToast("上传中，请稍等...");
                    Uri uri = Uri.fromFile(mTmpFile);
                    if (myWebChromeClient.uploadMsgArr != null) {
                        myWebChromeClient.uploadMsgArr.onReceiveValue(new Uri[]{uri});
                    }
                    break;
                default:
                    cleanCallback();
                    cleanCallbacks();
                    break;
            }
        } else {
            // A cancelled or failed result answers both pending callbacks with null.
            cleanCallback();
            cleanCallbacks();
        }
        // Both callbacks are dropped after every result except REQUEST_IMAGE, so the next chooser
        // starts with a fresh one.
        myWebChromeClient.uploadMsgArr = null;
        myWebChromeClient.mFilePathCallback = null;
    }

    /**
     * Created once as a field. The single-file openFileChooser overloads only store their
     * callback. onShowFileChooser stores a multi-file callback and opens the popup.
     */
    public class MyWebChromeClient extends WebChromeClient {
        Activity mContext;
        public ValueCallback<Uri> mFilePathCallback;
        public ValueCallback<Uri[]> uploadMsgArr;
        public MyWebChromeClient(Activity activity) {
            this.mContext = activity;
        }

        @Override
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mFilePathCallback = uploadMsg;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            openFileChooser(filePathCallback, "");

        }

        @Override
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            openFileChooser(filePathCallback, acceptType);
        }

        //设置上传图片方法
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A new popup is built for every request; returning true tells the WebView the app
            // handles the chooser and will answer filePathCallback.
            initImage();
            uploadMsgArr = filePathCallback;
            pop.showPopupWindow(webView);
            return true;
        }
    }

    //选择图片
    private void pickImage() {
        if (Build.VERSION.SDK_INT >= 16) {
            // Without read permission, the permission is requested and the selector is not opened
            // on this tap.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
                return;
            }
        }


        MultiImageSelector selector = MultiImageSelector.create(getActivity());
        selector.showCamera(false);
        // max select image amount
        selector.count(9);
        // select mode (MultiImageSelector.MODE_SINGLE OR MultiImageSelector.MODE_MULTI)
        selector.multi();
        // default select images (support array list)
        selector.origin(mSelectPath);
        // The selector allows up to 9 images, shows no camera tile and starts with the previous
        // paths selected; its result arrives as REQUEST_IMAGE.
        selector.start(AgentWebFragment.this, REQUEST_IMAGE);
    }

    void initImage() {
        //初始化popWindow
        pop = new CamerePhotoPopupWindow(getActivity(), bgView);
        pop.setCameraShow(true);
        // Closing the popup hides the dim background and cancels any pending multi-file callback.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgView.setVisibility(View.GONE);
                cleanCallbacks();
            }
        });
        pop.setPhotoBtn("从相册获取", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before picking so that onActivityResult knows the result came from the album
                // button.
                isAlbumActivity = true;
                pickImage();
            }
        });
        pop.setCameraBtn("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCameraAction();
            }
        });
        pop.setCancelBtn("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    private void showCameraAction() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale_write_storage), REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
        } else {
            // 跳转到系统照相机
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Nothing happens if no camera app can handle the intent.
            if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // 设置系统相机拍照后的输出路径
                // 创建临时文件
                try {
                    mTmpFile = FileUtils.createTmpFile(getActivity());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If the temp file could not be created, the camera is not started.
                if (mTmpFile != null && mTmpFile.exists()) {
                    // The file is shared through a FileProvider whose authority is the package
                    // name plus ".fileprovider", which must match a provider declared by the app.
                    Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", mTmpFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Camera permission is requested through the activity with code 1000, and
                        // the camera is not started on this tap.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1000);
                    } else {
                        // 调取系统相机
                        startActivityForResult(cameraIntent, REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
                    }
                }
            }
        }
    }


    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system advises it, a dialog explains the reason first and requests only if the
        // user taps OK; cancel leaves the permission unrequested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.mis_permission_dialog_title).setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null).show();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
        }
    }


    /**
     * Loading-listener callbacks: a page start shows the loading text, and a finish clears
     * isLoading and closes it.
     */
    @Override
    public void onPageStart() {
        showLoading(getString(R.string.txt_loading));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a result is delivered before this dismissal's
        // listener cancels any callback still pending.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    @Override
    public void onPageFinished() {
        isLoading = false;
        closeLoading();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

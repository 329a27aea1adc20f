/**
 * Stand-in for JVerification (cn.jiguang.sdk:jverification, not served; the operator one-click
 * sign-in service it talks to can't run here), written from the app's calls. Every answer says one-click sign-in is not available, so the
 * app stays on its own SMS / password login. Callbacks come on the main thread, after the call
 * returns, as the SDK's do.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {

    private static final int CODE_INIT_FAILED = 8004;
    private static final int CODE_NETWORK_NOT_SUPPORTED = 2016;
    private static final int CODE_DISMISS_FAILED = 1;
    private static final String MSG_INIT_FAILED = "init failed: one-click login is not available";
    private static final String MSG_NETWORK_NOT_SUPPORTED = "当前网络环境不支持认证";
    private static final String MSG_NO_AUTH_PAGE = "授权页不存在";

    public static void init(Context context, RequestCallback<String> callback) {
        post(() -> callback.onResult(CODE_INIT_FAILED, MSG_INIT_FAILED));
    }

    /**
     * The stand-in writes no SDK log, so there is nothing to switch.
     */
    public static void setDebugMode(boolean enable) {
    }

    /**
     * Whether the network allows one-click sign-in: never here.
     */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        post(() -> listener.onResult(CODE_NETWORK_NOT_SUPPORTED, MSG_NETWORK_NOT_SUPPORTED, null));
    }

    /**
     * Nothing was pre-fetched, so there is nothing to clear.
     */
    public static void clearPreLoginCache() {
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        post(() -> listener.onResult(CODE_NETWORK_NOT_SUPPORTED, MSG_NETWORK_NOT_SUPPORTED, null, null));
    }

    /**
     * The authorization page is never shown here, so the configs have no page to style.
     */
    public static void setCustomUIWithConfig(JVerifyUIConfig portraitConfig, JVerifyUIConfig landscapeConfig) {
    }

    /**
     * No authorization page is open, so closing one fails.
     */
    @SuppressWarnings("unchecked")
    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback callback) {
        post(() -> callback.onResult(CODE_DISMISS_FAILED, MSG_NO_AUTH_PAGE));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

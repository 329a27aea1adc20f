/*
 * Tests the mall tab's web page and the in-app H5 browser together with their JS bridge. Instead
 * of running page script, page() finds the bridge object registered as LonchJsApi and invokes one
 * of its JavascriptInterface methods on a separate thread, as a page call would arrive. The app's
 * replies are read back in three ways: as the last URL loaded into the web view (javascript: calls
 * into the page), as toasts, or as PayHelper's log lines. openMall, h5Fragment and webOf locate
 * the web view inside the fragment that hosts it.
 */
package com.hospital.cloudbutler.web;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hospital.cloudbutler.AppTestBase;
import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_config.ProjectIPPort;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_pay.utils.PayHelper;
import com.hospital.cloudbutler.lib_webview.activity.AdBrowserActivity;
import com.hospital.cloudbutler.lib_webview.fragment.AgentWebFragment;
import com.hospital.cloudbutler.view.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall tab and any in-app H5 page, with the page's JS bridge LonchJsApi. */
public class H5PageTest extends AppTestBase {

    @Test
    public void mallTabLoadsTheMallWithTheLoginCookie() throws Exception {
        WebView web = webOf(openMall(signIn("13800138000")));
        // The mall URL carries a t query parameter after the configured base address.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(ProjectIPPort.zhiyiMallUrl + "?t="));
        assertTrue(web.getSettings().getUserAgentString().endsWith(" android: fromMobile-android"));
        String cookie = CookieManager.getInstance().getCookie(ProjectIPPort.zhiyiMallUrl);
        // The cookie holds an Authorization JSON with the signed-in user's token, clinic and user
        // ids. On failure, the whole cookie is printed as the assertion message.
        assertTrue(cookie, cookie.contains("Authorization={\"os\":\"android\",\"token\":\""
                + UserInfoBean.mLoginVO.getUserToken() + "\",\"sys\":\"ygj\",\"clinicId\":\"c1001\",\"sysUserId\":\"u2001\"}"));
    }

    @Test
    public void payingWithAlipayFromTheMallReachesBillingWhichAnswersUnpaid() throws Exception {
        // Registering the package in the shadow package manager makes the app treat that payment
        // app as installed.
        installApp("com.eg.android.AlipayGphone");
        WebView web = webOf(openMall(signIn("13800138000")));
        // Here payData is a JSON string nested inside args; the WeChat test passes it as an
        // object.
        page(web, "webCallApp", "{\"sn\":\"p1\",\"command\":\"pay\",\"args\":{\"payChannel\":2,\"payData\":\"{\\\"orderNo\\\":\\\"o1\\\"}\"}}");
        Idle.until("the pay toast", () -> toastIs("支付H5收到回调"));
        // PayHelper logs the result code it answers with, and billing is expected to report the
        // failure code.
        assertTrue(ShadowLog.getLogsForTag(PayHelper.TAG).stream()
                .anyMatch(l -> l.msg.contains("s:" + PayHelper.RESULT_CODE_FAIL)));
    }

    @Test
    public void payingWithWechatNotInstalledAnswersThePageNoPayWay() throws Exception {
        WebView web = webOf(openMall(signIn("13800138000")));
        page(web, "webCallApp", "{\"sn\":\"p2\",\"command\":\"pay\",\"args\":{\"payChannel\":1,\"payData\":{\"orderNo\":\"o1\"}}}");
        Idle.until("the answer to the page", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:LonchJsApi.appCallWeb(\"p2\","));
        // The answer is the second argument of the JavaScript call: the text after the first
        // comma, minus the closing parenthesis. Wrapping it as the value of "a" lets JSONObject
        // decode the quoted string, which is then parsed as the answer. For
        // appCallWeb("p2","{\"opFlag\":false}"), this gives {"a":"{\"opFlag\":false}"} and then
        // {"opFlag":false}.
        JSONObject answer = new JSONObject(new JSONObject("{\"a\":" + js.substring(js.indexOf(',') + 1, js.length() - 1) + "}").getString("a"));
        assertFalse(answer.getBoolean("opFlag"));
        assertTrue(answer.getJSONObject("args").getBoolean("noPayWay"));
        assertEquals("您还没有安装微信，请先安装微信客户端", answer.getString("error"));
    }

    @Test
    public void unknownBridgeCommandIsIgnored() throws Exception {
        WebView web = webOf(openMall(signIn("13800138000")));
        String loaded = shadowOf(web).getLastLoadedUrl();
        String toast = lastToast();
        page(web, "webCallApp", "{\"sn\":\"x1\",\"command\":\"scanCode\",\"args\":{}}");
        // A condition that is always true returns after letting the main looper run its queued
        // work once.
        Idle.until("the main thread", () -> true);
        // Nothing may have been loaded or toasted, so the URL and the toast are unchanged.
        assertEquals(loaded, shadowOf(web).getLastLoadedUrl());
        assertEquals(toast, lastToast());
    }

    @Test
    public void openingAMiniProgramFromThePageSaysWechatIsNotInstalled() throws Exception {
        WebView web = webOf(openMall(signIn("13800138000")));
        page(web, "webCallApp", "{\"sn\":\"m1\",\"command\":\"openMiniProgram\",\"args\":{\"appId\":\"gh_1\",\"path\":\"pages/index\"}}");
        Idle.until("the WeChat message", () -> toastIs("您还没有安装微信，请先安装微信客户端"));
    }

    @Test
    public void orderPageOpensInAnInAppH5PageThatGoesBackHome() throws Exception {
        MainActivity main = signIn("13800138000");
        page(webOf(openMall(main)), "goOrderPage");
        AdBrowserActivity browser = follow(AdBrowserActivity.class);
        WebView web = webOf(h5Fragment(browser));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(ProjectIPPort.zyshopIPPortServer + "?t="));
        // The main pager stays on the mall tab while the browser is open.
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        page(web, "goAppHome");
        Idle.until("the page to close", browser::isFinishing);
    }

    @Test
    public void uploadingAPictureHandsTheChosenFileToThePage() throws Exception {
        MainActivity main = signIn("13800138000");
        WebView web = webOf(openMall(main));
        Uri[][] chosen = new Uri[1][];
        // The chooser callback is a lambda that stores the URIs it is given. The other parameters
        // are passed as null.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, null);
        View album = Tabs.viewWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册获取");
        album.performClick();
        // the mall tab's points query may start its own screen meanwhile, so look past later starts for the album
        android.content.Intent[] pick = new android.content.Intent[1];
        Idle.until("the album", () -> {
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            // Each call consumes one started intent, so unrelated starts are skipped until the
            // album request is found.
            while (started != null && !android.content.Intent.ACTION_GET_CONTENT.equals(started.intent.getAction())) {
                started = shadowOf(main).getNextStartedActivityForResult();
            }
            pick[0] = started == null ? null : started.intent;
            return pick[0] != null;
        });
        // The result goes back through the main activity, which passes the chosen URI on to the
        // web view's callback.
        shadowOf(main).receiveResult(pick[0], Activity.RESULT_OK,
                new android.content.Intent().setData(Uri.parse("file:///sdcard/DCIM/a.jpg")));
        Idle.until("the chosen file", () -> chosen[0] != null);
        assertEquals("/sdcard/DCIM/a.jpg", chosen[0][0].getPath());
    }

    /** Taps the 商城 tab and returns its page once its web view exists. */
    private AgentWebFragment openMall(MainActivity main) throws Exception {
        Tabs.tap(main, "商城");
        // The fragment must be visible as well as created, since the tab's fragment may exist
        // before it is shown.
        Idle.until("the mall page", () -> h5Fragment(main) != null && h5Fragment(main).isVisible());
        return h5Fragment(main);
    }

    private static AgentWebFragment h5Fragment(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // A fragment whose agentWeb is still null has no web view yet, so it is skipped.
            if (f instanceof AgentWebFragment && ((AgentWebFragment) f).agentWeb != null) {
                return (AgentWebFragment) f;
            }
        }
        return null;
    }

    private static WebView webOf(AgentWebFragment f) {
        return f.agentWeb.getWebCreator().getWebView();
    }

    /** Calls the page's bridge as its script does: a @JavascriptInterface method of LonchJsApi, on the bridge thread. */
    private static void page(WebView web, String method, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("LonchJsApi");
        assertNotNull(bridge);
        Method m = null;
        // Only methods carrying JavascriptInterface count. If several share the name, the last one
        // found is used.
        for (Method each : bridge.getClass().getMethods()) {
            if (each.getName().equals(method) && each.isAnnotationPresent(JavascriptInterface.class)) {
                m = each;
            }
        }
        assertNotNull(method, m);
        Throwable[] failure = new Throwable[1];
        Method call = m;
        // The call runs on its own thread, not the test's main thread. Anything it posts to the
        // main thread runs only once the looper is idled, which is why tests then wait.
        Thread thread = new Thread(() -> {
            try {
                call.invoke(bridge, args);
            } catch (Throwable t) {
                failure[0] = t;
            }
        }, "JavaBridge");
        thread.start();
        // Joining makes the call finish before the test goes on. A failure is rethrown here,
        // wrapped as it came from reflection.
        thread.join();
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    private static boolean toastIs(String text) {
        // The toast text is trimmed before comparing, so leading or trailing spaces in the app's
        // message do not matter.
        return lastToast() != null && text.equals(lastToast().trim());
    }

    private static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}

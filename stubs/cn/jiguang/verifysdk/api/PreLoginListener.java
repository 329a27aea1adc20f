/**
 * Stand-in for JVerification (cn.jiguang.sdk:jverification, not served; the operator one-click
 * sign-in service it talks to can't run here), written from the app's calls.
 */
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface PreLoginListener {

    void onResult(int code, String content, JSONObject operatorReturn);
}

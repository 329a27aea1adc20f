/**
 * Stand-in for JVerification (cn.jiguang.sdk:jverification, not served; the operator one-click
 * sign-in service it talks to can't run here), written from the app's calls.
 */
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {

    /**
     * code 6000 gives the login token in content.
     */
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}

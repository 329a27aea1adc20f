/**
 * Stand-in for ShareSDK (Mob, not served; no share client is there), written from the app's
 * calls: only the type of the share parameters is named by the app.
 */
package cn.sharesdk.framework;

public abstract class Platform {

    public static class ShareParams {
    }
}

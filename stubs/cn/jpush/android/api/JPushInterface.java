/**
 * Stand-in for JPush (cn.jiguang.sdk:jpush, not served; its push service can't run here), written
 * from the app's calls. No pushes arrive; the alias and tags the app registers are kept in memory.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    /**
     * The stand-in writes no SDK log, so there is nothing to switch.
     */
    public static void setDebugMode(boolean debugMode) {
    }

    /**
     * There is no push service to connect to.
     */
    public static void init(Context context) {
    }

    /**
     * The sequence is ignored and no result is ever delivered, unlike JPush, which reports each
     * alias and tag operation with its sequence to the app's JPushMessageReceiver.
     */
    public static synchronized void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags = tags == null ? Collections.<String>emptySet() : new LinkedHashSet<>(tags);
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        tags = Collections.emptySet();
    }

    /**
     * The alias registered now, null when none (read by tests; the real SDK keeps it on JPush's server).
     */
    public static synchronized String registeredAlias() {
        return alias;
    }

    /**
     * The tags registered now (read by tests; the real SDK keeps them on JPush's server).
     */
    public static synchronized Set<String> registeredTags() {
        return tags;
    }
}

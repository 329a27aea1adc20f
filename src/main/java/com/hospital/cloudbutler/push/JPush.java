/*
 * Static facade over the JPush SDK. init must run first because register and unRegister pass the
 * stored application context to every SDK call. Each alias or tag operation takes a fresh sequence
 * number from a shared counter.
 */
package com.hospital.cloudbutler.push;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送：初始化，登录后以用户 id 注册别名和标签，退出登录时注销
 */
public final class JPush {

    /**
     * The application context, kept so the holder never pins an Activity.
     */
    private static Context mContext;

    /**
     * 别名/标签操作的序号，每次操作递增
     */
    private static int sequence = 0;

    private JPush() {
    }

    public static void init(Context context) {
        mContext = context.getApplicationContext();
        JPushInterface.init(mContext);
    }

    /**
     * 注册别名和标签
     */
    public static void register(String alias, Set<String> tags) {
        // Pre-increment means each call takes a new number: a first register uses 1 for the alias
        // and 2 for the tags.
        JPushInterface.setAlias(mContext, ++sequence, alias);
        JPushInterface.setTags(mContext, ++sequence, tags);
    }

    /**
     * 注销别名和标签
     */
    public static void unRegister() {
        JPushInterface.deleteAlias(mContext, ++sequence);
        JPushInterface.cleanTags(mContext, ++sequence);
    }
}

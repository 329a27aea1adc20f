/*
 * Handles JPush broadcasts. A custom message becomes one of two local broadcasts, chosen by its
 * JSON "data" field. A tapped notification opens ScreenCloudBindActivity with the push extras.
 * Messages containing this device's IMEI are dropped, so a device ignores its own pushes.
 */
package com.elteza.lib_screen_cloud_mgr.jpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elteza.lib_screen_cloud_mgr.bind.ScreenCloudBindActivity;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;

/**
 * 自定义接收器
 * <p>
 * 处理推送的自定义消息和通知点击
 */
public class MyReceiver extends BroadcastReceiver {

    /**
     * Re-fetched from the context on every handled message and used only inside onReceive.
     */
    private LocalBroadcastManager localBroadcastManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            bundle.getString("cn.jpush.android.TITLE");
            //消息内容
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            // 忽略本设备发出的消息
            if (message.contains(CacheDataSource.getImei())) return;
            // For {"data":"patient"} the first broadcast action is sent; any other value,
            // including a missing one, sends the second.
            JSONObject jsonObject = JSON.parseObject(message);
            String type = jsonObject.getString("data");
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
            if ("patient".equals(type)) {
                Intent mintent = new Intent("com.nyl.orderlybroadcast.AnotherBroadcastReceiver");
                localBroadcastManager.sendBroadcast(mintent);
            } else {
                Intent mintent = new Intent("com.nyl.orderlybroadcast.AnotherBroadcastReceiver1");
                localBroadcastManager.sendBroadcast(mintent);
            }


        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d("TAG", "[MyReceiver] 用户点击打开了通知");
            Intent i = new Intent(context, ScreenCloudBindActivity.class);
            i.putExtras(bundle);
            // NEW_TASK is needed because a receiver's context is not an Activity and cannot start
            // one without it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        }
    }


}

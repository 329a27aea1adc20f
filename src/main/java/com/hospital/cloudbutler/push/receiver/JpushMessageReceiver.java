package com.hospital.cloudbutler.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hospital.cloudbutler.push.bean.PushMessageBean;
import com.hospital.lib_common_utils.GsonParseUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光推送的患者提醒通知：附加字段为 PushMessageBean（患者的血压数据和提醒标题），转给工作台的消息通知栏
 */
public class JpushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reads the JSON under the JPush extra key and maps it to PushMessageBean.
        PushMessageBean pushMessageBean = GsonParseUtils.gsonToBean(intent.getStringExtra("cn.jpush.android.EXTRA"), PushMessageBean.class);
        // 其他通知（如云屏）没有患者数据
        if (pushMessageBean != null && pushMessageBean.getBloodDTO() != null) {
            // Only messages carrying blood data are posted on the default EventBus; every other
            // payload is silently dropped.
            EventBus.getDefault().post(pushMessageBean);
        }
    }
}

package com.hospital.cloudbutler.lib_online_marketing.activity.listener;

/**
 * 拖拽状态监听，与屏幕广告管理的 DragListener 相同
 */
public interface DragListener extends com.elteza.lib_screen_cloud_mgr.bind.advertisement.listener.DragListener {
}

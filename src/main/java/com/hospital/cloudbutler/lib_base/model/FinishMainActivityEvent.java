package com.hospital.cloudbutler.lib_base.model;

/**
 * 关闭首页的事件（退出登录时发送）
 */
public class FinishMainActivityEvent {
}

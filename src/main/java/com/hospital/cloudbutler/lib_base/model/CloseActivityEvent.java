package com.hospital.cloudbutler.lib_base.model;

/**
 * 关闭登录页的事件（进入首页后发送）
 */
public class CloseActivityEvent {
}

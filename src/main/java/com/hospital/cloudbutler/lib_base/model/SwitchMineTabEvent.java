package com.hospital.cloudbutler.lib_base.model;

/**
 * 切换到首页“我的”页签的事件
 */
public class SwitchMineTabEvent {
}

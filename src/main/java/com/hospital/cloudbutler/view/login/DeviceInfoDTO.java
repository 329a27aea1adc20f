package com.hospital.cloudbutler.view.login;

import com.elteza.lib_screen_cloud_mgr.lib_user.cto.LoginParmar;

/**
 * 登录时上报的设备信息；与队列模块的LoginParmar.DeviceBean是同一份数据
 */
public class DeviceInfoDTO extends LoginParmar.DeviceBean {
}

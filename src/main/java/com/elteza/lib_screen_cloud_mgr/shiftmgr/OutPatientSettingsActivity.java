package com.elteza.lib_screen_cloud_mgr.shiftmgr;

import com.elteza.lib_screen_cloud_mgr.lib_user.activity.drawlayout.DrawActivity;

/**
 * 门诊设置：与 DrawActivity 是同一个页面容器（按 "key" 显示公告设置、营业时间、排班挂号、停诊设置或取号二维码），
 * 停诊列表与新增停诊用 DrawActivity 的 setAddClose 切换。
 */
public class OutPatientSettingsActivity extends DrawActivity {
}

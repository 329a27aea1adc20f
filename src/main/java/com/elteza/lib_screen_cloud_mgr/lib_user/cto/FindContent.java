package com.elteza.lib_screen_cloud_mgr.lib_user.cto;

/**
 * 找回密码的结果（FindView.onFindResult 的参数）；调用方不读取其中任何字段。
 */
public class FindContent {
}

/*
 * A view contract that adds one callback to BaseView, which receives a FindContent result.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.activity.findpwd;

import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BaseView;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.FindContent;

public  interface FindView extends BaseView{

    void onFindResult(FindContent findContent);
}

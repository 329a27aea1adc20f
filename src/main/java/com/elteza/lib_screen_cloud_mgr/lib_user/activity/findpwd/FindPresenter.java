/*
 * A presenter for FindView that builds on BasePresenter with a context and holds a FindModel; it
 * adds no methods of its own.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.activity.findpwd;

import android.content.Context;

import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BasePresenter;

public class FindPresenter extends BasePresenter<FindView> {

    private FindModel findModel = new FindModel();

    FindPresenter(Context context) {
        super(context);
    }
}

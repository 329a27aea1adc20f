/*
 * An empty model class with no fields or methods, held by FindPresenter.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.activity.findpwd;

public class FindModel {
}

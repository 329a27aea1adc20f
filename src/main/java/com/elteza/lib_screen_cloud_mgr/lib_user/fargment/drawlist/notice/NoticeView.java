/*
 * Callbacks the notice presenter uses to hand back a fetched notice and to signal a completed
 * save.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.notice;

import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BaseView;

public interface NoticeView extends BaseView {
    void onGetNoticeResult(NoticeCto body);

    void onSaveNoticeResult();
}

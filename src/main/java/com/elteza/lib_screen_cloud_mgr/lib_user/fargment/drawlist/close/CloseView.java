/*
 * Callbacks that ClosePresenter invokes only after a successful reply, one per request.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.close;

import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BaseView;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.CloseCto;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.SaveCloseCto;

import java.util.ArrayList;

public interface CloseView extends BaseView {

  void onGetCloseListResult(ArrayList<CloseCto> list);

  /**
   * Carries no data, so implementers reload the list themselves.
   */
  void onDelCloseListResult();

  void onSaveCloseListResult(SaveCloseCto data);

}

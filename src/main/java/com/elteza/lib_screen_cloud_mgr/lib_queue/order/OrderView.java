/*
 * Callbacks through which OrderPresenter hands back the order list and the outcome of joining
 * registration.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.order;

import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.base.BaseView;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.OrderContent;

public interface OrderView extends BaseView {

    void onOrderdResult(OrderContent orderContent);
    void onAddwResult(String url);


}

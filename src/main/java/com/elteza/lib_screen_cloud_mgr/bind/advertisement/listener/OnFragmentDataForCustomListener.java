package com.elteza.lib_screen_cloud_mgr.bind.advertisement.listener;

import com.elteza.lib_screen_cloud_mgr.bind.entity.AdvertisingInfoEntity;

import java.util.List;

/**
 * 目前fragment页面自定义的更新顺序
 */
public interface OnFragmentDataForCustomListener {

    /**
     * 传递自定义页面顺序的回调
     *
     * @param dataList 自定义页面顺序的集合
     */
    void onFragmentForCustomData(List<AdvertisingInfoEntity> dataList);
}

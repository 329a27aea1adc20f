package com.elteza.lib_screen_cloud_mgr.bind.advertisement.listener;

import com.elteza.lib_screen_cloud_mgr.bind.entity.AdvertisingInfoEntity;

import java.util.List;

/**
 * 目前fragment页面排列的系统广告顺序
 */
public interface OnFragmentDataForSystemListener {

    /**
     * 传递系统广告顺序的回调
     *
     * @param dataList 系统广告顺序的集合
     */
    void onFragmentForSystemData(List<AdvertisingInfoEntity> dataList);
}

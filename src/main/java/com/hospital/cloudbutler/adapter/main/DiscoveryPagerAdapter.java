/*
 * Pager adapter for the discovery tab: each position in the shared menu list becomes an H5 page
 * built from that entry's url, and setPrimaryItem tracks which page is on screen so
 * getCurrentFragment can return it.
 */
package com.hospital.cloudbutler.adapter.main;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hospital.cloudbutler.lib_commin_ui.base.ZYBaseFragment;
import com.hospital.cloudbutler.lib_webview.utils.H5ViewHelper;
import com.hospital.cloudbutler.model.main.discovery.DiscoveryMenuInfoEntity;

import java.util.ArrayList;

/**
 * 发现页：每个菜单项对应一个H5页面
 */
public class DiscoveryPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * 与DiscoveryFragment共用同一个列表
     */
    private ArrayList<DiscoveryMenuInfoEntity> discoveryMenuInfoEntities;
    private ZYBaseFragment currentFragment;

    public DiscoveryPagerAdapter(Context context, FragmentManager fm, ArrayList<DiscoveryMenuInfoEntity> discoveryMenuInfoEntities) {
        super(fm);
        this.context = context;
        this.discoveryMenuInfoEntities = discoveryMenuInfoEntities;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position exists yet; since
        // item ids default to the position, a created page is reused even if the url at that
        // position later changes.
        return H5ViewHelper.getInstance(context).createH5ViewFragment(discoveryMenuInfoEntities.get(position).getUrl());
    }

    @Override
    public int getCount() {
        return discoveryMenuInfoEntities == null ? 0 : discoveryMenuInfoEntities.size();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // A page that is not a ZYBaseFragment sets currentFragment to null rather than leaving a
        // stale earlier page.
        currentFragment = object instanceof ZYBaseFragment ? (ZYBaseFragment) object : null;
    }

    /**
     * 当前显示的H5页面
     */
    public ZYBaseFragment getCurrentFragment() {
        return currentFragment;
    }
}

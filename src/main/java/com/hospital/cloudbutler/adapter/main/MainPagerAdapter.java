/*
 * Pager adapter for the main tabs: getItem chooses a native fragment or an H5 page from each
 * entry's appButtonUrl, getCount follows the shared list, and setPrimaryItem records the visible
 * page for getCurrentFragment. A null list yields zero tabs.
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
import com.hospital.cloudbutler.model.main.MainMenuInfoEntity;
import com.hospital.cloudbutler.view.main.discovery.DiscoveryFragment;
import com.hospital.cloudbutler.view.main.mine.MineFragment;
import com.hospital.cloudbutler.view.main.workbach.WorkbachFragment;

import java.util.ArrayList;

/**
 * 首页Tab页面：按菜单项的appButtonUrl创建工作台、发现、我的页面，其余地址为H5页面（如商城）
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * 与MainActivity共用同一个列表，列表变化后调用notifyDataSetChanged即可
     */
    private ArrayList<MainMenuInfoEntity> mainMenuInfoEntities;
    private ZYBaseFragment currentFragment;

    public MainPagerAdapter(Context context, FragmentManager fm, ArrayList<MainMenuInfoEntity> mainMenuInfoEntities) {
        super(fm);
        this.context = context;
        this.mainMenuInfoEntities = mainMenuInfoEntities;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The same field is either a keyword or a page address: "workbach", "discovery" and "mine"
        // pick native tabs, e.g. an entry with "mine" yields MineFragment, while any other value,
        // such as a shop url, is loaded as H5. Literal-first equals keeps a null value from
        // throwing; it falls through to the H5 branch.
        String appButtonUrl = mainMenuInfoEntities.get(position).getAppButtonUrl();
        if ("workbach".equals(appButtonUrl)) {
            return WorkbachFragment.newInstance();
        } else if ("discovery".equals(appButtonUrl)) {
            return DiscoveryFragment.newInstance();
        } else if ("mine".equals(appButtonUrl)) {
            return new MineFragment();
        }
        return H5ViewHelper.getInstance(context).createH5ViewFragment(appButtonUrl);
    }

    @Override
    public int getCount() {
        return mainMenuInfoEntities == null ? 0 : mainMenuInfoEntities.size();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Pages not of type ZYBaseFragment clear currentFragment, so callers of getCurrentFragment
        // must handle null.
        currentFragment = object instanceof ZYBaseFragment ? (ZYBaseFragment) object : null;
    }

    /**
     * 当前显示的页面，尚未创建页面时为null
     */
    public ZYBaseFragment getCurrentFragment() {
        return currentFragment;
    }
}

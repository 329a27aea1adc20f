/*
 * Serves fragments straight from the list it holds. getItemId and getItemPosition work together so
 * that a replaced list really swaps pages instead of reusing the fragments cached at the same
 * positions.
 */
package com.hospital.cloudbutler.lib_patient.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：按列表顺序显示页面，updateData 换成新的页面列表
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * 替换页面列表并刷新
     */
    public void updateData(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * 以页面对象本身区分页面，换成新列表后新的 Fragment 才会被加载，而不是沿用同位置的旧页面
     */
    @Override
    public long getItemId(int position) {
        // Identity hash, not equals, so two different fragment objects at position 0 get different
        // ids.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Checked for each attached page after notifyDataSetChanged. A fragment missing from the
        // new list gets POSITION_NONE and is removed, and one still present keeps its index or
        // moves to its new one.
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}

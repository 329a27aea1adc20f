/*
 * Shows the order lists as three swipeable pages (all, executed, not executed) under a tab strip.
 * bindData creates one PatientSutaiListFragment per list type and hands them to a
 * ViewPagerAdapter. binMagicIndicator then builds a CommonNavigator whose tabs come from
 * TAB_TEXT_IDS. ViewPagerHelper links the MagicIndicator to the ViewPager, so swiping moves the
 * tab highlight, and tapping a tab switches the page. Tabs and pages are matched only by position,
 * so the label list and the fragment list must stay in the same order.
 */
package com.hospital.cloudbutler.lib_patient.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.adapter.ViewPagerAdapter;
import com.hospital.cloudbutler.lib_patient.fragment.PatientSutaiListFragment;
import com.hospital.cloudbutler.lib_patient.view.TabItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 苏泰单
 */

public class PatientSutaiOrderActivity extends BaseTitleActivity {

    /**
     * Tab labels in page order: index 0 is all, 1 executed, 2 not executed. The navigator's tab
     * count is this list's size, so each entry needs a fragment at the same index in bindData.
     */
    private static final List<Integer> TAB_TEXT_IDS = Arrays.asList(R.string.txt_sutai_order_tab_all,
            R.string.txt_sutai_order_tab_executed,R.string.txt_sutai_order_tab_not_executed);
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_sutai_order);
        initViews();
        // initListeners is empty; every listener is set inside binMagicIndicator while the tabs
        // are built.
        initListeners();
        bindData();
    }

    private void initViews() {
        initTitleBar(true, getString(R.string.title_sutai_order));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
    }

    private void bindData() {
        //绑定数据到ViewPager
        List<Fragment> list = new ArrayList<>();
        list.add(PatientSutaiListFragment.newInstance(PatientSutaiListFragment.SUTAI_LIST_TYPE_ALL));//全部
        list.add(PatientSutaiListFragment.newInstance(PatientSutaiListFragment.SUTAI_LIST_TYPE_EXECUTED));//已执行
        list.add(PatientSutaiListFragment.newInstance(PatientSutaiListFragment.SUTAI_LIST_TYPE_TO_BE_EXECUTED));//未执行
        // The adapter must be set before binMagicIndicator runs, since the tab click handlers and
        // ViewPagerHelper.bind work against this pager.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), list));
        //绑定MagicIndicator和ViewPager
        binMagicIndicator();//绑定控件
    }

    private void binMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode, together with a title weight of 1 for every tab, spreads the three tabs
        // evenly across the strip instead of scrolling them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_TEXT_IDS.size();
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(PatientSutaiOrderActivity.this);
                // Each tab is a TabItem inflated from pager_title_layout and wrapped in a
                // CommonPagerTitleView; the final local lets the listener below reach this tab's
                // own item.
                final TabItem patientSutaiTabItem = (TabItem) LayoutInflater.from(PatientSutaiOrderActivity.this).inflate(R.layout.pager_title_layout, null);
                patientSutaiTabItem.setData(getString(TAB_TEXT_IDS.get(index)));
                commonPagerTitleView.setContentView(patientSutaiTabItem);
                // Only selection toggles the TabItem's selected state; onLeave and onEnter are
                // left empty, so nothing changes on the tab while a swipe is in progress.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        patientSutaiTabItem.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        patientSutaiTabItem.setSelected(false);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // index is final, so the lambda jumps to this tab's own page when the tab is
                // tapped.
                commonPagerTitleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(index);
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A white underline of fixed size. MODE_EXACTLY uses the 43dp line width rather
                // than the tab width, and the accelerate and decelerate interpolators make the
                // line's start and end edges move at different rates while it slides between tabs.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3.5));
                indicator.setLineWidth(UIUtil.dip2px(context, 43));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.WHITE);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so it follows swipes,
        // which in turn fires the onSelected and onDeselected callbacks above.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initListeners() {
    }

}

/*
 * Shows the operation-analysis screen as two swipeable pages, disease diagnosis and drug sales,
 * under a tab strip. onCreate sets the layout, finds the views, then builds the pager adapter and
 * finally the MagicIndicator navigator. ViewPagerHelper links the two, so swiping moves the
 * indicator and tapping a tab switches the page. Tab titles come from TAB_TEXT_IDS, whose order
 * must match the fragment order in bindData.
 */
package com.hospital.cloudbutler.view.main.workbach.statistics;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_patient.adapter.ViewPagerAdapter;
import com.hospital.cloudbutler.view.main.discovery.DiscoveryMenuItem;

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
 * 经营分析：疾病诊断分析、药品销售分析
 */
public class ManagementAnalysisActivity extends BaseTitleActivity {

    /**
     * Tab标题，顺序与bindData中的页面一致
     */
    private static final List<Integer> TAB_TEXT_IDS = Arrays.asList(R.string.txt_manage_analysis_tab_disease_diagnosis,
            R.string.txt_manage_analysis_tab_drug_sales);
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_management_analysis);
        // Must come before bindData, which uses viewPager and magicIndicator found here.
        initViews();
        bindData();
    }

    private void initViews() {
        initTitleBar(true, getString(R.string.txt_workbach_fuction_jyfx));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
    }

    private void bindData() {
        List<Fragment> list = new ArrayList<>();
        list.add(DiseaseDiagnosisAnalysisFragment.newInstance());//疾病诊断分析
        list.add(DrugSalesAnalysisFragment.newInstance());//药品销售分析
        // The adapter is set before the indicator is bound, so the pager already has its pages
        // when ViewPagerHelper attaches.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), list));
        binMagicIndicator();
    }

    private void binMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the full width rather than letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the title list, not the adapter; adding a page means
                // adding a title here too.
                return TAB_TEXT_IDS.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(ManagementAnalysisActivity.this);
                // The inflated view is cast to DiscoveryMenuItem, so the title layout's root must
                // be that class.
                final DiscoveryMenuItem tabItem = (DiscoveryMenuItem) LayoutInflater.from(ManagementAnalysisActivity.this).inflate(R.layout.discovery_pager_title_layout, null);
                tabItem.setData(getString(TAB_TEXT_IDS.get(index)));
                commonPagerTitleView.setContentView(tabItem);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected state on the item view drives its look; onLeave and onEnter
                        // do nothing, so titles switch without scroll-linked animation.
                        tabItem.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tabItem.setSelected(false);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                // Captures the final index parameter, so each tab jumps to its own page.
                commonPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the line a fixed width of 40dp, 3dp tall, no matter how wide
                // the title is.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 40));
                // Accelerating start and decelerating end make the line's two ends move at
                // different speeds during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#42B2CF"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Equal weights give each of the two tabs half the width.
                return 1.0f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards page scroll and selection events from the pager to the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}

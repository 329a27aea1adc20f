/*
 * Ad management screen with two tabs in a non-swipeable pager: index 0 is the content library and
 * index 1 is self-created content. Each tab's fragment reports its current list through a
 * callback, and the activity keeps that list in one of two fields. Selecting a tab sets isCustom
 * and shows or hides the delete icon. The edit and delete icons open EditOrDeleteAdActivity with a
 * mode flag, the source tab and the matching list. Other code can raise a mask over the tabs with
 * setAdTabMaskViewVisibility to block switching.
 */
package com.elteza.lib_screen_cloud_mgr.bind.advertisement.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.NoScrollViewPager;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_commin_ui.camera.GridImageAdapter;
import com.hospital.cloudbutler.lib_patient.adapter.ViewPagerAdapter;
import com.hospital.cloudbutler.lib_patient.view.TabItem;
import com.hospital.lib_common_utils.CollectionUtil;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.fragment.AdvertisingFragment;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.fragment.AdvertisingSelfCreateFragment;
import com.elteza.lib_screen_cloud_mgr.bind.entity.AdvertisingInfoEntity;

import java.io.Serializable;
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
 * 广告管理Activity
 */

public class AdvertisingManagementActivity extends BaseTitleActivity implements View.OnClickListener
        , AdvertisingFragment.OnFragmentDataForSystemListener, AdvertisingSelfCreateFragment.OnFragmentDataForCustomListener
        , GridImageAdapter.GetDataNumListener {

    /**
     * Tab titles; the position of each must match the order of the fragments added in bindData,
     * and the list size sets the tab count.
     */
    private static final List<String> TAB_TEXT_IDS = Arrays.asList("内容库", "自创内容");
    private NoScrollViewPager viewPager;
    private MagicIndicator magicIndicator;
    private ImageView iv_delete, iv_edit;
    private View ad_tab_mask_view;

    /**
     * Both lists start empty, so edit and delete show the "no data" toast until the fragments
     * report their lists.
     */
    private List<AdvertisingInfoEntity> advertisingInfoForSystemEntities = new ArrayList<>();
    private List<AdvertisingInfoEntity> advertisingInfoForCustomEntities = new ArrayList<>();
    /**
     * Decides which list the edit icon sends, and mirrors the delete icon's visibility.
     */
    private boolean isCustom = false;//是否是自创内容页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising_management);
        // Views must be looked up first, because the listeners and the pager setup both use those
        // fields.
        initViews();
        initListeners();
        bindData();
    }

    private void initViews() {
        initTitleBar(true, getString(R.string.txt_screen_cloud_settings_ad_mgr));
        viewPager = findViewById(R.id.view_pager);
        magicIndicator = findViewById(R.id.magic_indicator);
        iv_delete = findViewById(R.id.iv_delete);
        iv_edit = findViewById(R.id.iv_edit);
        ad_tab_mask_view = findViewById(R.id.ad_tab_mask_view);
    }

    private void initListeners() {
        //删除
        iv_delete.setOnClickListener(this);
        //修改
        iv_edit.setOnClickListener(this);
    }

    private void bindData() {
        List<Fragment> fragmentList = new ArrayList<>();
        AdvertisingFragment advertisingFragment = AdvertisingFragment.newInstance("内容库");
        fragmentList.add(advertisingFragment);
        AdvertisingSelfCreateFragment personalFragment = AdvertisingSelfCreateFragment.newInstance("自创内容");
        fragmentList.add(personalFragment);
        // The pager shows the fragments in list order, so page index 0 is the library and 1 is
        // self-created content, matching TAB_TEXT_IDS.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        binMagicIndicator();
    }

    private void binMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode, with every weight at 1.0, splits the bar evenly, so each of the two tabs
        // takes half the width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_TEXT_IDS.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(AdvertisingManagementActivity.this);
                // The tab layout is inflated without a parent and then placed into the title view
                // as its content.
                final TabItem patientSutaiTabItem = (TabItem) LayoutInflater.from(AdvertisingManagementActivity.this).inflate(R.layout.pager_title_layout_bule, null);
                patientSutaiTabItem.setData(TAB_TEXT_IDS.get(index));
                commonPagerTitleView.setContentView(patientSutaiTabItem);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // INVISIBLE keeps the delete icon's space in the layout, so the header
                        // does not shift when switching to the library tab.
                        if (index == 0) {
                            iv_delete.setVisibility(View.INVISIBLE);
                            isCustom = false;
                        } else {
                            iv_delete.setVisibility(View.VISIBLE);
                            isCustom = true;
                        }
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
                // Tapping a title changes the page; the indicator and the selected state follow
                // through the ViewPagerHelper binding below.
                commonPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a line of the fixed 43dp width set below, whatever the width
                // of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3.5));
                indicator.setLineWidth(UIUtil.dip2px(context, 43));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.rgb(249, 40, 0));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-change events to the indicator, which drives the
        // onSelected and onDeselected callbacks above.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * The item count reported by the grid adapter is accepted but not used.
     */
    @Override
    public void getDataNum(int num) {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Delete always works on the self-created list; the icon is visible only while that tab is
        // selected.
        if (v.getId() == R.id.iv_delete) {
            if (CollectionUtil.isNotEmpty(advertisingInfoForCustomEntities)) {
                Intent intent = new Intent();
                intent.setClass(this, EditOrDeleteAdActivity.class);
                intent.putExtra("flag", "DELETE");
                intent.putExtra("from", "CUSTOM");
                // The list travels as a Serializable extra, so the opened screen gets its own
                // deserialized copy.
                intent.putExtra("advList", (Serializable) advertisingInfoForCustomEntities);
                startActivity(intent);
            } else {
                ZYToastUtils.showShortToast(R.string.txt_screen_cloud_no_delete_data);
            }
        }
        if (v.getId() == R.id.iv_edit) {
            // Only the current tab's list is checked: on the self-created tab with an empty custom
            // list, the toast shows even if the library list has items.
            if (this.isCustom && CollectionUtil.isNotEmpty(advertisingInfoForCustomEntities)) {//自创界面编辑
                Intent intent = new Intent();
                intent.setClass(this, EditOrDeleteAdActivity.class);
                intent.putExtra("flag", "EDIT");
                intent.putExtra("from", "CUSTOM");
                intent.putExtra("advList", (Serializable) advertisingInfoForCustomEntities);
                startActivity(intent);
            } else if (!this.isCustom && CollectionUtil.isNotEmpty(advertisingInfoForSystemEntities)) {//系统内容界面编辑
                Intent intent = new Intent();
                intent.setClass(this, EditOrDeleteAdActivity.class);
                intent.putExtra("flag", "EDIT");
                intent.putExtra("from", "SYSTEM");
                intent.putExtra("advList", (Serializable) advertisingInfoForSystemEntities);
                startActivity(intent);
            } else {
                ZYToastUtils.showShortToast(R.string.txt_screen_cloud_no_edit_data);
            }
        }
    }

    /**
     * 设置标签遮罩的显示状态，显示时禁止页面滑动
     *
     * @param visibility
     */
    public void setAdTabMaskViewVisibility(int visibility) {
        if (null != ad_tab_mask_view) {
            this.ad_tab_mask_view.setVisibility(visibility);
            // The touch listener returns true, so the mask consumes every touch and taps on the
            // tabs beneath it do not arrive.
            ad_tab_mask_view.setOnTouchListener((v, event) -> true);
        }

        if (null != viewPager) {
            // Swiping is disabled only while the mask is VISIBLE; INVISIBLE or GONE enable it
            // again.
            this.viewPager.setNoScroll(visibility == View.VISIBLE);
        }
    }

    /**
     * 接收内容库Fragment，当前列表
     *
     * @param dataList 列表
     */
    @Override
    public void onFragmentForSystemData(List<AdvertisingInfoEntity> dataList) {
        // The field is replaced by the fragment's list, so later edit actions send whatever that
        // list holds.
        this.advertisingInfoForSystemEntities = dataList;
    }

    /**
     * 接收自创内容Fragment，当前列表
     *
     * @param dataList 列表
     */
    @Override
    public void onFragmentForCustomData(List<AdvertisingInfoEntity> dataList) {
        this.advertisingInfoForCustomEntities = dataList;
    }

}

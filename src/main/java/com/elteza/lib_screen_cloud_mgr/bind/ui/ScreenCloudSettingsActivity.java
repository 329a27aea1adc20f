/*
 * Shows one tab per bound screen, taken from the list in the "extra_model" intent extra. Each
 * entry becomes both a ScreenCloudSettingsFragment page in the ViewPager and a title in the
 * MagicIndicator strip, and both are built from the shared appBindingInfoVOSBeans list. EventBus
 * handlers patch entries whose id matches an incoming event. An unbind event rebuilds the pages,
 * and when no screen remains it opens ScreenCloudBindActivity and finishes. A successful bind in
 * the base class replaces the list with the response's full list. The title bar's right icon calls
 * the CC component "UIComponent" action showScanQrcodeActivity with bindType 2.
 */
package com.elteza.lib_screen_cloud_mgr.bind.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.hospital.cloudbutler.lib_base.model.ScreenSettingNameEvent;
import com.hospital.cloudbutler.lib_base.model.ScreenSettingOpenCloseTimeEvent;
import com.hospital.cloudbutler.lib_base.model.ScreenUnbindEvent;
import com.hospital.cloudbutler.lib_patient.adapter.ViewPagerAdapter;
import com.hospital.cloudbutler.lib_patient.view.TabItem;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.BaseScreenCloudBindActivity;
import com.elteza.lib_screen_cloud_mgr.bind.ScreenCloudBindActivity;
import com.elteza.lib_screen_cloud_mgr.bind.entity.ScreenBindStatusEntity;

import java.util.ArrayList;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenCloudSettingsActivity extends BaseScreenCloudBindActivity {

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;

    // 存放tab对应的数据
    private List<ScreenBindStatusEntity.AppBindingInfoVOSBean> appBindingInfoVOSBeans;

    /**
     * Returns the live list itself, not a copy, so changes made through it show up in the tabs and
     * pages.
     */
    public List<ScreenBindStatusEntity.AppBindingInfoVOSBean> getAppBindingInfoVOSBeans() {
        return appBindingInfoVOSBeans;
    }

    /**
     * Kept as fields so the event handlers can rebuild pages and titles after the list changes.
     */
    private ViewPagerAdapter viewPagerAdapter;
    private CommonNavigatorAdapter commonNavigatorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_cloud_settings);
        initVariables();
        initViews();
        initListeners();
        bindData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ScreenUnbindEvent unbindEvent) {
        // Events with an empty id are ignored, so nothing is filtered out or rebuilt for them.
        if (unbindEvent != null && !TextUtils.isEmpty(unbindEvent.getId())) {
            refreshTABStatusAfterUnindSucceed(unbindEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ScreenSettingNameEvent settingNameEvent) {
        // Renames every entry whose id matches, then notifies the navigator so getTitleView
        // re-reads the names; pages are not rebuilt.
        if (settingNameEvent != null && !TextUtils.isEmpty(settingNameEvent.getScreenId())) {
            if (appBindingInfoVOSBeans != null) {
                for (ScreenBindStatusEntity.AppBindingInfoVOSBean entity : appBindingInfoVOSBeans) {
                    if (entity != null && !TextUtils.isEmpty(entity.getId())
                            && settingNameEvent.getScreenId().equals(entity.getId())) {
                        entity.setName(settingNameEvent.getName());
                    }
                }

                if (commonNavigatorAdapter != null) {
                    commonNavigatorAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ScreenSettingOpenCloseTimeEvent settingNameEvent) {
        // Copies the open and close switches and times onto the matching entry; no page or title
        // is refreshed here.
        if (settingNameEvent != null && !TextUtils.isEmpty(settingNameEvent.getScreenId())) {
            if (appBindingInfoVOSBeans != null) {
                for (ScreenBindStatusEntity.AppBindingInfoVOSBean entity : appBindingInfoVOSBeans) {
                    if (entity != null && !TextUtils.isEmpty(entity.getId())
                            && settingNameEvent.getScreenId().equals(entity.getId())) {
                        entity.setTimedOpen(settingNameEvent.getTimedOpenStatus());
                        entity.setTimedOpenTime(settingNameEvent.getTimedOpenTime());
                        entity.setTimedOff(settingNameEvent.getTimedOffStatus());
                        entity.setTimedOffTime(settingNameEvent.getTimedOffTime());
                    }
                }
            }
        }
    }


    private void refreshTABStatusAfterUnindSucceed(ScreenUnbindEvent unbindEvent) {
        // Replaces the field with a new filtered list. Example: ids [A, B] with A unbound gives
        // [B]. Entries with a null or empty id are dropped as well.
        appBindingInfoVOSBeans = refreshDataWhileFilterUnbindId(unbindEvent.getId());
        if (viewPagerAdapter != null) {
            viewPagerAdapter.updateData(getFragments());
        }

        if (commonNavigatorAdapter != null) {
            commonNavigatorAdapter.notifyDataSetChanged();
        }

        // With no bound screen left, the user is sent to the bind flow and this screen closes.
        if (appBindingInfoVOSBeans.size() == 0) {
            startActivity(new Intent(this, ScreenCloudBindActivity.class));
            finish();
        }
    }

    private void refreshTABStatusAfterBindSucceed(ScreenBindStatusEntity entity) {
        // clear plus addAll keeps the existing list object, so references obtained through
        // getAppBindingInfoVOSBeans stay current.
        if (appBindingInfoVOSBeans == null) {
            appBindingInfoVOSBeans = new ArrayList<>();
        }

        appBindingInfoVOSBeans.clear();
        appBindingInfoVOSBeans.addAll(entity.getAppBindingInfoVOS());
        if (viewPagerAdapter != null) {
            viewPagerAdapter.updateData(getFragments());
        }

        if (commonNavigatorAdapter != null) {
            commonNavigatorAdapter.notifyDataSetChanged();
        }
    }

    private void initVariables() {
        // Unchecked cast of the serialised extra; bindData iterates this list, so it must be
        // non-null before onCreate reaches bindData.
        appBindingInfoVOSBeans = (List<ScreenBindStatusEntity.AppBindingInfoVOSBean>) getIntent()
                .getSerializableExtra("extra_model");
    }

    private void initViews() {
        // Tapping the scan icon starts a QR scan through the CC component bus, with bindType 2.
        initTitleBar(true, true, getString(R.string.txt_screen_cloud_settings)
                , R.drawable.icon_title_qr_scan, view ->
                        CC.obtainBuilder("UIComponent")
                                .setActionName("showScanQrcodeActivity")
                                .addParam("bindType", 2)
                                .build()
                                .call());
        viewPager = findViewById(R.id.view_pager);
        magicIndicator = findViewById(R.id.magic_indicator);
    }

    private void initListeners() {
    }

    private List<ScreenBindStatusEntity.AppBindingInfoVOSBean> refreshDataWhileFilterUnbindId(String unbindId) {
        List<ScreenBindStatusEntity.AppBindingInfoVOSBean> newList = new ArrayList<>();
        // Keeps entries whose non-empty id differs from unbindId, preserving their order.
        for (ScreenBindStatusEntity.AppBindingInfoVOSBean entity : appBindingInfoVOSBeans) {
            if (entity != null && !TextUtils.isEmpty(entity.getId())) {
                if (!entity.getId().equals(unbindId)) {
                    newList.add(entity);
                }
            }
        }
        return newList;
    }

    /**
     * Needs initVariables (list) and initViews (viewPager, magicIndicator) to have run first, as
     * the onCreate order ensures.
     */
    private void bindData() {
        List<Fragment> fragmentList = getFragments();
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);

        binMagicIndicator();
    }

    /**
     * Creates a fresh fragment per entry in list order, so page index i matches title index i.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        for (ScreenBindStatusEntity.AppBindingInfoVOSBean entity : appBindingInfoVOSBeans) {
            fragmentList.add(ScreenCloudSettingsFragment.newInstance(entity));
        }
        return fragmentList;
    }

    private void binMagicIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true); //是否平分屏幕
        commonNavigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Read again on each notifyDataSetChanged, so the tab count follows the current
                // list size.
                return appBindingInfoVOSBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(ScreenCloudSettingsActivity.this);
                // Each title is an inflated TabItem holding the entry's name; its selected state
                // is switched by the listener below.
                final TabItem patientSutaiTabItem = (TabItem) LayoutInflater.from(ScreenCloudSettingsActivity.this).inflate(R.layout.pager_title_layout, null);
                patientSutaiTabItem.setData(appBindingInfoVOSBeans.get(index).getName());
                commonPagerTitleView.setContentView(patientSutaiTabItem);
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
                // Tapping a title moves the ViewPager to the same index.
                commonPagerTitleView.setOnClickListener(view -> {
                    viewPager.setCurrentItem(index);
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);//固定宽度
                // The indicator is a white line, 3.5dp high and 43dp wide, that accelerates out
                // and decelerates in between tabs.
                indicator.setLineHeight(UIUtil.dip2px(context, 3.5));
                indicator.setLineWidth(UIUtil.dip2px(context, 43));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.WHITE);
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Equal weight for every title, matching the adjust mode that splits the width
                // evenly.
                return 1.0f;
            }
        };

        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Links pager scrolling and selection to the indicator so both stay in sync.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onBindSuccess(ScreenBindStatusEntity statusEntity) {
        // Base handling runs first, then the tabs are rebuilt from the response's full binding
        // list.
        super.onBindSuccess(statusEntity);
        refreshTABStatusAfterBindSucceed(statusEntity);
    }
}

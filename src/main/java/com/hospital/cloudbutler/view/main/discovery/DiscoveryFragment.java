/*
 * Builds the discovery tab: a ViewPager with one page per menu entry and a tab strip above it that
 * both follows and drives the pager. initDatas turns each string resource in MENU_TEXT_IDS into a
 * DiscoveryMenuInfoEntity holding its title and a page URL. The URL comes from the ProjectIPPort
 * discovery config, or else from the entry at the same index in MENU_TEXT_MOCK_URLS. The pager
 * adapter and the navigator adapter built in binMagicIndicator read the same entity list, so
 * titles and pages line up. Back presses go to the page currently shown.
 */
package com.hospital.cloudbutler.view.main.discovery;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.adapter.main.DiscoveryPagerAdapter;
import com.hospital.cloudbutler.lib_commin_ui.base.ZYBaseFragment;
import com.hospital.cloudbutler.lib_commin_ui.base.ZYBaseTitleFragment;
import com.hospital.cloudbutler.lib_config.ProjectIPPort;
import com.hospital.cloudbutler.model.main.discovery.DiscoveryMenuInfoEntity;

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

public class DiscoveryFragment extends ZYBaseTitleFragment {
    /**
     * Menu titles in display order. Each entry's index also picks its fallback URL, so
     * MENU_TEXT_MOCK_URLS must have at least as many entries.
     */
    private static final List<Integer> MENU_TEXT_IDS = Arrays.asList(R.string.txt_discovery_item_rdzx,
                            R.string.txt_discovery_item_yxrw,
                            R.string.txt_discovery_item_spkt,
                            R.string.txt_discovery_item_xsjc);

    /**
     * Paired with MENU_TEXT_IDS by index. An entry is what buildH5Url returns when the config
     * lookup for that title throws.
     */
    private static final List<String> MENU_TEXT_MOCK_URLS = Arrays.asList("http://courses.example/h5/zskt/rdzx.html?app=1&sysUserId=USER_ID&clinicId=CLINIC_ID",
            "http://courses.example/h5/zskt/yxrw.html?app=1&sysUserId=USER_ID&clinicId=CLINIC_ID",
            "http://courses.example/h5/zskt/spkt.html?app=1&sysUserId=USER_ID&clinicId=CLINIC_ID",
            "http://courses.example/h5/zskt/xskt.html?app=1&sysUserId=USER_ID&clinicId=CLINIC_ID");

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private DiscoveryPagerAdapter discoveryPagerAdapter;

    /**
     * Filled only by initDatas and never reassigned, so the instance handed to
     * DiscoveryPagerAdapter and read by the navigator's getCount stays the same object.
     */
    private ArrayList<DiscoveryMenuInfoEntity> discoveryMenuInfoEntities = new ArrayList<>();

    private CommonNavigatorAdapter commonNavigatorAdapter;

    public static ZYBaseFragment newInstance() {
        DiscoveryFragment discoveryFragment = new DiscoveryFragment();
        return discoveryFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar(getString(R.string.tab_discovery));
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // initDatas calls notifyDataSetChanged on this adapter, so it must exist first. The list
        // is still empty when the adapter is built here.
        discoveryPagerAdapter = new DiscoveryPagerAdapter(getActivity(), getChildFragmentManager(), discoveryMenuInfoEntities);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        viewPager = (ViewPager)view.findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator)view.findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        List<DiscoveryMenuInfoEntity> menuInfoEntities = new ArrayList<>();
        // For index 2, for example, the spkt title is paired with the third fallback URL, and
        // buildH5Url swaps in the video-class URL from the config.
        for (int i = 0; i < MENU_TEXT_IDS.size(); i++){
            String url = buildH5Url(MENU_TEXT_IDS.get(i), MENU_TEXT_MOCK_URLS.get(i));
            DiscoveryMenuInfoEntity discoveryMenuInfoEntity = new DiscoveryMenuInfoEntity(getString(MENU_TEXT_IDS.get(i)), url);
            menuInfoEntities.add(discoveryMenuInfoEntity);
        }
        // The list is refilled in place rather than replaced, then the adapter is notified.
        // Running initDatas again yields the same four entries, not duplicates.
        discoveryMenuInfoEntities.clear();
        discoveryMenuInfoEntities.addAll(menuInfoEntities);
        discoveryPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Maps a title resource id to its configured page URL. Each of the four known ids reads its
     * own getter on ProjectIPPort.discovery, and any other id yields an empty string.
     */
    private String buildH5Url(Integer textId, String mockURL){
        String url = mockURL;
        try {
            switch (textId){
                case R.string.txt_discovery_item_rdzx:
                    url = ProjectIPPort.discovery.getHotNewsUrl();
                    break;
                case R.string.txt_discovery_item_yxrw:
                    url = ProjectIPPort.discovery.getMedicalHumanUrl();
                    break;
                case R.string.txt_discovery_item_spkt:
                    url = ProjectIPPort.discovery.getVideoClassUrl();
                    break;
                case R.string.txt_discovery_item_xsjc:
                    url = ProjectIPPort.discovery.getNoviceTutorialUrl();
                    break;
                default:
                    url = "";
                    break;
            }
        }catch (Exception e){
            // keep the mock URL when the discovery config is unavailable
        }

        return url;
    }

    @Override
    protected void bindData() {
        super.bindData();
        viewPager.setAdapter(discoveryPagerAdapter);
        binMagicIndicator();

    }

    /**
     * Adjust mode plus a title weight of 1.0 for every index spreads the titles evenly across the
     * width, so four entries take a quarter each. ViewPagerHelper.bind forwards the pager's scroll
     * and selection events to the indicator, and a title click moves the pager, keeping the two in
     * step both ways.
     */
    private void binMagicIndicator(){
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);

        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows the shared list, so the strip has as many titles as the pager
                // has entries.
                return discoveryMenuInfoEntities == null ? 0:discoveryMenuInfoEntities.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getContext());
                // The title layout's root must be a DiscoveryMenuItem for this cast. Inflating it
                // fires onFinishInflate, which binds the text view that setData writes to.
                final DiscoveryMenuItem discoveryMenuItem = (DiscoveryMenuItem)LayoutInflater.from(getContext()).inflate(R.layout.discovery_pager_title_layout, null);
                discoveryMenuItem.setData(discoveryMenuInfoEntities.get(index).getName());
                commonPagerTitleView.setContentView(discoveryMenuItem);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selection state is pushed into the item, which passes it on to its text
                        // view so the chosen title can be styled differently.
                        discoveryMenuItem.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        discoveryMenuItem.setSelected(false);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // Clicking a title jumps the pager to that index, and the resulting page change
                // reaches the strip through ViewPagerHelper.
                commonPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed 20 dp width set below instead of sizing
                // it from the title. The line is 5 dp high with 4 dp rounded corners.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 5));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 4));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor("#42B2CF"));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        };

        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when there is no adapter. Otherwise the current page's fragment decides
        // whether it consumed the press.
        return discoveryPagerAdapter != null && discoveryPagerAdapter.getCurrentFragment().onBackPressed();
    }

}

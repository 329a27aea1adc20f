/*
 * Builds the workbench tab: a grid of function entries, an auto-looping image banner, and a notify
 * bar that shows pushed messages. initDatas turns three parallel resource lists into function
 * entries. It keeps only entries whose localized label matches an item with a nonzero type in the
 * logged-in user's service list, and it turns ProjectIPPort's carousel list into banner entries.
 * bindData then hands both lists, held together in workbachEntity, to a three-column grid adapter
 * and a banner adapter, so initDatas must run first. A grid tap logs a statistics event and then
 * either shows a contact-to-open toast or posts a points code and opens the matching screen, web
 * page or component action. The fragment stays registered on EventBus from view creation until
 * destroy so PushMessageBean events reach the notify bar.
 */
package com.hospital.cloudbutler.view.main.workbach;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.billy.cc.core.component.CC;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.adapter.main.WorkbachFuctionAdapter;
import com.hospital.cloudbutler.common.CommonAppFuctionHelper;
import com.hospital.cloudbutler.lib_commin_ui.DividerGridItemDecoration;
import com.hospital.cloudbutler.lib_commin_ui.bannerview.banner.BannerAdapter;
import com.hospital.cloudbutler.lib_commin_ui.bannerview.banner.BannerView;
import com.hospital.cloudbutler.lib_commin_ui.base.ZYBaseTitleFragment;
import com.hospital.cloudbutler.lib_commin_ui.utils.DesityUtil;
import com.hospital.cloudbutler.lib_config.ConstantValue;
import com.hospital.cloudbutler.lib_config.ProjectIPPort;
import com.hospital.cloudbutler.lib_db.entity.LoginVO;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_image_loader.app.ImageLoaderManager;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.model.main.workbach.WorkbachBannerEntity;
import com.hospital.cloudbutler.model.main.workbach.WorkbachEntity;
import com.hospital.cloudbutler.model.main.workbach.WorkbachFuctionEntity;
import com.hospital.cloudbutler.push.bean.PushMessageBean;
import com.hospital.cloudbutler.view.main.mine.PointsInfoActivity;
import com.hospital.cloudbutler.view.main.workbach.statistics.ManagementAnalysisActivity;
import com.hospital.lib_common_utils.ZYToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工作台
 */
public class WorkbachFragment extends ZYBaseTitleFragment {

    /**
     * Hidden in initViews when the carousel list is null or empty; its adapter and selection
     * listener read banner entries from workbachEntity, not from the raw carousel list.
     */
    private BannerView bannerView;

    private WorkbachFuctionAdapter workbachFuctionAdapter;

    private RecyclerView rv_workbach;

    private BannerAdapter bannerAdapter;

    /**
     * Holds the function and banner lists built in initDatas; the banner adapter and the banner
     * selection listener treat a null entity or list as having no banners.
     */
    private WorkbachEntity workbachEntity;

    /**
     * Target of pushed messages in onLoginEvent; the event handler skips delivery while this is
     * still null.
     */
    private WorkbachNotifyBar lay_workbach_notify_bar;


    /**
     * Fallback address opened by the jfsc entry when ProjectIPPort.zhiyiPointsMallUrl is null or
     * empty.
     */
    private static final String URL_POINTS_MALL_DEFAULT = "http://mrw.so/4Y838A";


    /**
     * 已开通功能icon
     */
    private static final List<Integer> FUCTION_ENABLE_ICON_IDS = Arrays.asList(R.drawable.icon_workbach_fuction_tzgg_enable,
            R.drawable.icon_workbach_fuction_yspb_enable, R.drawable.icon_workbach_fuction_xygl_enable,
            R.drawable.icon_workbach_fuction_tjbb_enable, R.drawable.icon_workbach_fuction_jyfx_enable,
            R.drawable.icon_workbach_fuction_zjzx_enable, R.drawable.icon_workbach_fuction_ghjh_enable,
            R.drawable.icon_workbach_fuction_xsyx_enable, R.drawable.icon_workbach_fuction_ypgl_enable,
            R.drawable.icon_workbach_fuction_stsy_enable, R.drawable.icon_workbach_fuction_hzgl_enable,
            R.drawable.icon_workbach_fuction_yfgl_enable, R.drawable.icon_workbach_fuction_cfgl_enable,
            R.drawable.icon_workbach_fuction_lsdd_enable, R.drawable.icon_workbach_fuction_mzsf_enable,
            R.drawable.icon_workbach_fuction_wdjf_enable, R.drawable.icon_workbach_fuction_jfsc_enable,
            R.drawable.icon_workbach_fuction_tkjh_enable);
    /**
     * 未开通功能icon
     */
    private static final List<Integer> FUCTION_DISABLE_ICON_IDS = Arrays.asList(R.drawable.icon_workbach_fuction_tzgg_disable,
            R.drawable.icon_workbach_fuction_yspb_disable, R.drawable.icon_workbach_fuction_xygl_disable,
            R.drawable.icon_workbach_fuction_tjbb_disable, R.drawable.icon_workbach_fuction_jyfx_disable,
            R.drawable.icon_workbach_fuction_zjzx_disable, R.drawable.icon_workbach_fuction_ghjh_disable,
            R.drawable.icon_workbach_fuction_xsyx_disable, R.drawable.icon_workbach_fuction_ypgl_disable,
            R.drawable.icon_workbach_fuction_stsy_disable, R.drawable.icon_workbach_fuction_hzgl_disable,
            R.drawable.icon_workbach_fuction_yfgl_disable, R.drawable.icon_workbach_fuction_cfgl_disable,
            R.drawable.icon_workbach_fuction_lsdd_disable, R.drawable.icon_workbach_fuction_mzsf_disable,
            R.drawable.icon_workbach_fuction_wdjf_disable, R.drawable.icon_workbach_fuction_jfsc_disable,
            R.drawable.icon_workbach_fuction_tkjh_disable);
    /**
     * 功能文案
     */
    private static final List<Integer> FUCTION_TEXT_IDS = Arrays.asList(R.string.txt_workbach_fuction_tzgg,
            R.string.txt_workbach_fuction_yspb, R.string.txt_workbach_fuction_xygl,
            R.string.txt_workbach_fuction_tjbb, R.string.txt_workbach_fuction_jyfx,
            R.string.txt_workbach_fuction_zjzx, R.string.txt_workbach_fuction_ghjh,
            R.string.txt_workbach_fuction_xsyx, R.string.txt_workbach_fuction_ypgl,
            R.string.txt_workbach_fuction_stsy, R.string.txt_workbach_fuction_hzgl,
            R.string.txt_workbach_fuction_yfgl, R.string.txt_workbach_fuction_cfgl,
            R.string.txt_workbach_fuction_lsdd, R.string.txt_workbach_fuction_mzsf,
            R.string.txt_workbach_fuction_wdjf, R.string.txt_workbach_fuction_jfsc,
            R.string.txt_workbach_fuction_tkjh);

    public static Fragment newInstance() {
        WorkbachFragment fragment = new WorkbachFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if a subscriber is registered twice, so the check lets onViewCreated run
        // again on the same instance without failing; the subscription then lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initTitleBar(getString(R.string.tab_workbach));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in onViewCreated; after this, PushMessageBean events no
        // longer reach onLoginEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        bannerView = view.findViewById(R.id.bannerView);
        // Decided once from ProjectIPPort.carouselFigureList; bindBannerView still attaches an
        // adapter when the list is empty, and that adapter then reports a count of zero.
        bannerView.setVisibility(ProjectIPPort.carouselFigureList == null || ProjectIPPort.carouselFigureList.size() == 0 ? View.GONE : View.VISIBLE);
        rv_workbach = view.findViewById(R.id.rv_workbach);
        initConsumerHotlineTextView(view);
        initPushNotifyIcon(view);
    }

    private void initPushNotifyIcon(View view) {
        lay_workbach_notify_bar = (WorkbachNotifyBar) view.findViewById(R.id.lay_workbach_notify_bar);
    }

    private void initConsumerHotlineTextView(final View view) {
        lay_workbach_notify_bar = (WorkbachNotifyBar) view.findViewById(R.id.lay_workbach_notify_bar);
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        // selectedIndex is used as an index into the banner entities built in initDatas, and the
        // caption shown is that entry's desc; nothing happens while the entity or its banner list
        // is null or empty.
        this.bannerView.setOnBannerSelectedListener(selectedIndex -> {
            if (null == workbachEntity || null == workbachEntity.getWorkbachBannerEntities() || workbachEntity.getWorkbachBannerEntities().size() == 0) {
                return;
            }
            String bannerDesc = workbachEntity.getWorkbachBannerEntities().get(selectedIndex).getDesc();
            bannerView.setBannerDesc(bannerDesc);
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workbach;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Both lists are rebuilt from scratch, so calling initDatas again replaces the previous
        // entries instead of appending to them.
        List<WorkbachFuctionEntity> workbachFuctionEntities = new ArrayList<>();
        List<WorkbachBannerEntity> workbachBannerEntities = new ArrayList<>();
        // The three resource lists are parallel: index i in each names the same function, and all
        // three hold 18 entries, so the loop bound taken from the enable list also fits
        // FUCTION_TEXT_IDS. A new function must be inserted at the same position in all three.
        for (int i = 0; i < FUCTION_ENABLE_ICON_IDS.size(); i++) {
            int fuctionTextId = FUCTION_TEXT_IDS.get(i);
            // The lookup uses the localized label text, not the resource id, so a server service
            // title must equal the string resource exactly in the current locale.
            LoginVO.WorkbachItemStatusBean itemStatusBean = getFuctionStatus(getString(fuctionTextId));
            isFuctionEnable(itemStatusBean);
            // No matching service, or type 0, hides the function entirely; any other type is kept
            // as the entry's status. Example: a service list whose only match is the tjbb label
            // with type 1 yields one grid cell, and tapping it shows the contact hint.
            if (null == itemStatusBean || itemStatusBean.getType() == 0) {
                continue;
            }
            // Each kept entry is paired with its enable icon, and the service type is passed
            // through unchanged as the status the click handler checks.
            WorkbachFuctionEntity workbachFuctionEntity = new WorkbachFuctionEntity(fuctionTextId, FUCTION_ENABLE_ICON_IDS.get(i), itemStatusBean.getType());
            workbachFuctionEntities.add(workbachFuctionEntity);
        }
        // Null carousel entries are skipped, so a banner entity's position can be lower than its
        // carousel list position; getCarouselFigure repeats the same skipping when it loads
        // images.
        if (null != ProjectIPPort.carouselFigureList) {
            for (int i = 0; i < ProjectIPPort.carouselFigureList.size(); i++) {
                ProjectIPPort.CarouselFigureListBean carouselFigureListBean = ProjectIPPort.carouselFigureList.get(i);
                if (null != carouselFigureListBean) {
                    WorkbachBannerEntity workbachBannerEntity = new WorkbachBannerEntity(carouselFigureListBean.getAddressUrl(), carouselFigureListBean.getDesc(), carouselFigureListBean.getRefUrl());
                    workbachBannerEntities.add(workbachBannerEntity);
                }
            }
        }
        workbachEntity = new WorkbachEntity();
        workbachEntity.setWorkbachFuctionEntities(workbachFuctionEntities);
        workbachEntity.setWorkbachBannerEntities(workbachBannerEntities);
    }

    /***
     * 判断功能是否启动
     */
    private boolean isFuctionEnable(LoginVO.WorkbachItemStatusBean itemStatusBean) {
        // True only when a user is logged in with a service list and the item has type 2; types 0
        // and 1 and a null item give false.
        return UserInfoBean.mLoginVO != null && UserInfoBean.mLoginVO.getServiceList() != null && itemStatusBean != null && 2 == itemStatusBean.getType();
    }

    @Override
    protected void bindData() {
        super.bindData();
        bindWorkbachFuctionView();
        bindBannerView();
    }

    /***
     * 绑定核心功能入口
     */
    private void bindWorkbachFuctionView() {
        // Reads workbachEntity without a null check, so initDatas must have run before bindData.
        workbachFuctionAdapter = new WorkbachFuctionAdapter(getActivity(), workbachEntity.getWorkbachFuctionEntities());
        workbachFuctionAdapter.setOnItemClickListener((view, position) -> { //工作台核心功能点击事件
            // The entry is taken from the view tag rather than from position, so the adapter must
            // tag each item view with its WorkbachFuctionEntity.
            WorkbachFuctionEntity workbachFuctionEntity = (WorkbachFuctionEntity) view.getTag();
            int iconTextResId = workbachFuctionEntity.getIconTextResId();
            int iconStatus = workbachFuctionEntity.getIconStatus();

            // The event is logged before the status check, so taps on functions that are not yet
            // open are counted too.
            addStatisticsData(iconTextResId);

            // Status 1 blocks every function except ypgl, which goes on to its own administrator
            // check below. Example: xygl with status 1 shows tips_contact_customer_to_open2 filled
            // with ProjectIPPort.customerPhone, or with an empty string when that phone is null or
            // empty.
            if (1 == iconStatus && iconTextResId != R.string.txt_workbach_fuction_ypgl) {
                String finalCustomerPhone = TextUtils.isEmpty(ProjectIPPort.customerPhone) ? "" : ProjectIPPort.customerPhone;
                String tips = String.format(getString(R.string.tips_contact_customer_to_open), finalCustomerPhone);
                if (iconTextResId == R.string.txt_workbach_fuction_xygl) {
                    tips = String.format(getString(R.string.tips_contact_customer_to_open2), finalCustomerPhone);
                } else if (iconTextResId == R.string.txt_workbach_fuction_stsy) {
                    tips = String.format(getString(R.string.tips_contact_customer_to_open3), finalCustomerPhone);
                }
                ZYToastUtils.showLongToast(iconStatus == 0 ? getString(R.string.tips_comming_soon) : tips);
                return;
            }

            switch (iconTextResId) {
                case R.string.txt_workbach_fuction_yspb: {
                    // Every open branch posts its own fixed points code through
                    // OkHttpLoader.postPoints before it opens its screen.
                    OkHttpLoader.postPoints("0401");
                    CC.obtainBuilder("ScreenMgrComponent").setActionName("showShilftMgrActivity").build().call();
                    break;
                }
                case R.string.txt_workbach_fuction_tzgg: { //通知公告
                    OkHttpLoader.postPoints("0301");
                    CC.obtainBuilder("ScreenMgrComponent").setActionName("showNoticeListActivity").build().call();
                    break;
                }
                case R.string.txt_workbach_fuction_xygl: {
                    OkHttpLoader.postPoints("0801");
                    CC.obtainBuilder("ComponentPatient").setActionName("showPatientActivity").build().call();
                    break;
                }
                case R.string.txt_workbach_fuction_tjbb: { //统计报表
                    OkHttpLoader.postPoints("1301");
                    // The query carries the clinic id and the logged-in user id, so
                    // UserInfoBean.mClinicVO and mLoginVO must both be set when this entry is
                    // tapped.
                    CommonAppFuctionHelper.gotoWebView(ConstantValue.STATISTICALREPORT + "?clinicId=" + UserInfoBean.mClinicVO.getId() + "&sysUserId=" + UserInfoBean.mLoginVO.getId(), true);
                    break;
                }
                case R.string.txt_workbach_fuction_jyfx: { //经营分析
                    OkHttpLoader.postPoints("1401");
                    startActivity(new Intent(getContext(), ManagementAnalysisActivity.class));
                    break;
                }
                case R.string.txt_workbach_fuction_zjzx: {
                    OkHttpLoader.postPoints("1001");
                    // The URL is ProjectIPPort.mosIPPost plus a path and a query built from the
                    // clinic id, clinic name and user id. It leaves icon and realName empty and
                    // appends the DesityUtil.Random() value last without a key. This is the only
                    // entry here issued with callAsync instead of call.
                    CC.obtainBuilder("WebviewComponent").setActionName("showWebView").addParam("url", ProjectIPPort.mosIPPost + "ClinicPad/index?userId=" + UserInfoBean.mClinicVO.getId() + "&aliasName=" + UserInfoBean.mClinicVO.getClinicName() + "&icon=&realName=&sysUserId=" + UserInfoBean.mLoginVO.getId() + "&isPC=0&from=mobile&isMobile=android&" + DesityUtil.Random()).addParam("isShowTitle", false).build().callAsync();
                    break;
                }
                case R.string.txt_workbach_fuction_ghjh: {
                    OkHttpLoader.postPoints("0501");
                    CC.obtainBuilder("ScreenMgrComponent").setActionName("showCallRegistrationActivity").build().call();
                    break;
                }
                case R.string.txt_workbach_fuction_xsyx: { //线上营销
                    OkHttpLoader.postPoints("0701");
                    CC.obtainBuilder("ComponentOnlineMarketing").setActionName("showOnlineMarketingSlideActivity").build().call();
                    break;
                }
                case R.string.txt_workbach_fuction_ypgl: {
                    OkHttpLoader.postPoints("0601");
                    // Only administrators get past this point; when mLoginVO is null the
                    // permission check is skipped and the screen opens.
                    if (null != UserInfoBean.mLoginVO && !UserInfoBean.mLoginVO.isAdministrator()) {
                        ZYToastUtils.showLongToast(getString(R.string.tips_screeen_cloud_mgr_not_permission));
                        return;
                    }
                    CC.obtainBuilder("ScreenMgrComponent").setActionName("showScreenMgrActivity").build().call();
                    break;
                }
                case R.string.txt_workbach_fuction_tkjh: { //桌卡激活
                    OkHttpLoader.postPoints("1501");
                    CC.obtainBuilder("ComponentPatient").setActionName("showDeskcardActivationActivity").build().call();
                    break;
                }
                case R.string.txt_workbach_fuction_jfsc: { //积分商城
                    OkHttpLoader.postPoints("0108");
                    CommonAppFuctionHelper.gotoWebView(!TextUtils.isEmpty(ProjectIPPort.zhiyiPointsMallUrl) ? ProjectIPPort.zhiyiPointsMallUrl : URL_POINTS_MALL_DEFAULT);
                    break;
                }
                case R.string.txt_workbach_fuction_wdjf: { //我的积分
                    OkHttpLoader.postPoints("0103");
                    Intent intent = new Intent();
                    intent.setClass(getContext(), PointsInfoActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.string.txt_workbach_fuction_stsy: {
                    OkHttpLoader.postPoints("0901");
                    CC.obtainBuilder("ComponentPatient").setActionName("showPatientSutaiActivity").build().call();
                    break;
                }
                // Reached by hzgl, yfgl, cfgl, lsdd and mzsf, which open no screen here, so even
                // with an open status they only show tips_comming_soon.
                default: {
                    ZYToastUtils.showLongToast(getString(R.string.tips_comming_soon));
                }
            }
        });
        rv_workbach.setAdapter(workbachFuctionAdapter);
        // Three columns: with all 18 functions kept the grid has 6 rows, and with 7 kept it has 3
        // rows, the last holding a single cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_workbach.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        rv_workbach.setLayoutManager(gridLayoutManager);
    }

    /**
     * 百度添加统计数据
     */
    private void addStatisticsData(int iconTextResId) {
        // Sends one StatService event with count 1 per tap, labelled 首页菜单 followed by the
        // localized function name. Sixteen functions have an event id; wdjf, jfsc and any other id
        // send nothing.
        switch (iconTextResId) {
            case R.string.txt_workbach_fuction_tzgg:
                StatService.onEvent(getContext(), "home_menu_pushInfo", "首页菜单" + getString(R.string.txt_workbach_fuction_tzgg), 1);
                break;
            case R.string.txt_workbach_fuction_yspb:
                StatService.onEvent(getContext(), "home_menu_yspb", "首页菜单" + getString(R.string.txt_workbach_fuction_yspb), 1);
                break;
            case R.string.txt_workbach_fuction_xsyx:
                StatService.onEvent(getContext(), "home_menu_xsyx", "首页菜单" + getString(R.string.txt_workbach_fuction_xsyx), 1);
                break;
            case R.string.txt_workbach_fuction_tjbb:
                StatService.onEvent(getContext(), "home_menu_statisNalysis", "首页菜单" + getString(R.string.txt_workbach_fuction_tjbb), 1);
                break;
            case R.string.txt_workbach_fuction_xygl:
                StatService.onEvent(getContext(), "home_menu_xygl", "首页菜单" + getString(R.string.txt_workbach_fuction_xygl), 1);
                break;
            case R.string.txt_workbach_fuction_jyfx:
                StatService.onEvent(getContext(), "home_menu_jyfx", "首页菜单" + getString(R.string.txt_workbach_fuction_jyfx), 1);
                break;
            case R.string.txt_workbach_fuction_hzgl:
                StatService.onEvent(getContext(), "home_menu_patientManage", "首页菜单" + getString(R.string.txt_workbach_fuction_hzgl), 1);
                break;
            case R.string.txt_workbach_fuction_ypgl:
                StatService.onEvent(getContext(), "home_menu_YunBingManage", "首页菜单" + getString(R.string.txt_workbach_fuction_ypgl), 1);
                break;
            case R.string.txt_workbach_fuction_yfgl:
                StatService.onEvent(getContext(), "home_menu_pharmacyManage", "首页菜单" + getString(R.string.txt_workbach_fuction_yfgl), 1);
                break;
            case R.string.txt_workbach_fuction_cfgl:
                StatService.onEvent(getContext(), "home_menu_cfgl", "首页菜单" + getString(R.string.txt_workbach_fuction_cfgl), 1);
                break;
            case R.string.txt_workbach_fuction_lsdd:
                StatService.onEvent(getContext(), "home_menu_retailOrder", "首页菜单" + getString(R.string.txt_workbach_fuction_lsdd), 1);
                break;
            case R.string.txt_workbach_fuction_mzsf:
                StatService.onEvent(getContext(), "home_menu_mzsf", "首页菜单" + getString(R.string.txt_workbach_fuction_mzsf), 1);
                break;
            case R.string.txt_workbach_fuction_ghjh:
                StatService.onEvent(getContext(), "home_menu_ghjh", "首页菜单" + getString(R.string.txt_workbach_fuction_ghjh), 1);
                break;
            case R.string.txt_workbach_fuction_stsy:
                StatService.onEvent(getContext(), "home_menu_sutai", "首页菜单" + getString(R.string.txt_workbach_fuction_stsy), 1);
                break;
            case R.string.txt_workbach_fuction_tkjh:
                StatService.onEvent(getContext(), "home_menu_tkjh", "首页菜单" + getString(R.string.txt_workbach_fuction_tkjh), 1);
                break;
            case R.string.txt_workbach_fuction_zjzx:
                StatService.onEvent(getContext(), "home_menu_zjzx", "首页菜单" + getString(R.string.txt_workbach_fuction_zjzx), 1);
                break;
        }
    }

    /***
     * 绑定Banner
     */
    private void bindBannerView() {
        // The adapter keeps no list of its own: getCount and the click target read workbachEntity
        // at call time, while images come from ProjectIPPort.carouselFigureList through
        // getCarouselFigure.
        bannerAdapter = new BannerAdapter() {

            @Override
            public View getView(final int position, View convertView) {
                ImageView imageView;
                // A recycled convertView is reused as it is; only a newly created ImageView is
                // given FIT_XY, which stretches the image to the view bounds.
                if (convertView == null) {
                    imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    imageView = (ImageView) convertView;
                }
                // The image URL is read from the non-null carousel entries, while the click target is
                // read from the banner entities built in initDatas. Both skip null entries, so they
                // share the same position.
                ImageLoaderManager.getInstance().displayImageForView(imageView, getCarouselFigure(position).getAddressUrl());
                // The listener is replaced on every getView call, so a recycled view always opens
                // the banner URL for the position it now shows.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatService.onEvent(getContext(), "home_banner_click", "首页Banner点击", 1);
                        // After logging the click and posting points code 0201, it opens the
                        // bannerUrl of the banner entity at this position.
                        OkHttpLoader.postPoints("0201");
                        CommonAppFuctionHelper.gotoWebView(workbachEntity.getWorkbachBannerEntities().get(position).getBannerUrl());
                    }
                });
                return imageView;
            }

            @Override
            public int getCount() {
                // Counts banner entities rather than raw carousel entries, so null carousel
                // entries are excluded; a null entity or list counts as 0.
                return null == workbachEntity || null == workbachEntity.getWorkbachBannerEntities() ? 0 : workbachEntity.getWorkbachBannerEntities().size();
            }
        };
        bannerView.setAdapter(bannerAdapter);
        bannerView.setScrollerDuration(1288);
        bannerView.startLoop();
    }

    /**
     * Returns the position-th non-null carousel entry, which matches the numbering of the banner
     * entities. Example: for [A, null, B] and position 1, A moves index to 1, null is skipped
     * without incrementing because && short-circuits, and B matches. Returns null when position is
     * past the last non-null entry.
     */
    private ProjectIPPort.CarouselFigureListBean getCarouselFigure(int position) {
        int index = 0;
        for (ProjectIPPort.CarouselFigureListBean bean : ProjectIPPort.carouselFigureList) {
            if (null != bean && index++ == position) {
                return bean;
            }
        }
        return null;
    }


    /**
     * Returns the first service whose non-empty title equals the given label, so later duplicates
     * are ignored. Returns null when no user is logged in, the service list is null or empty, or
     * nothing matches. The parameter holds label text, not a resource id.
     */
    private LoginVO.WorkbachItemStatusBean getFuctionStatus(String fuctionTextId) {
        if (null == UserInfoBean.mLoginVO || null == UserInfoBean.mLoginVO.getServiceList() || UserInfoBean.mLoginVO.getServiceList().size() <= 0) {
            return null;
        }
        for (LoginVO.WorkbachItemStatusBean itemStatusBean : UserInfoBean.mLoginVO.getServiceList()) {
            if (!TextUtils.isEmpty(itemStatusBean.getTitle()) && !TextUtils.isEmpty(fuctionTextId) && fuctionTextId.equals(itemStatusBean.getTitle())) {
                return itemStatusBean;
            }
        }
        return null;
    }

    /**
     * Runs on the main thread, so the notify bar can be updated directly; it receives every
     * PushMessageBean posted while the fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(PushMessageBean pushMessageBean) {
        //收到消息后更新消息通知栏
        if (null != lay_workbach_notify_bar) {
            lay_workbach_notify_bar.doMessageArrived(pushMessageBean);
        }
    }

}

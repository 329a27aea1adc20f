/*
 * Hosts the main screen: a ViewPager of tab pages with a bottom bar whose tab views are
 * HomeMenuItem instances. onCreate registers for EventBus events and an update broadcast, builds
 * the pager and bar in initView, then loadData fills the shared menu list from a fixed JSON string
 * on a worker thread and notifies both adapters on the UI thread. Selecting a tab updates the
 * status bar and records statistics; selecting the mall tab also queries today's points and may
 * open a points screen. A version check runs at startup, and an install screen is started when an
 * update broadcast arrives.
 */
package com.hospital.cloudbutler.view.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mobstat.StatService;
import com.billy.cc.core.component.CCUtil;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.adapter.main.MainPagerAdapter;
import com.hospital.cloudbutler.bean.PointsTips;
import com.hospital.cloudbutler.lib_base.model.CloseActivityEvent;
import com.hospital.cloudbutler.lib_base.model.FinishMainActivityEvent;
import com.hospital.cloudbutler.lib_base.model.SwitchMineTabEvent;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.cloudbutler.lib_commin_ui.base.ZYBaseFragment;
import com.hospital.cloudbutler.lib_commin_ui.utils.StatusBarUtil;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_config.ProjectIPPort;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.lib_update.newframe.app.UpdateHelper;
import com.hospital.cloudbutler.lib_update.zhiyiframe.activity.UpdataAppActivity;
import com.hospital.cloudbutler.lib_update.zhiyiframe.bean.AppUpdateDTO;
import com.hospital.cloudbutler.model.main.MainMenuInfoEntity;
import com.hospital.cloudbutler.view.login.UserInfoDTO;
import com.hospital.cloudbutler.view.main.mine.PointsTipsActivity;
import com.hospital.lib_common_utils.DeviceInfoUtils;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.Utils;
import com.hospital.lib_common_utils.ZYToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it is zero until
     * then, so the first press always shows the hint.
     */
    long firstTimeClick = 0;
    private ViewPager viewPager;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private MainPagerAdapter mainPagerAdapter;
    /**
     * One list shared by MainPagerAdapter and the bottom-bar adapter; it starts empty and is
     * appended to only on the UI thread in loadData, after which both adapters are notified so
     * pages and tabs appear together.
     */
    private ArrayList<MainMenuInfoEntity> mainMenuInfoEntities = new ArrayList<>();
    /**
     * Request tags passed to postReq15s and cancelled together in onDestroy.
     */
    private static final int HTTP_FIND_NEW_VERSION = 103;
    private static final int HTTP_GET_TODAY_SURPLUS = 104;

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must follow setContentView because it looks up views, and loadData must follow
        // initView because its UI-thread callback notifies the adapters that initView creates.
        super.onCreate(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        registerBroadcastReceiver();
        setContentView(R.layout.activity_main);
        // 关闭极光loginAuth界面（仅隐藏，不结束其Activity）
        JVerificationInterface.dismissLoginAuthActivity(false, new RequestCallback() {
            @Override
            public void onResult(int code, Object content) {

            }
        });
        initView();
        loadData();

        checkUpdate();
    }


    /**
     * Jumps to the last page, relying on the mine entry being last; with the four built-in entries
     * this is index 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SwitchMineTabEvent event) {
        if (viewPager != null && mainMenuInfoEntities != null) {
            viewPager.setCurrentItem(mainMenuInfoEntities.size() - 1);//跳转到我的页面
        }
    }

    /**
     * Lets other screens close the main screen by posting FinishMainActivityEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onfinishActivityEventBus(FinishMainActivityEvent event) {
        finish();
    }

    /**
     * Overwrites two shared static base URLs in ProjectIPPort; loadData reads zhiyiMallUrl when it
     * builds the mall entry, so a change made after that point does not reach the existing tab.
     */
    private void testUrl() {
        ProjectIPPort.zhiyiMallUrl = "http://192.168.31.195:8080";
        ProjectIPPort.zyshopIPPortServer = "http://192.168.31.195:8080/order";
    }

    /**
     * 查询当天积分
     */
    private void initPointsDialog() {
        // Runs each time the mall tab is selected. The request is tagged HTTP_GET_TODAY_SURPLUS so
        // onDestroy can cancel it.
        HashMap<String, String> vesCodeParams = new HashMap<>();
        vesCodeParams.put("clinicId", UserInfoBean.mClinicVO.getId());
        vesCodeParams.put("lonch", "72");
        OkHttpLoader.postReq15s(ConfigureParams.GETTODAYSURPLUS, vesCodeParams, HTTP_GET_TODAY_SURPLUS, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                try {
                    // On a valid response the content is serialized back to JSON and read as
                    // PointsTips; a showTip of 1 opens PointsTipsActivity with todayIntegralNum as
                    // the points extra, and any other value shows nothing.
                    if (DataUtils.checkData(responseBean)) {
                        PointsTips mPointsTips = new Gson().fromJson(GsonParseUtils.toJson(responseBean.getContent()), PointsTips.class);
                        if (mPointsTips != null) {
                            //1:代表弹框
                            if (mPointsTips.getShowTip() == 1) {
                                Intent intent = new Intent();
                                intent.setClass(MainActivity.this, PointsTipsActivity.class);
                                intent.putExtra("points", mPointsTips.getTodayIntegralNum());
                                startActivity(intent);
                            }
                        }
                    } else {
                        // On a rejected response the generic error text is shown unless the
                        // content is a non-empty string, which is shown instead. Any exception in
                        // this block, including a failed cast of non-string content, is caught and
                        // ignored, so no toast appears.
                        String msg = getResources().getString(R.string.is_wrong);
                        if (responseBean.getContent() != null && !TextUtils.isEmpty((String) responseBean.getContent())) {
                            msg = (String) responseBean.getContent();
                        }
                        ZYToastUtils.showShortToast(msg);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }


    /**
     * 初始化布局
     */
    private void initView() {
        // The adapter receives the shared list while it is still empty; pages appear once loadData
        // appends entries and calls notifyDataSetChanged.
        mainPagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager(), mainMenuInfoEntities);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(mainPagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        initMagicIndicator();

        //关闭登录界面
        EventBus.getDefault().post(new CloseActivityEvent());
    }

    /**
     * Builds four menu entries on a worker thread, with appButtonUrl values workbach, the mall
     * URL, discovery and mine, each with a drawable id spliced in so HomeMenuItem uses the local
     * image rather than the URL. The mall URL is ProjectIPPort.zhiyiMallUrl with the current time
     * appended as a t parameter, fixed when this string is built.
     */
    private void loadData() {
        new Thread(() -> {
            String data = "{\n" +
                    "  \"flagCode\": true,\n" +
                    "  \"flagMsg\": \"string\",\n" +
                    "  \"dataList\": [\n" +
                    "    {\n" +
                    "    \"appButtonUrl\": \"workbach\",\n" +
                    "    \"appImgResId\": "+R.drawable.work_category_pressed+",\n" +
                    "    \"isAllImage\": false,\n" +
                    "    \"appImgUrl\": \"http://cms-bucket.ws.126.net/2019/05/01/71b94728445d40b196d5d1a76c63463d.jpeg?imageView&thumbnail=200y125&quality=85\",\n" +
                    "    \"name\": \"云管家\"\n" +
                    "  }," +
                    "    {\n" +
                    "    \"appButtonUrl\": \""+ProjectIPPort.zhiyiMallUrl+"?t=" + System.currentTimeMillis() + "\",\n" +
                    "    \"appImgResId\": "+R.drawable.mall_category_pressed+",\n" +
                    "    \"appImgUrl\": \"http://cms-bucket.ws.126.net/2019/05/01/71b94728445d40b196d5d1a76c63463d.jpeg?imageView&thumbnail=200y125&quality=85\",\n" +
                    "    \"name\": \"商城\"\n" +
                    "  },{\n" +
                    "    \"appButtonUrl\": \"discovery\",\n" +
                    "    \"appImgResId\": "+R.drawable.found_category_pressed+",\n" +
                    "    \"appImgUrl\": \"http://cms-bucket.ws.126.net/2019/05/01/71b94728445d40b196d5d1a76c63463d.jpeg?imageView&thumbnail=200y125&quality=85\",\n" +
                    "    \"name\": \"发现\"\n" +
                    "  },{\n" +
                    "    \"appButtonUrl\": \"mine\",\n" +
                    "    \"appImgResId\": "+R.drawable.my_category_pressed+",\n" +
                    "    \"appImgUrl\": \"http://cms-bucket.ws.126.net/2019/05/01/71b94728445d40b196d5d1a76c63463d.jpeg?imageView&thumbnail=200y125&quality=85\",\n" +
                    "    \"name\": \"我的\"\n" +
                    "  }\n" +
                    "  ]\n" +
                    "}";
            // Each array element is turned back into a string and read by Gson as a
            // MainMenuInfoEntity. If parsing throws partway, the entries added before the failure
            // are still delivered.
            ArrayList<MainMenuInfoEntity> result = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONArray jsonArray = jsonObject.optJSONArray("dataList");
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    MainMenuInfoEntity mainMenuInfoEntity = gson.fromJson(jsonArray.get(i).toString(), MainMenuInfoEntity.class);
                    result.add(mainMenuInfoEntity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The list change and the adapter notifications are posted to the UI thread because
            // both adapters read mainMenuInfoEntities there; closeLoading runs only after the tabs
            // are filled.
            runOnUiThread(() -> {
                mainMenuInfoEntities.addAll(result);

                if (mainPagerAdapter != null) {
                    mainPagerAdapter.notifyDataSetChanged();
                }

                if (mainPagerAdapter != null) {
                    commonNavigatorAdapter.notifyDataSetChanged();
                }

                closeLoading();
            });
        }).start();
    }

    /**
     * 初始化底部Menu
     */
    private void initMagicIndicator() {
        // Adjust mode with a title weight of 1 spreads the tabs evenly across the width, and
        // getIndicator returning null means no indicator line is drawn. ViewPagerHelper.bind keeps
        // the bar in step with page scrolling and selection.
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);

        commonNavigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Reads the shared list at call time, so the tab count follows it after
                // notifyDataSetChanged.
                return mainMenuInfoEntities == null ? 0 : mainMenuInfoEntities.size();
            }

            // The mall tab's view and entry, recorded when the mall tab is selected; these are
            // adapter fields shared by every tab's listener.
            private HomeMenuItem yfcHomeMenuItem;
            private MainMenuInfoEntity yfcMainMenuInfoEntity;

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                MainMenuInfoEntity mainMenuInfoEntity = mainMenuInfoEntities.get(index);
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(MainActivity.this);
                // Each tab gets its own HomeMenuItem, inflated without a parent and filled from
                // the entry at this index, and it becomes the content of a CommonPagerTitleView.
                HomeMenuItem homeMenuItem = (HomeMenuItem) LayoutInflater.from(MainActivity.this).inflate(R.layout.main_pager_title_layout, null);
                homeMenuItem.setData(mainMenuInfoEntity.isAllImage(), mainMenuInfoEntity.getAppImgUrl(), mainMenuInfoEntity.getAppImgResId(), mainMenuInfoEntity.getName());
                commonPagerTitleView.setContentView(homeMenuItem);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Order matters: changYFCImageStatus runs before the mall entry is
                        // recorded, so on the first mall selection yfcHomeMenuItem is still null
                        // and the mall item keeps its initial look. Example: select mall (it is
                        // recorded), then discovery (the mall item switches to icon and text with
                        // icon_tab_mall_selector), then mall again (the mall item switches to
                        // image-only with its own appImgResId).
                        homeMenuItem.setSelected(true);
                        changYFCImageStatus();

                        changeStatusBarStyle(index);
                        addStatisticsData(index, mainMenuInfoEntity);
                        // Tabs are matched by display name against string resources, so an entry
                        // whose name differs from tab_mall is handled as an ordinary tab.
                        if (getString(R.string.tab_mall).equals(mainMenuInfoEntity.getName())) {
                            initPointsDialog();
                        }
                        //记录商城Tab的菜单项
                        if (getString(R.string.tab_mall).equals(mainMenuInfoEntity.getName())) {
                            yfcMainMenuInfoEntity = mainMenuInfoEntity;
                            yfcHomeMenuItem = homeMenuItem;
                        }
                    }

                    // Changes only the recorded mall item: icon and text with the selector
                    // drawable when another tab is selected, the full image when the mall tab
                    // itself is selected.
                    private void changYFCImageStatus() {
                        if (yfcHomeMenuItem != null) {
                            if (!getString(R.string.tab_mall).equals(mainMenuInfoEntity.getName())) {
                                yfcHomeMenuItem.setData(false, yfcMainMenuInfoEntity.getAppImgUrl(), R.drawable.icon_tab_mall_selector, yfcMainMenuInfoEntity.getName());
                            } else {
                                yfcHomeMenuItem.setData(true, yfcMainMenuInfoEntity.getAppImgUrl(), mainMenuInfoEntity.getAppImgResId(), yfcMainMenuInfoEntity.getName());
                            }
                        }
                    }

                    // Logs a StatService event for each known tab; the mall, discovery and mine
                    // tabs also report a points code through OkHttpLoader.postPoints, and the work
                    // bench tab does not. A name matching none of the four resources records
                    // nothing.
                    private void addStatisticsData(int index, MainMenuInfoEntity entity) {
                        if (getString(R.string.tab_workbach).equals(entity.getName())) {
                            //工作台
                            StatService.onEvent(MainActivity.this, "home_tab_workbach", "工作台Tab点击", 1);
                        } else if (getString(R.string.tab_mall).equals(entity.getName())) {
                            //商城
                            OkHttpLoader.postPoints("1101");
                            StatService.onEvent(MainActivity.this, "home_tab_mall", "商城TAB点击", 1);
                        } else if (getString(R.string.tab_discovery).equals(entity.getName())) {
                            //发现
                            OkHttpLoader.postPoints("1201");
                            StatService.onEvent(MainActivity.this, "home_tab_discovery", "发现TAB点击", 1);
                        } else if (getString(R.string.tab_mine).equals(entity.getName())) {
                            //我的
                            OkHttpLoader.postPoints("0101");
                            StatService.onEvent(MainActivity.this, "home_tab_mine", "我的TAB点击", 1);
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // Only clears the selected state; the mall item's layout mode is changed
                        // from onSelected of whichever tab becomes selected.
                        homeMenuItem.setSelected(false);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                // The click uses the index captured in getTitleView, not the one passed to
                // onSelected.
                commonPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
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

    /**
     * “我的”页面使用主题色状态栏，其余页面使用透明状态栏
     */
    private void changeStatusBarStyle(int index) {
        // Chooses by appButtonUrl rather than by name: the entry whose value is mine gets a fixed
        // opaque color, and every other page gets a transparent status bar.
        if ("mine".equals(mainMenuInfoEntities.get(index).getAppButtonUrl())) {
            StatusBarUtil.setStatusBar(this, Color.parseColor("#3FB0CD"), true);
        } else {
            StatusBarUtil.setStatusBar(this, getResources().getColor(android.R.color.transparent), false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press is first offered to the current page unless there is none; if the page
            // returns true, the press is consumed with no hint. Otherwise a press more than 2000
            // ms after the last hint shows the hint again, and a press within 2000 ms exits.
            // Example: a hint at 10,000 ms and a press at 11,500 give a gap of 1500, so the app
            // exits; a press at 12,500 would show the hint again.
            ZYBaseFragment fragment = mainPagerAdapter.getCurrentFragment();
            if (fragment == null || fragment instanceof ZYBaseFragment) {
                if (fragment == null || !fragment.onBackPressed()) {
                    if ((System.currentTimeMillis() - firstTimeClick) > 2000) {
                        ZYToastUtils.showShortToast(R.string.txt_exit_app_tips);
                        firstTimeClick = System.currentTimeMillis();
                    } else {
                        exitApp();
                    }
                }
                // Returning true consumes the back key, so the default handling that would finish
                // the activity does not run.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitApp() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate and cancels the two tagged requests through
        // OkHttpLoader.cancelTag.
        super.onDestroy();
        unRegisterBroadcastReceiver();

        EventBus.getDefault().unregister(this);
        OkHttpLoader.cancelTag(HTTP_FIND_NEW_VERSION, HTTP_GET_TODAY_SURPLUS);
    }

    /**
     * Overrides a hook from BaseActivity and opens the QR scan screen by its ARouter path.
     */
    @Override
    public void doCameraPermission() {
        // 跳转到扫一扫页面
        ARouter.getInstance().build("/qrcode/capture_activity").navigation();
    }

    /**
     * 新版本更新提醒
     */
    private void checkUpdate() {
        // The user details come from the CC navigation parameters under userInfoDTO; when the
        // activity was started without them, no check is made.
        UserInfoDTO userInfoDTO = CCUtil.getNavigateParam(this, "userInfoDTO", null);
        if (userInfoDTO == null) {
            return;
        }
        // Sends the version name, user, clinic, device number, IMEI and token; the request is
        // tagged HTTP_FIND_NEW_VERSION so onDestroy can cancel it.
        Map<String, String> vesCodeParams = new HashMap<>();
        vesCodeParams.put("v", AppUtils.getAppVersionName());
        vesCodeParams.put("doctorMainId", userInfoDTO.getUserId());
        vesCodeParams.put("clinicId", userInfoDTO.getClinicId());
        vesCodeParams.put("type", DeviceInfoUtils.getDeviceNumber());
        vesCodeParams.put("imei", DeviceInfoUtils.getIMEI());
        vesCodeParams.put("userToken", userInfoDTO.getUserToken());

        OkHttpLoader.postReq15s(ConfigureParams.HTTP_FIND_NEW_VERSION, vesCodeParams, HTTP_FIND_NEW_VERSION, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The update screen opens only when the response passes checkData, has content
                // that parses to AppUpdateDTO, has an address other than latest and has
                // isUpdateVersion Y; every other outcome, including a failed request, shows
                // nothing.
                if (!DataUtils.checkData(responseBean)) {
                    return;
                }
                if (responseBean.getContent() != null) {
                    AppUpdateDTO appUpdateDTO = GsonParseUtils.gsonToBean(responseBean.getContent(), AppUpdateDTO.class);
                    if (appUpdateDTO == null) {
                        return;
                    }
                    if ("latest".equals(appUpdateDTO.getAddress())) {
                        return;
                    }
                    //判断是否需要升级
                    if ("Y".equals(appUpdateDTO.getIsUpdateVersion())) {
                        Intent intent = new Intent(MainActivity.this, UpdataAppActivity.class);
                        intent.putExtra("updateDTO", appUpdateDTO);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * Created and registered once in onCreate behind the null check, and unregistered in
     * onDestroy.
     */
    private UpdateReceiver receiver = null;

    private void registerBroadcastReceiver() {
        if (receiver == null) {
            receiver = new UpdateReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(UpdateHelper.UPDATE_ACTION));
        }
    }

    private void unRegisterBroadcastReceiver() {
        if (receiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Handles UpdateHelper.UPDATE_ACTION local broadcasts: it reads the apk extra and starts the
     * install intent built by Utils.getInstallApkIntent, using the receiving context.
     */
    public class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String apk = intent.getStringExtra("apk");
            context.startActivity(Utils.getInstallApkIntent(context, apk));
        }
    }
}

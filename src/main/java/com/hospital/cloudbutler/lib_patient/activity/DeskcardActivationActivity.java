/*
 * Shows a clinic's doctors in two tabs, activated and not activated, and activates a desk card for
 * one doctor from a scanned code. onCreate registers for EventBus, finds the views, builds the two
 * list fragments and the tab strip, then loads both lists with a single request that fills both
 * fragments. When a scan event with bind type 10000 arrives, onEventBus pulls a code from the
 * scanned text, asks for confirmation in a dialog, then posts the activation and swaps the tabs
 * for a result view. The confirm and bind steps read currentDescardActivationDTO, so a caller must
 * set it through the setter before the scan event arrives. The back key and the title back button
 * leave the result view before they can close the page.
 */
package com.hospital.cloudbutler.lib_patient.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hospital.cloudbutler.lib_base.model.DeskcardActivationBindEvent;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_commin_ui.view.NormalDialogFragment;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.adapter.ViewPagerAdapter;
import com.hospital.cloudbutler.lib_patient.entry.DescardActivationDTO;
import com.hospital.cloudbutler.lib_patient.entry.DeskcardActivationMainEntity;
import com.hospital.cloudbutler.lib_patient.fragment.DeskcardActivationListFragment;
import com.hospital.cloudbutler.lib_patient.view.DeskcardBindResultView;
import com.hospital.cloudbutler.lib_patient.view.TabItem;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.Logger;
import com.hospital.lib_common_utils.ZYToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 台卡激活的页面
 */
public class DeskcardActivationActivity extends BaseTitleActivity {

    /**
     * Tags handed to OkHttpLoader so that onDestroy can cancel requests still in flight.
     */
    private static final int REQUEST_CODE_FINDALLCLINICDOCTORS_URL = 888;
    private static final int REQUEST_CODE_ACTIVATIONDOCTORQRCODE_URL = 889;

    /**
     * Tab titles by position; the order must match the fragment order in bindData: 0 is activated
     * and 1 is not active. getCount returns this list's size, so there are two tabs.
     */
    private static final List<Integer> TAB_TEXT_IDS = Arrays.asList(//
            R.string.txt_deskcard_actived_status,//
            R.string.txt_deskcard_not_active_status//
    );

    private DeskcardActivationListFragment deskcardActivedListFragment, deskcardNotActiveListFragment;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Read from the static UserInfoBean once, when the activity instance is built, so later
     * changes to mClinicVO are not seen by this screen.
     */
    private String clinicId = UserInfoBean.mClinicVO.getId();
    /**
     * Created on the first confirmation and reused for later scans; only its title and listeners
     * are set again each time.
     */
    private NormalDialogFragment bindDialogFragment;
    /**
     * Result panel from R.id.lay_bind_tips; onTitleBackClicked checks its visibility to decide
     * whether back returns to the lists or closes the page.
     */
    private DeskcardBindResultView deskcardBindResultView;

    /**
     * Doctor whose card is being bound; its name fills the dialog title and result view, and its
     * ids fill the activation request.
     */
    private DescardActivationDTO currentDescardActivationDTO;

    public void setCurrentDescardActivationDTO(DescardActivationDTO currentDescardActivationDTO) {
        this.currentDescardActivationDTO = currentDescardActivationDTO;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deskcard_activation);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: views must exist before bindData attaches the adapter and indicator, and
        // the fragments must exist before loadData's callback calls setData on them.
        initViews();
        initListeners();
        bindData();
        loadData();
    }

    /**
     * Public because onTitleBackClicked calls it again after a successful bind to refresh both
     * lists.
     */
    public void loadData() {
        showLoading(getString(R.string.txt_loading));
        Map<String, Object> params = new HashMap<>();
        params.put("clinicId", clinicId);
        OkHttpLoader.postReq15s(ConfigureParams.FINDALLCLINICDOCTORS_URL, params, REQUEST_CODE_FINDALLCLINICDOCTORS_URL, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean mResponseBean) {
                closeLoading();
                try {
                    if (DataUtils.checkData(mResponseBean)) {
                        Type type = new TypeToken<DeskcardActivationMainEntity>() {
                        }.getType();
                        Gson gson = new Gson();
                        // The response content is a generic object, so it is written back to JSON
                        // text and parsed into the typed entity.
                        DeskcardActivationMainEntity entity = gson.fromJson(GsonParseUtils.toJson(mResponseBean.getContent()), type);
                        // A null entity, for example when the content is JSON null, leaves both
                        // fragments showing whatever they already had.
                        if (null != entity) {
                            // One response feeds both tabs: actDoctor goes to the activated list
                            // and unActDoctor to the not-active list.
                            deskcardActivedListFragment.setData(entity.getActDoctor());
                            deskcardNotActiveListFragment.setData(entity.getUnActDoctor());
                        }
                    } else {
                        // The server message is shown when the content is a non-empty String; null
                        // or empty content falls back to R.string.is_wrong. Content of another
                        // type fails the cast and lands in the catch below.
                        ZYToastUtils.showShortToast((null != mResponseBean.getContent() && !TextUtils.isEmpty((String) mResponseBean.getContent())) ? (String) mResponseBean.getContent() : DeskcardActivationActivity.this.getResources().
                                getString(R.string.is_wrong));
                    }
                } catch (Exception e) {
                    ZYToastUtils.showShortToast(R.string.data_error_text);
                }
            }

            @Override
            public void onFailure(String mErrorMsg) {
                // Loading is closed on both the success and failure paths so the spinner never
                // stays up.
                closeLoading();
                ZYToastUtils.showShortToast(R.string.net_error_text);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Dismissing here stops a confirmation dialog from outliving the activity.
        if (null != bindDialogFragment) {
            bindDialogFragment.dismiss();
        }

        // Both tags are cancelled, so neither callback runs against a destroyed activity.
        OkHttpLoader.cancelTag(REQUEST_CODE_ACTIVATIONDOCTORQRCODE_URL, REQUEST_CODE_FINDALLCLINICDOCTORS_URL);
    }

    private void initViews() {
        initTitleBar(true, getString(R.string.title_deskcard_activation));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        deskcardBindResultView = (DeskcardBindResultView) findViewById(R.id.lay_bind_tips);
    }

    private void bindData() {
        List<Fragment> fragmentList = new ArrayList<>();
        //分别加载已激活和未激活的医生列表：0 已激活，1 未激活
        deskcardActivedListFragment = DeskcardActivationListFragment.newInstance(DeskcardActivationListFragment.DESKCARD_LIST_TYPE_ACTIVED);
        deskcardNotActiveListFragment = DeskcardActivationListFragment.newInstance(DeskcardActivationListFragment.DESKCARD_LIST_TYPE_NOT_ACTIVE);
        fragmentList.add(deskcardActivedListFragment);
        fragmentList.add(deskcardNotActiveListFragment);
        // Adapter positions follow fragmentList: page 0 is activated and page 1 is not active.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Must run after setAdapter, because ViewPagerHelper.bind attaches the indicator to this
        // pager.
        binMagicIndicator();
    }

    private void binMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the strip's width; getTitleWeight returns 1 for each
        // tab, so two tabs get half each.
        commonNavigator.setAdjustMode(true);
        CommonNavigatorAdapter commnonAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_TEXT_IDS.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(DeskcardActivationActivity.this);
                // Each tab shows an inflated TabItem; its selected state is switched by the
                // title-change listener below.
                final TabItem patientSutaiTabItem = (TabItem) LayoutInflater.from(DeskcardActivationActivity.this).inflate(R.layout.pager_title_layout, null);
                patientSutaiTabItem.setData(getString(TAB_TEXT_IDS.get(index)));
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
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                // Tapping a tab moves the pager; the indicator then follows through the helper
                // binding.
                commonPagerTitleView.setOnClickListener(v -> {
                    DeskcardActivationActivity.this.viewPager.setCurrentItem(index);
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 43 dp width instead of the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3.5));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 43));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.WHITE);
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }
        };

        commonNavigator.setAdapter(commnonAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the underline and
        // tab states stay in step.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    //eventbus  收到扫描结果后发起台卡激活
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DeskcardActivationBindEvent deskcardActivationBindEvent) {
        int bindType = deskcardActivationBindEvent.getBindType();
        String scannedData = deskcardActivationBindEvent.getScannedData();
        // Only events with bind type 10000 are handled here; any other type is logged and ignored.
        if (10000 != bindType) {
            Logger.e("cexo", "DeskcardActivationActivity.scannedData return:" + bindType);
            return;
        }

        Logger.e("cexo", "DeskcardActivationActivity.scannedData:" + scannedData);
        if (TextUtils.isEmpty(scannedData)) {
            ZYToastUtils.showLongToast(getString(R.string.txt_deskcard_activie_scan_not_data_error));
            return;
        }
        // By default the code is the text after the last '/': for "a/b/XYZ" it is "XYZ". With no
        // '/', lastIndexOf returns -1 and the whole string is used.
        String substr = scannedData.substring(scannedData.lastIndexOf("/") + 1);
        // Any text containing "id" is parsed as a URI and its id query parameter replaces the
        // default: "card/x?id=42" gives "42". A missing parameter gives null, which the check
        // below rejects.
        if (scannedData.contains("id")) {
            Uri dataUri = Uri.parse(scannedData);
            substr = dataUri.getQueryParameter("id");
        }
        Logger.e("cexo", "DeskcardActivationActivity.scannedData substr:" + substr);
        if (TextUtils.isEmpty(substr)) {
            ZYToastUtils.showLongToast(getString(R.string.txt_deskcard_activie_scan_not_data_error));
            return;
        }
        showBindConfirmDialog(substr);
    }

    private void showBindConfirmDialog(String qrCode) {
        // The tabs are hidden while the dialog is up; cancel and the dismiss listener bring them
        // back with showContent.
        hideContent();
        if (null == bindDialogFragment) {
            bindDialogFragment = new NormalDialogFragment(DeskcardActivationActivity.this);
        }
        // The title is the confirm text formatted with the current doctor's name.
        bindDialogFragment.setTitle(String.format(getString(R.string.txt_bind_deskcard_comfirm_tips), currentDescardActivationDTO.getName()))
                .setMissText(R.string.cancel)
                .setSureText(R.string.txt_ok)
                .setMissOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        bindDialogFragment.dismiss();
                        showContent();
                    }
                })
                .setDialogDismissListener(dialog -> showContent())
                .setSureOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Only the sure button goes on to the activation request; the code
                        // captured from the scan is passed through.
                        bindDialogFragment.dismiss();
                        //请求网络发起激活
                        bindDeskcard(qrCode);
                    }
                });
        bindDialogFragment.show(getSupportFragmentManager(), "");
    }

    private void bindDeskcard(String qrCode) {
        showLoading(getString(R.string.txt_loading));
        Map<String, Object> params = new HashMap<>();
        // The request carries the scanned code plus the clinic and the current doctor's id, name
        // and login name.
        params.put("qrcode", qrCode);
        params.put("clinicId", clinicId);
        params.put("doctorId", currentDescardActivationDTO.getEmployId());
        params.put("doctorName", currentDescardActivationDTO.getName());
        params.put("accountNumber", currentDescardActivationDTO.getLoginName());
        // The request is tagged with the list-request code, which is one of the two tags onDestroy
        // cancels.
        OkHttpLoader.postReq15s(ConfigureParams.ACTIVATIONDOCTORQRCODE_URL, params, REQUEST_CODE_FINDALLCLINICDOCTORS_URL, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean mResponseBean) {
                closeLoading();
                try {
                    if (DataUtils.checkData(mResponseBean)) {
                        // Only a response that passes checkData counts as success; every other
                        // path, including parse errors and network failure, calls bindFailed.
                        bindSuccessed();
                    } else {
                        ZYToastUtils.showShortToast((null != mResponseBean.getContent() && !TextUtils.isEmpty((String) mResponseBean.getContent())) ? (String) mResponseBean.getContent() : DeskcardActivationActivity.this.getResources().
                                getString(R.string.is_wrong));
                        bindFailed();
                    }
                } catch (Exception e) {
                    ZYToastUtils.showShortToast(R.string.data_error_text);
                    bindFailed();
                }
            }

            @Override
            public void onFailure(String mErrorMsg) {
                closeLoading();
                ZYToastUtils.showShortToast(R.string.net_error_text);
                bindFailed();
            }
        });
    }

    /**
     * Brings back the tabs and pager and hides the result panel; each view is null-checked because
     * this can run from dialog callbacks.
     */
    private void showContent() {
        if (null != magicIndicator) {
            magicIndicator.setVisibility(View.VISIBLE);
        }
        if (null != viewPager) {
            viewPager.setVisibility(View.VISIBLE);
        }
        if (null != deskcardBindResultView) {
            deskcardBindResultView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the tabs, pager and result panel together; bindSuccessed and bindFailed then hand the
     * doctor's name to the result panel.
     */
    private void hideContent() {
        if (null != magicIndicator) {
            magicIndicator.setVisibility(View.GONE);
        }
        if (null != viewPager) {
            viewPager.setVisibility(View.GONE);
        }
        if (null != deskcardBindResultView) {
            deskcardBindResultView.setVisibility(View.GONE);
        }
    }

    private void bindSuccessed() {
        hideContent();
        if (null != deskcardBindResultView) {
            deskcardBindResultView.success(currentDescardActivationDTO.getName());
        }
    }

    private void bindFailed() {
        hideContent();
        if (null != deskcardBindResultView) {
            deskcardBindResultView.failed(currentDescardActivationDTO.getName());
        }
    }

    private void initListeners() {

    }

    @Override
    public void onBackPressed() {
        if (onTitleBackClicked()) {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean onTitleBackClicked() {

        // While the result panel is visible, back returns to the lists and the method returns
        // false, so onBackPressed does not close the page.
        if (null != deskcardBindResultView && deskcardBindResultView.getVisibility() == View.VISIBLE) {
            //判断当前是否失败还是成功
            if (deskcardBindResultView.isFailed()) {
                //绑定失败界面点击返回，回到列表展示
                showContent();
            } else {
                //绑定成功界面点击返回，重新加载列表数据后展示
                loadData();
                showContent();
            }
            return false;
        }

        // With no result panel on screen, the base class decides whether back closes the page.
        return super.onTitleBackClicked();
    }
}

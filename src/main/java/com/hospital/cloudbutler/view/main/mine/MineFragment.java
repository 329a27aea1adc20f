/*
 * Profile tab that shows the clinic name and account expiry and routes row clicks. The rows lead
 * to clinic info, account settings, the Xiaoyu customer service list, the purchase-order web page,
 * the phone dialer or an organization switch popup. Each row click except the hotline first
 * reports an event point through OkHttpLoader; the hotline reports to Baidu statistics instead.
 * The purchase-order and hotline rows are shown only when ProjectIPPort holds a shop server URL or
 * a customer phone. The popup is created on first use, then reused, and reports the chosen
 * organization back through onSelected.
 */
package com.hospital.cloudbutler.view.main.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.bean.OrganizationInfo;
import com.hospital.cloudbutler.common.CommonAppFuctionHelper;
import com.hospital.cloudbutler.lib_commin_ui.base.ZYBaseFragment;
import com.hospital.cloudbutler.lib_config.ProjectIPPort;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;

public class MineFragment extends ZYBaseFragment implements View.OnClickListener, SwitchOrganizationPopupWindow.OnOrganizationSelected {

    private TextView tv_user_name;
    private TextView tv_user_expiry_date;
    private LinearLayout lay_mine_function_clinic_information;
    private LinearLayout lay_mine_function_setting;
    private LinearLayout lay_mine_function_video_customer;
    private LinearLayout lay_mine_function_purchase_order;
    private LinearLayout lay_consumer_hotline;
    private TextView tv_consumer_hotline;

    private TextView tv_mine_function_mine_switch_organization;
    private LinearLayout lay_root;
    /**
     * Null until the switch entry is first clicked. It is then kept, so later clicks reuse one
     * popup and one listener registration.
     */
    private SwitchOrganizationPopupWindow switchOrganizationPopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onDestroy() {
        // A popup still on screen is dismissed here so it does not outlive the fragment's views.
        super.onDestroy();
        if (switchOrganizationPopupWindow != null && switchOrganizationPopupWindow.isShowing()) {
            switchOrganizationPopupWindow.dismiss();
        }
    }

    @Override
    protected void initViews(View contenView) {
        super.initViews(contenView);
        lay_root = contenView.findViewById(R.id.lay_root);
        tv_user_name = (TextView) contenView.findViewById(R.id.tv_user_name);
        tv_mine_function_mine_switch_organization = (TextView) contenView.findViewById(R.id.tv_mine_function_mine_switch_organization);
        // The switch-organization entry starts hidden; its click handling applies only once it is
        // made visible.
        tv_mine_function_mine_switch_organization.setVisibility(View.GONE);
        tv_user_expiry_date = (TextView) contenView.findViewById(R.id.tv_user_expiry_date);
        lay_mine_function_clinic_information = (LinearLayout) contenView.findViewById(R.id.lay_mine_function_clinic_information);
        lay_mine_function_setting = (LinearLayout) contenView.findViewById(R.id.lay_mine_function_setting);
        lay_mine_function_video_customer = (LinearLayout) contenView.findViewById(R.id.lay_mine_function_video_customer);
        lay_mine_function_purchase_order = (LinearLayout) contenView.findViewById(R.id.lay_mine_function_purchase_order);
        // Shown only when the shop server URL is set, which is the same URL the click opens.
        lay_mine_function_purchase_order.setVisibility(TextUtils.isEmpty(ProjectIPPort.zyshopIPPortServer) ? View.GONE : View.VISIBLE);

        lay_consumer_hotline = (LinearLayout) contenView.findViewById(R.id.lay_consumer_hotline);
        lay_consumer_hotline.setVisibility(!TextUtils.isEmpty(ProjectIPPort.customerPhone) ? View.VISIBLE : View.GONE);
        tv_consumer_hotline = (TextView) contenView.findViewById(R.id.tv_consumer_hotline);
        // When no customer phone is configured, the text falls back to the txt_consumer_hotline2
        // string, and the dial intent then uses that text.
        tv_consumer_hotline.setText(!TextUtils.isEmpty(ProjectIPPort.customerPhone) ? ProjectIPPort.customerPhone : getString(R.string.txt_consumer_hotline2));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_mine_function_mine_switch_organization.setOnClickListener(this);
        lay_mine_function_clinic_information.setOnClickListener(this);
        lay_mine_function_setting.setOnClickListener(this);
        lay_mine_function_video_customer.setOnClickListener(this);
        lay_mine_function_purchase_order.setOnClickListener(this);
        tv_consumer_hotline.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        tv_user_name.setText(UserInfoBean.mClinicVO.getClinicName());
        // String.format inserts the end date into the resource pattern. A null date would print as
        // null, but TextUtils.isEmpty treats null as empty, so the line is hidden in that case.
        tv_user_expiry_date.setText(String.format(getString(R.string.txt_user_expiry_date), UserInfoBean.mLoginVO.getValidatyEndDate()));
        tv_user_expiry_date.setVisibility(TextUtils.isEmpty(UserInfoBean.mLoginVO.getValidatyEndDate()) ? View.GONE : View.VISIBLE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_mine_function_mine_switch_organization:
                OkHttpLoader.postPoints("0116");
                if (switchOrganizationPopupWindow == null) {
                    switchOrganizationPopupWindow = new SwitchOrganizationPopupWindow(getContext());
                    switchOrganizationPopupWindow.setOnOrganizationSelected(this);
                }
                switchOrganizationPopupWindow.showPopupWindow(lay_root);
                break;
            case R.id.lay_mine_function_clinic_information:
                OkHttpLoader.postPoints("0102");
                startActivity(new Intent(getContext(), ClinicInfoActivity.class));
                break;
            case R.id.lay_mine_function_setting:
                OkHttpLoader.postPoints("0110");
                startActivity(new Intent(getContext(), AccountSettingActivity.class));
                break;
            case R.id.lay_mine_function_video_customer:
                OkHttpLoader.postPoints("0113");
                startActivity(new Intent(getContext(), XiaoyuCustomerServiceListActivity.class));
                break;
            case R.id.lay_mine_function_purchase_order:
                OkHttpLoader.postPoints("0115");
                // Appends ?t= and the current time in milliseconds, so each open requests a
                // distinct URL.
                CommonAppFuctionHelper.gotoWebView(ProjectIPPort.zyshopIPPortServer + "?t=" + System.currentTimeMillis(), false);
                break;
            case R.id.tv_consumer_hotline:
                /* 百度统计*/
                StatService.onEvent(getContext(), "home_bottom_phone", "工作台首页底部电话", 1);
                // ACTION_DIAL only opens the dialer with the number filled in and leaves placing
                // the call to the user, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The number is whatever the hotline view shows, so it is either the configured
                // phone or the fallback string.
                Uri data = Uri.parse("tel:" + tv_consumer_hotline.getText());
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSelected(OrganizationInfo item) {
        tv_user_name.setText(item.getName());
    }
}

/*
 * Hosts one settings screen in a full-screen activity. The "key" intent extra picks which fragment
 * goes into R.id.dw_fragment. For "businessTime", the fragment also gets a "url" argument built
 * from the user-system host and the cached clinic id. setAddClose lets the caller swap between the
 * add and list fragments for the close screen. Full-screen mode is applied in onCreate and again
 * on each window focus change.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.activity.drawlayout;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.hospital.cloudbutler.lib_config.ProjectIPPort;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.StatusBarUtils_dw;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.SystemUIUtils;
import com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.Fragment_bussiness;
import com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.Fragment_workaam;
import com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.close.FragmentClose;
import com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.close.FragmentCloseAdd;
import com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.notice.Fragment_notice;
import com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.qr.Fragment_qr;

import java.util.HashMap;

public class DrawActivity extends AppCompatActivity {
    /**
     * Holds the intent's "key" extra that chose the first fragment.
     */
    private String key;
    private HashMap<String, Fragment> hashMap;
    /**
     * Tracks the fragment currently placed in the container; setAddClose replaces it.
     */
    private Fragment fragment;

   

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden at first and resizes the layout when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.user_activity_draw);
        SystemUIUtils.setStickFullScreen(getWindow().getDecorView());
        // Tints the status bar with basic_status_bar_color.
        StatusBarUtils_dw.with(this).setColor(getResources().getColor(R.color.basic_status_bar_color)).init();
        key = getIntent().getStringExtra("key");
        hashMap = new HashMap<>();
        // Switching on a String throws NullPointerException if the "key" extra is missing.
        switch (key) {
            case "setNotice":
                fragment = new Fragment_notice();
                break;
            case "businessTime":
                fragment = new Fragment_bussiness();
                // Example: clinic id 12 gives host + "/static/abh/index.html?clinicId=12".
                String urljiazai = ProjectIPPort.userSystemIPPort + "/static/abh/index.html?clinicId=" + CacheDataSource.getClinicId();
                Bundle bundle = new Bundle();
                bundle.putString("url", urljiazai);
                fragment.setArguments(bundle);
                break;
            case "scheduling":
                fragment = new Fragment_workaam();
                break;
            case "setClose":
                fragment = new FragmentClose();
                break;
            case "Fragment_qr":
                fragment = new Fragment_qr();
                break;
        }

        // replace removes whatever fragment is already in dw_fragment before adding the chosen
        // one.
        getSupportFragmentManager().beginTransaction().replace(R.id.dw_fragment, fragment).commit();
    }

    /**
     * true shows FragmentCloseAdd and false shows FragmentClose, each as a new instance in the
     * same container.
     */
    public void setAddClose(boolean b) {
        if (b) {
            fragment = new FragmentCloseAdd();
        } else {
            fragment = new FragmentClose();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.dw_fragment, fragment).commit();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies sticky full screen, because the system bars can come back when the window
        // loses focus.
        SystemUIUtils.setStickFullScreen(getWindow().getDecorView());
    }
}

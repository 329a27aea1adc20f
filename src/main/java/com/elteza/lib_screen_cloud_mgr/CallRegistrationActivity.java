/*
 * Wires the title bar and two tab labels, then builds both tab pages once the clinic doctor list
 * is cached, either immediately or after ClinicDoctorInfoLoader reports back. initFragments
 * converts that list once, fetches both pages from the queue component and shows the call-number
 * page first. Tab clicks go through showTab, which swaps the container's contents rather than
 * hiding pages, so the same Fragment objects are re-added on each switch.
 */
package com.elteza.lib_screen_cloud_mgr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.ClinicDoctorInfoLoader;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.DoctorInfoCheck;

import java.util.ArrayList;

/**
 * 挂号叫号：两个标签，「叫号」(Fragment_callnumber) 和「挂号」(Fragment_registration)，页面由 lib_queue 模块的
 * Componentqueue 提供，诊所医生列表作为参数。两个页面都用 main_fl / main_list 放子页面，所以同一时间只放一个。
 * 医生列表还没有缓存时先从服务端取。
 */
public class CallRegistrationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tag for the doctor-list request, used by onDestroy to cancel it if the screen closes first.
     */
    private static final int TAG_DOCTORS = 141;

    private TextView mTabCallNumber;
    private TextView mTabRegistration;
    private Fragment mFragmentCallNumber;
    private Fragment mFragmentRegistration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_registration);
        ((TextView) findViewById(R.id.tv_common_title)).setText(R.string.txt_workbach_fuction_ghjh);
        findViewById(R.id.iv_common_title_back).setOnClickListener(this);
        mTabCallNumber = findViewById(R.id.tv_tab_call_number);
        mTabRegistration = findViewById(R.id.tv_tab_registration);
        mTabCallNumber.setOnClickListener(this);
        mTabRegistration.setOnClickListener(this);

        if (CacheDataSource.getClinicDoctorInfo() != null) {
            initFragments();
        } else {
            // Until this callback runs both fragment fields are null, so tab clicks do nothing.
            ClinicDoctorInfoLoader.load(TAG_DOCTORS, () -> {
                // The reply can arrive after the user has left; no pages are built then.
                if (!isFinishing()) {
                    initFragments();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpLoader.cancelTag(TAG_DOCTORS);
    }

    private void initFragments() {
        // Reads the cache filled by the loader; both pages get the same converted list.
        ArrayList<DoctorInfoCheck> doctors = DoctorInfoCheck.transformationNoCheck(CacheDataSource.getClinicDoctorInfo());
        mFragmentCallNumber = getQueueFragment("getFragment_callnumber", "Fragment_callnumber", doctors);
        mFragmentRegistration = getQueueFragment("getFragment_registration", "Fragment_registration", doctors);
        showTab(mFragmentCallNumber);
    }

    /**
     * The page is whatever the component returns under key; a null leaves that tab inert, since
     * showTab ignores null.
     */
    private Fragment getQueueFragment(String actionName, String key, ArrayList<DoctorInfoCheck> doctors) {
        return CC.obtainBuilder("lib_queue.utlis.Componentqueue")
                .setActionName(actionName)
                .addParam("extra_model", doctors)
                .build()
                .call()
                .getDataItem(key);
    }

    /**
     * 换上标签的页面；上一个页面连同它放进 main_fl / main_list 的子页面一起移除
     */
    private void showTab(Fragment fragment) {
        // isAdded makes tapping the tab that is already shown a no-op.
        if (fragment == null || fragment.isAdded()) {
            return;
        }
        mTabCallNumber.setSelected(fragment == mFragmentCallNumber);
        mTabRegistration.setSelected(fragment == mFragmentRegistration);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Fragments with a container id are removed, taking their child pages along; ones added
        // without a container have id 0 and stay.
        for (Fragment f : fm.getFragments()) {
            if (f.getId() != 0) {
                transaction.remove(f);
            }
        }
        // commitAllowingStateLoss lets this run from the loader callback even after state is
        // saved, where a plain commit would throw.
        transaction.add(R.id.fl_call_registration, fragment).commitAllowingStateLoss();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.iv_common_title_back) {
            finish();
        } else if (id == R.id.tv_tab_call_number) {
            showTab(mFragmentCallNumber);
        } else if (id == R.id.tv_tab_registration) {
            showTab(mFragmentRegistration);
        }
    }
}

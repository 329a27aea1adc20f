/*
 * Lets the user step a clinic's open-days count with plus and minus and toggle a switch, saving
 * each change through SubscribesizePresenter. onResume loads the current setting.
 * onGetSettingResult then copies it into num and isCheck, updates the counter, switch and button
 * styles, and attaches the switch listener. Every change updates local state first and then saves
 * both values together. onSaveSettingResult only refreshes the button styles.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.subscribesize;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.SystemUIUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public class Fragment_subscribesize extends BaseFragment<SubscribesizeView, SubscribesizePresenter> implements SubscribesizeView, View.OnClickListener {

    private FrameLayout lay_user_subscribe_minus;
    private ImageView img_user_subscribe_minus;
    private ImageView img_user_subscribe_plus;
    private FrameLayout lay_user_subscribe_plus;
    private TextView mAamNum;
    private Switch mSubscribeSwitch;

    /**
     * Server value of isEnd that means the switch is on. It is only compared and never changed.
     */
    private int isEnd = 1;
    /**
     * Mirrors the switch as 1 or 0. It is sent as isEnd with every save, including saves from the
     * plus and minus buttons.
     */
    private int isCheck = 1;
    /**
     * Open-days count. It is 0 until the first load and is then taken from the server; the click
     * handlers never move it up past 7 or down below 1.
     */
    private int num;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SystemUIUtils.setStickFullScreen(getActivity().getWindow().getDecorView());
        View view = inflater.inflate(R.layout.user_subscribe_size, null);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any loading indicator that a still-pending request left showing.
        hideLoading();
    }

    /**
     * Both branches save at once, so every toggle sends the current num along with the new flag.
     */
    private void setListener(){
        mSubscribeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    // 选中
                    OkHttpLoader.postPoints("0406");
                    isCheck = 1;
                    getPresenter().saveSetting(isCheck,num);
                } else {
                    OkHttpLoader.postPoints("0406");
                    isCheck = 0;
                    getPresenter().saveSetting(isCheck,num);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing true makes the result attach the switch listener. A switch holds only one
        // listener, so each resume replaces the previous one.
        getPresenter().getSettingText(true);
    }

    private void initView(View view) {
        lay_user_subscribe_minus = (FrameLayout) view.findViewById(R.id.lay_user_subscribe_minus);
        img_user_subscribe_minus = (ImageView) view.findViewById(R.id.img_user_subscribe_minus);
        lay_user_subscribe_minus.setOnClickListener(this);
        mAamNum = (TextView) view.findViewById(R.id.aam_num);
        img_user_subscribe_plus = (ImageView) view.findViewById(R.id.img_user_subscribe_plus);
        lay_user_subscribe_plus = (FrameLayout) view.findViewById(R.id.lay_user_subscribe_plus);
        lay_user_subscribe_plus.setOnClickListener(this);
        mSubscribeSwitch = view.findViewById(R.id.subscribe_switch);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.lay_user_subscribe_plus) {
            OkHttpLoader.postPoints("0405");
            // At the upper bound the tap only disables the plus control and saves nothing; for
            // example, num 7 stays 7.
            if (num >= 7) {
                lay_user_subscribe_plus.setClickable(false);
                return;
            }else {
                lay_user_subscribe_plus.setClickable(true);
            }
            num = num + 1;
            mAamNum.setText(num + "");
            getPresenter().saveSetting(isCheck,num);
        } else if (id == R.id.lay_user_subscribe_minus) {
            OkHttpLoader.postPoints("0405");
            // The lower bound is 1: at num 1 a tap changes nothing and sends no save.
            if (num > 1) {
                num = num - 1;
                mAamNum.setText(num + "");
                getPresenter().saveSetting(isCheck,num);
            }
        } else if (id == R.id.title_back) {
            getActivity().finish();
        }
    }

    @Override
    public SubscribesizePresenter createPresenter() {
        return new SubscribesizePresenter(getActivity(), this);
    }

    @Override
    public SubscribesizeView createView() {
        return this;
    }

    @Override
    public void onGetSettingResult(SettingCto cto, boolean getStatus) {
        num = cto.getOpenDays();
        mAamNum.setText(cto.getOpenDays() + "");
        setbutstyle();

        if (cto.getIsEnd() == isEnd){
            isCheck = 1;
            // On the first load setChecked runs before setListener, so applying the loaded state
            // does not itself trigger a save.
            mSubscribeSwitch.setChecked(true);
        }else {
            mSubscribeSwitch.setChecked(false);
            isCheck = 0;
        }
        if (getStatus) {
            setListener();
        }
    }

    @Override
    public void onSaveSettingResult() {
        setbutstyle();
    }

    /**
     * Styles come from num alone. At 1, minus is dimmed and disabled; at 7, plus is dimmed and
     * disabled; from 2 to 6 both are enabled. At 1 or 7 the other control keeps its previous
     * state, and values outside 1 to 7 change nothing.
     */
    private void setbutstyle(){
        if (num == 1) {
            lay_user_subscribe_minus.setClickable(false);
            img_user_subscribe_minus.setAlpha(0.5f);
        }else if (num == 7){
             lay_user_subscribe_plus.setClickable(false);
             img_user_subscribe_plus.setAlpha(0.5f);
        }else if (num > 1 && num < 7){
             lay_user_subscribe_minus.setClickable(true);
             img_user_subscribe_minus.setAlpha(1.0f);
             lay_user_subscribe_plus.setClickable(true);
             img_user_subscribe_plus.setAlpha(1.0f);
         }
    }

}

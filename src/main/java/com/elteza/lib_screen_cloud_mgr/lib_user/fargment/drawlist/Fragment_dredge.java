/*
 * Account opening form with three text fields for phone number, password and name, plus a submit
 * button. On submit each field is read and trimmed, then checked in that order. The first empty
 * one stops the click with a short toast asking for it. The back arrow closes the host activity.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.SystemUIUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

/** 开通账号 **/
public class Fragment_dredge extends Fragment implements View.OnClickListener {

    private View view;
    private ImageView mTitleBack;
    private TextView mTitleText;
    private EditText mDredgeTel;
    private EditText mDredgePassword;
    private EditText mDredgeName;
    private Button mDredge;
    /**
     * These three hold the trimmed values read at the latest submit click.
     */
    private String phometel;
    private String password;
    private String name;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SystemUIUtils.setStickFullScreen(getActivity().getWindow().getDecorView());
        View view = inflater.inflate(R.layout.user_dredge, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTitleBack = (ImageView) view.findViewById(R.id.title_back);
        mTitleText = (TextView) view.findViewById(R.id.title_text);
        mDredgeTel = (EditText) view.findViewById(R.id.dredge_tel);
        mDredgePassword = (EditText) view.findViewById(R.id.dredge_password);
        mDredgeName = (EditText) view.findViewById(R.id.dredge_name);
        mDredge = (Button) view.findViewById(R.id.dredge);
        mDredge.setOnClickListener(this);
        mTitleBack.setOnClickListener(this);
        mTitleText.setText("开通账号");
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.dredge) {
            // trim() means input made only of spaces counts as empty.
            phometel = mDredgeTel.getText().toString().trim();
            password = mDredgePassword.getText().toString().trim();
            name = mDredgeName.getText().toString().trim();
            if (phometel.equals("") || phometel == null) {
                Toast toast = Toast.makeText(getContext(), "请输入手机号码!", Toast.LENGTH_SHORT);
                toast.show();
                // After show(), the toast is also handed to the GrowingIO agent; the same pattern
                // repeats for each field.
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }
                // Returning here skips the remaining checks, so only one message shows per click.
                return;
            }
            if (password.equals("") || password == null) {
                Toast toast = Toast.makeText(getContext(), "请输入密码!", Toast.LENGTH_SHORT);
                toast.show();
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }
                return;
            }
            if (name.equals("") || name == null) {
                Toast toast = Toast.makeText(getContext(), "请输入姓名!", Toast.LENGTH_SHORT);
                toast.show();
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }
                return;
            }
        } else if (id == R.id.title_back) {
            getActivity().finish();
        }
    }
}

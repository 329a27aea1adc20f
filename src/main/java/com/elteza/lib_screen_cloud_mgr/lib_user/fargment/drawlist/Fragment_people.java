/*
 * Screen with a title bar, a list view and two actions. Tapping dredge_code opens DrawActivity
 * with the string Fragment_qr under the extra key. The back arrow closes the host activity.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.SystemUIUtils;
import com.elteza.lib_screen_cloud_mgr.lib_user.activity.drawlayout.DrawActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

/** 扫一扫建群 **/
public class Fragment_people extends Fragment implements View.OnClickListener {

    private View view;
    private ImageView mTitleBack;
    private TextView mTitleText;
    private RecyclerView mPeopleRlv;
    private RelativeLayout mDredgeCode;
    private Button mBuyCode;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SystemUIUtils.setStickFullScreen(getActivity().getWindow().getDecorView());
        // Inflated with a null parent, so the root's layout params in user_people are not taken
        // from a container; the fragment manager attaches the view later.
        View view = inflater.inflate(R.layout.user_people, null);
        initView(view);
        return view;
    }

    private void initView(View view) {

        mTitleBack = (ImageView) view.findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(this);
        mTitleText = (TextView) view.findViewById(R.id.title_text);
        mPeopleRlv = (RecyclerView) view.findViewById(R.id.people_rlv);

        mDredgeCode = (RelativeLayout) view.findViewById(R.id.dredge_code);
        mDredgeCode.setOnClickListener(this);
        mBuyCode = (Button) view.findViewById(R.id.buy_code);
        mBuyCode.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the dredge_code branch assigns and uses intent.
        Intent intent;
        int id = v.getId();
        if (id == R.id.dredge_code) {
            //开通提示框
            intent = new Intent(getActivity(), DrawActivity.class);
            // The screen name travels as a plain string extra, so it must match exactly what the
            // receiving activity looks for.
            intent.putExtra("key","Fragment_qr");
            getActivity().startActivity(intent);
        } else if (id == R.id.buy_code) {
            //购买权限码
        } else if (id == R.id.title_back) {
            // Finishes the whole host activity, not just this fragment.
            getActivity().finish();
        }
    }
}

/*
 * Builds a vertical menu of TextViews when the view is created. It copies the menu list chosen by
 * admin status, appends the QR entry, and skips switch entries. Each remaining row starts the
 * settings activity with that entry's key.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.jurisdiction;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.EmnuLeft;
import com.elteza.lib_screen_cloud_mgr.lib_user.text.Texts;
import com.elteza.lib_screen_cloud_mgr.shiftmgr.OutPatientSettingsActivity;

import java.util.ArrayList;

/**
 * 按权限显示的设置菜单：管理员用 Texts 的管理员菜单，其他用户用普通菜单，都带取号二维码；
 * 点一项在 OutPatientSettingsActivity 中打开它的页面（"key" 为菜单键）。
 */
public class FragmentJurisdiction extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_jurisdiction, container, false);
        LinearLayout llMenu = view.findViewById(R.id.ll_menu);
        // Copied into a new list so that appending the QR entry never changes the list Texts
        // returned.
        ArrayList<EmnuLeft> menu = new ArrayList<EmnuLeft>(UserInfoBean.isAdmin() ? Texts.getAdminEmnu() : Texts.getEmnu());
        // Added last, so the QR row is always at the bottom for both admin and normal users.
        menu.add(new EmnuLeft(Texts.fragment_qr, "取号二维码"));
        for (EmnuLeft item : menu) {
            // 开关项（自动打印叫号单）在 DrawActivity 中没有对应的页面
            if (item.getType() != 0) {
                continue;
            }
            TextView tvMenu = (TextView) inflater.inflate(R.layout.user_jurisdiction_item, llMenu, false);
            tvMenu.setText(item.getTitle());
            // The lambda captures this iteration's item, so each row sends its own key rather than
            // the last one's.
            tvMenu.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), OutPatientSettingsActivity.class);
                intent.putExtra("key", item.getKey());
                startActivity(intent);
            });
            llMenu.addView(tvMenu);
        }
        return view;
    }
}

/*
 * Bottom popup that lists organizations and passes the one the user picks to an
 * OnOrganizationSelected listener. Construction runs init, which inflates the layout, builds the
 * adapter, finds the views, wires the buttons and fills the list. These steps run in that order
 * because each one uses fields set by an earlier step. The inner adapter tracks a single selected
 * row index, which the OK button reads through getCurrentData. showPopupWindow toggles the popup
 * between shown and dismissed.
 */
package com.hospital.cloudbutler.view.main.mine;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.bean.OrganizationInfo;
import com.hospital.cloudbutler.lib_commin_ui.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SwitchOrganizationPopupWindow extends PopupWindow {

    private Context context;

    private LinearLayout ll_popup;
    private Button btn_ok;
    private View rootView;
    /**
     * Backing list that loadData fills. It is still null when initVariables runs, so the adapter
     * is built with no list.
     */
    private List<OrganizationInfo> datas;

    private MaxHeightRecyclerView rv_switch_org;
    private MyAdapter myAdapter;
    private ImageView img_close;

    private OnOrganizationSelected onOrganizationSelected;

    public SwitchOrganizationPopupWindow(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SwitchOrganizationPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Optional. While it is null, OK only dismisses the popup.
     */
    public void setOnOrganizationSelected(OnOrganizationSelected onOrganizationSelected) {
        this.onOrganizationSelected = onOrganizationSelected;
    }

    private void init(){
        setContentView();
        initVariables();
        initViews();
        initListeners();
        loadData();
    }

    /**
     * This no-argument overload builds the view. The call at its end that passes rootView is
     * PopupWindow's own setContentView.
     */
    private void setContentView(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); //调取系统服务信息
        rootView = inflater.inflate(R.layout.switch_org_popupwindows, null);
        // The popup spans the full screen width and is only as tall as its content.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setBackgroundDrawable(new BitmapDrawable());
        // Focusable, so the popup takes focus from the widget beneath it while shown.
        this.setFocusable(true);
        this.setContentView(rootView);
    }

    private void initVariables(){
        // Because datas is null at this point, the adapter starts without a list; loadData later
        // gives it one through reSetAdapter.
        myAdapter = new MyAdapter(context,datas);
    }

    private void initViews(){
        rv_switch_org = (MaxHeightRecyclerView) rootView.findViewById(R.id.rv_switch_org);
        rv_switch_org.setLayoutManager(new LinearLayoutManager(context));
        rv_switch_org.setAdapter(myAdapter);

        ll_popup = (LinearLayout) rootView.findViewById(R.id.ll_popup);
        img_close = rootView.findViewById(R.id.img_close);
        btn_ok = rootView.findViewById(R.id.btn_ok);
    }

    private void initListeners(){
        // Dismisses without calling the listener, so closing the popup reports no choice.
        img_close.setOnClickListener(view -> {
            this.dismiss();
            ll_popup.clearAnimation();
        });
        btn_ok.setOnClickListener(view -> {
            if (onOrganizationSelected != null){
                // Passes null when no row has been tapped, so the listener must accept null.
                onOrganizationSelected.onSelected(myAdapter.getCurrentData());
            }
            this.dismiss();
            ll_popup.clearAnimation();
        });
    }

    /**
     * The adapter's reSetAdapter copies these entries into its own list. Later changes to datas
     * therefore do not reach the rows without another reSetAdapter call.
     */
    private void loadData(){
        if (this.datas == null){
            datas = new ArrayList<>();
        }
        for (int i = 0; i < 10; i++) {
            datas.add(new OrganizationInfo(i, "test" + i, false, "testtesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttesttest"));
        }
        myAdapter.reSetAdapter(datas);
    }

    /**
     * Acts as a toggle: calling it while the popup is showing dismisses it instead. The slide-in
     * animation runs on the inner layout, and view supplies the window the popup is anchored to at
     * the bottom.
     */
    public void showPopupWindow(View view){
        if (!this.isShowing()){
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_translate_in));
            this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            // When VdsAgent's class check matches, VdsAgent also receives the same show call.
            if (VdsAgent.isRightClass("com/hospital/cloudbutler/view/main/mine/SwitchOrganizationPopupWindow",
                    "showAtLocation", "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
                VdsAgent.showAtLocation((PopupWindow) this, view, Gravity.BOTTOM, 0, 0);
            }
        } else {
            this.dismiss();
        }
    }

    private static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * -1 means no row has been chosen. Tapping a row stores that row's position here.
         */
        private int currentSelectedPosition = -1;
        private List<OrganizationInfo> organizationInfos;
        Context context;

        public OrganizationInfo getCurrentData() {
            // Returns null when nothing is selected or there is no list. Otherwise it returns the
            // entry at the stored index; after tapping the third row, that index is 2.
            return currentSelectedPosition < 0 || organizationInfos == null ? null : organizationInfos.get(currentSelectedPosition);
        }

        public MyAdapter(Context context, List<OrganizationInfo> items) {
            organizationInfos = items;
            this.context = context;
        }

        public void clearData() {
            organizationInfos.clear();
        }

        /**
         * Replaces instead of appending: the list is created if the constructor got null, then
         * cleared and refilled from data.
         */
        public void reSetAdapter(List<OrganizationInfo> data) {
            if (this.organizationInfos == null) {
                this.organizationInfos = new ArrayList<>();
            }
            this.organizationInfos.clear();
            this.organizationInfos.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_switch_org, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final OrganizationInfo organizationInfo = organizationInfos.get(position);
            // The row and its check image are marked selected only at the stored position, so at
            // most one row looks chosen after each rebind.
            holder.lay_root.setSelected(position == currentSelectedPosition);
            holder.img_org_check_status.setSelected(position == currentSelectedPosition);
            holder.tv_org_address.setText(organizationInfo.getAddress());
            holder.tv_org_name.setText(organizationInfo.getName());
            // A tap stores the position bound here and rebinds every row. That moves the selected
            // look from the old row to the new one.
            holder.lay_root.setOnClickListener(view -> {
                currentSelectedPosition = position;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 while the list is null, so the RecyclerView stays empty until reSetAdapter
            // runs.
            return organizationInfos == null ? 0 : organizationInfos.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View lay_root;
            public final TextView tv_org_name;
            public final ImageView img_org_check_status;
            public final TextView tv_org_address;

            public ViewHolder(View view) {
                super(view);
                lay_root = view.findViewById(R.id.lay_root);
                tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);
                img_org_check_status = (ImageView) view.findViewById(R.id.img_org_check_status);
                tv_org_address = (TextView) view.findViewById(R.id.tv_org_address);
            }
        }
    }

    /**
     * Receives the chosen organization, or null when OK is pressed with nothing picked.
     */
    public interface OnOrganizationSelected {
        void onSelected(OrganizationInfo organizationInfo);
    }
}

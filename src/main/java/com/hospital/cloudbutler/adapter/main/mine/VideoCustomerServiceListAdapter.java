/*
 * Shows a RecyclerView list of video service seats, each row with a nickname and a status text and
 * two icons chosen from the seat's call state. The adapter keeps the very list passed to its
 * constructor, so changes made here and by the caller affect the same object. To replace the
 * content, call clearList, which does not notify the view, and then reSetAdapter, which appends
 * and redraws. Tapping a row posts a point, ignores offline seats and otherwise passes the seat's
 * device number to another component through CC.
 */
package com.hospital.cloudbutler.adapter.main.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.model.main.mine.CustomerServiceEntity;
import com.hospital.lib_common_utils.ZYToastUtils;

import java.util.List;

/**
 * 视频热线
 */
public class VideoCustomerServiceListAdapter extends RecyclerView.Adapter<VideoCustomerServiceListAdapter.ViewHolder> {

    /**
     * These exact strings are compared against getCallState() in both refreshStatus and the click
     * handler, so the match is case-sensitive.
     */
    public static final String CALL_STATUS_IDLE = "idle";//空闲中
    public static final String CALL_STATUS_INCALL = "incall";//拨打中
    public static final String CALL_STATUS_OFFLINE = "offline";//离线

    Context context;
    /**
     * This is the caller's list object, not a copy, because the constructor stores the reference
     * as given.
     */
    private List<CustomerServiceEntity.SeatsBean> customerServiceEntities;

    public VideoCustomerServiceListAdapter(Context context, List<CustomerServiceEntity.SeatsBean> customerServiceEntityList) {
        this.customerServiceEntities = customerServiceEntityList;
        this.context = context;
    }

    /**
     * New items are added after the current ones and every row is redrawn, so call clearList first
     * if the old rows must go.
     */
    public void reSetAdapter(List<CustomerServiceEntity.SeatsBean> customerServiceEntityList) {
        customerServiceEntities.addAll(customerServiceEntityList);
        notifyDataSetChanged();
    }

    /**
     * This does not notify the RecyclerView, so a notify call such as the one in reSetAdapter must
     * follow before the view matches the list.
     */
    public void clearList(){
        customerServiceEntities.clear();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xiaoyu_customer_service_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click listener below captures this bean, so each bind on a recycled holder swaps in
        // a listener for the current item.
        CustomerServiceEntity.SeatsBean customerServiceEntity = customerServiceEntities.get(position);
        holder.tv_xiaoyu_customer_name.setText(customerServiceEntity.getNickName());
        refreshStatus(holder, customerServiceEntity.getCallState());
        //点击列表拨打视频
        holder.ll_view.setOnClickListener(view -> {
            // The point is posted on every tap before the state checks, so taps on offline seats
            // are counted as well.
            OkHttpLoader.postPoints("0114");
            //离线状态不允许拨打
            if (CALL_STATUS_OFFLINE.equals(customerServiceEntity.getCallState())) {
                return;
            }
            // Only offline returns early: an in-call seat shows the toast and still falls through
            // to openXiaoYu.
            if (CALL_STATUS_INCALL.equals(customerServiceEntity.getCallState())) {
                ZYToastUtils.showLongToast(context.getString(R.string.txt_xiaoyu_customer_call_error));
            }
            openXiaoYu(customerServiceEntity.getDeviceNumber());
        });
    }

    /**
     * @Description: 刷新客服状态
     */
    private void refreshStatus(ViewHolder holder, String callState) {
        // A null or empty state is shown as offline. A non-empty value that matches no case leaves
        // the holder's earlier text and icons in place, and those can come from a recycled row.
        if (TextUtils.isEmpty(callState)) {
            callState = CALL_STATUS_OFFLINE;
        }
        switch (callState) {
            case CALL_STATUS_IDLE:
                holder.tv_xiaoyu_customer_work_status.setText(R.string.txt_xiaoyu_customer_work_status_idle);
                holder.img_xiaoyu_customer_pic_status.setImageResource(R.drawable.icon_xiaoyu_call_free);
                holder.img_xiaoyu_call_status.setImageResource(R.drawable.icon_xiaoyu_call_enable);
                break;
            case CALL_STATUS_INCALL:
                holder.tv_xiaoyu_customer_work_status.setText(R.string.txt_xiaoyu_customer_work_status_incall);
                holder.img_xiaoyu_customer_pic_status.setImageResource(R.drawable.icon_xiaoyu_call_busy);
                holder.img_xiaoyu_call_status.setImageResource(R.drawable.icon_xiaoyu_call_disable);
                break;
            case CALL_STATUS_OFFLINE:
                holder.tv_xiaoyu_customer_work_status.setText(R.string.txt_xiaoyu_customer_work_status_offline);
                holder.img_xiaoyu_customer_pic_status.setImageResource(R.drawable.icon_xiaoyu_call_offline);
                holder.img_xiaoyu_call_status.setImageResource(R.drawable.icon_xiaoyu_call_disable);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return customerServiceEntities.size();
    }

    /**
     * @Description: 打开小鱼
     */
    private void openXiaoYu(String deviceNumber) {
        // Without a device number the user gets a toast and no component call is made.
        if (TextUtils.isEmpty(deviceNumber)) {
            ZYToastUtils.showLongToast(context.getString(R.string.txt_xiaoyu_customer_call_error2));
            return;
        }
        // Routes to the "ComponentTchat" component with one named parameter, and the call's result
        // is not read.
        CC.obtainBuilder("ComponentTchat")
                .setActionName("jumpToWXLaunchMiniXiaoYuProgram")
                .addParam("deviceNumber", deviceNumber)
                .build()
                .call();
    }

    /**
     * Each view is looked up once per inflated row, so onBindViewHolder only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout ll_view;
        public final ImageView img_xiaoyu_customer_pic;
        public final ImageView img_xiaoyu_customer_pic_status;
        public final TextView tv_xiaoyu_customer_name;
        public final TextView tv_xiaoyu_customer_work_status;
        public final ImageView img_xiaoyu_call_status;

        public ViewHolder(View view) {
            super(view);
            ll_view = (LinearLayout) view.findViewById(R.id.ll_view);
            img_xiaoyu_customer_pic = (ImageView) view.findViewById(R.id.img_xiaoyu_customer_pic);
            img_xiaoyu_customer_pic_status = (ImageView) view.findViewById(R.id.img_xiaoyu_customer_pic_status);
            tv_xiaoyu_customer_name = (TextView) view.findViewById(R.id.tv_xiaoyu_customer_name);
            tv_xiaoyu_customer_work_status = (TextView) view.findViewById(R.id.tv_xiaoyu_customer_work_status);
            img_xiaoyu_call_status = (ImageView) view.findViewById(R.id.img_xiaoyu_call_status);
        }
    }

}

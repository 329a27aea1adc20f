/*
 * Binds each DoctorInfo to a row with an avatar, name, phone and display switch, and opens the
 * doctor info page with the tapped row's doctorId. The adapter keeps the caller's list object
 * rather than a copy, so a reorder done on that list is what later binds and clicks see. The
 * switch flips the item's display value in place, updates the view and reports the new value
 * through the listener, which leaves any server request to the listener's owner.
 */
package com.hospital.cloudbutler.lib_online_marketing.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_online_marketing.R;
import com.hospital.cloudbutler.lib_online_marketing.activity.OnlineMarketingDoctorInfoActivity;
import com.hospital.cloudbutler.lib_online_marketing.activity.bean.DoctorInfo;
import com.hospital.cloudbutler.lib_online_marketing.activity.listener.OnRecyclerItemSwitchClickListener;

import java.util.ArrayList;

/**
 * 微站医生列表：头像、姓名、电话和是否展示的开关，点击条目进入医生信息编辑
 */
public class DoctorListAdapter extends RecyclerView.Adapter<DoctorListAdapter.ViewHolder> {

    private Activity activity;
    /**
     * 与页面持有同一个列表对象，拖拽排序直接交换这里的元素
     */
    private ArrayList<DoctorInfo> doctorInfoList;

    /**
     * Optional. When it is null, a switch tap still changes the local state and the switch image,
     * but nobody is told.
     */
    private OnRecyclerItemSwitchClickListener monItemClickListener;

    public DoctorListAdapter(Activity activity, ArrayList<DoctorInfo> doctorInfoList) {
        this.activity = activity;
        this.doctorInfoList = doctorInfoList;
    }

    public void setRecyclerItemClickListener(OnRecyclerItemSwitchClickListener onItemClickListener) {
        this.monItemClickListener = onItemClickListener;
    }

    /**
     * 换成新的列表对象（不是追加），之后的拖拽都作用在这个列表上
     */
    public void reSetAdapter(ArrayList<DoctorInfo> list) {
        this.doctorInfoList = list;
        // The whole list is rebound at once, so no per-item animations run for this change.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_online_marketing_doctor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        DoctorInfo doctorInfo = doctorInfoList.get(position);
        holder.tv_doctor_name.setText(doctorInfo.getName());
        holder.tv_doctor_phone.setText(doctorInfo.getPhone());
        // 性别 1 为男，其他为女，没有头像时显示对应的默认头像
        int defaultIcon = doctorInfo.getGender() == 1 ? R.drawable.patient_boy : R.drawable.patient_girl;
        if (TextUtils.isEmpty(doctorInfo.getIcon())) {
            // Clearing first cancels any Glide load still pending for this recycled view.
            // Otherwise an avatar meant for an earlier row could arrive later and replace the
            // default icon.
            Glide.with(activity).clear(holder.iv_doctor_header);
            holder.iv_doctor_header.setImageResource(defaultIcon);
        } else {
            // The avatar is circle-cropped, and the gender default shows while it loads and when
            // the load fails.
            Glide.with(activity).load(doctorInfo.getIcon())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(defaultIcon).error(defaultIcon))
                    .into(holder.iv_doctor_header);
        }
        // Only 1 counts as displayed, so 0 or 2 both show the switch off.
        holder.iv_display_switch.setSelected(doctorInfo.getDisplay() == 1);

        // 拖拽会移动条目，所以点击时再取当前位置
        holder.iv_display_switch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION means the row is being removed or the data was just reset and not
                // yet laid out, so the tap is ignored.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                DoctorInfo info = doctorInfoList.get(pos);
                // 1 becomes 0 and any other value becomes 1. The bean changes before the listener
                // runs, so the list already holds the new value if the listener reads it.
                int display = info.getDisplay() == 1 ? 0 : 1;
                info.setDisplay(display);
                v.setSelected(display == 1);
                if (null != monItemClickListener) {
                    monItemClickListener.onItemClick(info.getDoctorId(), display);
                }
            }
        });
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(activity, OnlineMarketingDoctorInfoActivity.class);
                intent.putExtra("doctorId", doctorInfoList.get(pos).getDoctorId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing, and onBindViewHolder is called only for
        // positions below this count.
        return doctorInfoList == null ? 0 : doctorInfoList.size();
    }

    /**
     * Looks up the four row views once per created view, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iv_doctor_header;
        public final TextView tv_doctor_name;
        public final TextView tv_doctor_phone;
        public final ImageView iv_display_switch;

        public ViewHolder(View view) {
            super(view);
            iv_doctor_header = view.findViewById(R.id.iv_doctor_header);
            tv_doctor_name = view.findViewById(R.id.tv_doctor_name);
            tv_doctor_phone = view.findViewById(R.id.tv_doctor_phone);
            iv_display_switch = view.findViewById(R.id.iv_display_switch);
        }
    }
}

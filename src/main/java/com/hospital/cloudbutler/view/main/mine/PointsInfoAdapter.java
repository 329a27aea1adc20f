/*
 * Renders PointsInfo rows for PointsInfoActivity in one of two styles chosen by the type passed
 * with the data. It keeps the list instance it was constructed with: reSetAdapter appends a page
 * and records the type, clearData empties it, and getItemCount and onBindViewHolder read from it.
 * For non-zero types each row opens PointsInfoDetailedActivity with that row's date, dateParam and
 * the type.
 */
package com.hospital.cloudbutler.view.main.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.bean.PointsInfo;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;

import java.util.List;

/**
 * 积分的列表适配器
 */
public class PointsInfoAdapter extends RecyclerView.Adapter<PointsInfoAdapter.ViewHolder> {

    /**
     * Same instance as the activity's initial list; never replaced, only cleared and appended to.
     */
    private final List<PointsInfo> pointsInfos;
    /**
     * Applies to every row at once; stays 0 until the first reSetAdapter call.
     */
    private int pointsType;
    Context context;

    public PointsInfoAdapter(Context context, List<PointsInfo> data) {
        this.pointsInfos = data;
        this.context = context;
    }

    /**
     * Does not notify; callers that need an immediate redraw call notifyDataSetChanged themselves.
     */
    public void clearData() {
        pointsInfos.clear();
    }

    /**
     * Appends rather than replaces, so successive pages accumulate; for example, page 1 with 100
     * rows then page 2 with 40 rows gives 140 rows.
     */
    public void reSetAdapter(List<PointsInfo> data, int type) {
        pointsInfos.addAll(data);
        this.pointsType = type;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View view = mLayoutInflater.inflate(R.layout.activity_points_info_item,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PointsInfo pointsInfo = pointsInfos.get(position);
        // Type 0 shows the detail text plus a 12sp time; other types hide the detail text, use a
        // 14sp time and get a click handler.
        if (pointsType == 0) {
            //积分明细
            holder.tv_points_content.setText(pointsInfo.getDetail());
            holder.tv_points_time.setText(pointsInfo.getDateCreated());
            holder.tv_points_content.setVisibility(View.VISIBLE);
            holder.tv_points_time.setTextSize(12);
        } else {
            // 日累计或月累计
            holder.tv_points_content.setVisibility(View.GONE);
            holder.tv_points_time.setText(pointsInfo.getDateCreated());
            holder.tv_points_time.setTextSize(14);
            holder.ll_data.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Checked at click time against the adapter's current type, because a recycled
                    // holder keeps a listener set when it last showed a non-zero-type row.
                    if (pointsType != 0) {
                        Intent intent = new Intent();
                        intent.setClass(context, PointsInfoDetailedActivity.class);
                        intent.putExtra("date", pointsInfo.getDateCreated());
                        intent.putExtra("dateParam", pointsInfo.getDateParam());
                        intent.putExtra("pointsType", pointsType);
                        context.startActivity(intent);
                    }
                }
            });

        }

        // A leading minus marks a negative value, shown in text_green3; anything else, including a
        // null integral, uses text_red3.
        if (pointsInfo.getIntegral() != null && pointsInfo.getIntegral().startsWith("-")) {
            //积分支出，绿色
            holder.tv_points_value.setTextColor(context.getResources().getColor(R.color.text_green3));
            holder.tv_points_value.setText(pointsInfo.getIntegral());
        } else {
            // 红色
            holder.tv_points_value.setTextColor(context.getResources().getColor(R.color.text_red3));
            holder.tv_points_value.setText(pointsInfo.getIntegral());
        }
    }

    @Override
    public int getItemCount() {
        return pointsInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_points_content;
        public final TextView tv_points_time;
        public final TextView tv_points_value;
        public final LinearLayout ll_data;

        public ViewHolder(View view) {
            super(view);
            tv_points_content = view.findViewById(R.id.tv_points_content);
            tv_points_time = view.findViewById(R.id.tv_points_time);
            tv_points_value = view.findViewById(R.id.tv_points_value);
            ll_data = view.findViewById(R.id.ll_data);

        }
    }
}

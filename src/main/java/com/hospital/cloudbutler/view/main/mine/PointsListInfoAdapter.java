/*
 * Shows a points history in a RecyclerView. Each row gets a detail text, a creation time and a
 * points value. The value is colored green when its string starts with a minus sign and red
 * otherwise. The adapter keeps the very list it is given, so clearData and reSetAdapter also
 * change the caller's list. Because reSetAdapter appends, a caller that wants to replace the rows
 * should call clearData first.
 */
package com.hospital.cloudbutler.view.main.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.bean.PointsInfo;

import java.util.List;

public class PointsListInfoAdapter extends RecyclerView.Adapter<PointsListInfoAdapter.ViewHolder> {

    /**
     * The same list object that was passed to the constructor. It must not be null, because
     * getItemCount and both mutators call it directly.
     */
    private final List<PointsInfo> pointsInfos;
    Context context;

    public PointsListInfoAdapter(Context context, List<PointsInfo> items) {
        pointsInfos = items;
        this.context = context;
    }

    /**
     * Empties the list without notifying the RecyclerView. The notifyDataSetChanged in a following
     * reSetAdapter call redraws the rows.
     */
    public void clearData() {
        pointsInfos.clear();
    }

    /**
     * Appends instead of replacing. With 20 rows shown, passing 20 more gives 40 rows.
     */
    public void reSetAdapter(List<PointsInfo> pointsInfos) {
        this.pointsInfos.addAll(pointsInfos);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_points_list_info_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PointsInfo pointsInfo = pointsInfos.get(position);
        holder.tv_points_content.setText(pointsInfo.getDetail());
        holder.tv_points_time.setText(pointsInfo.getDateCreated());
        // A null integral takes the red branch, as do values such as "10" or "+10". Only a value
        // like "-5" takes the green branch.
        if (pointsInfo.getIntegral() == null || !pointsInfo.getIntegral().startsWith("-")) {
            holder.tv_points_value.setTextColor(context.getResources().getColor(R.color.text_red3));
            holder.tv_points_value.setText(pointsInfo.getIntegral());
        } else {
            holder.tv_points_value.setTextColor(context.getResources().getColor(R.color.text_green3));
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

        public ViewHolder(View view) {
            super(view);
            tv_points_content = (TextView) view.findViewById(R.id.tv_points_content);
            tv_points_time = (TextView) view.findViewById(R.id.tv_points_time);
            tv_points_value = (TextView) view.findViewById(R.id.tv_points_value);
        }
    }
}

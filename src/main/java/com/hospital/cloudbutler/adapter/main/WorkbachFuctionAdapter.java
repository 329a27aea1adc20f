/*
 * RecyclerView adapter for workbench function entries: each entity supplies an icon resource and a
 * name string resource for one item_workbach_fuction cell. Clicks go to an optional
 * OnItemClickListener with the clicked view, whose tag holds the entity, and the holder's current
 * adapter position. A null list shows no cells.
 */
package com.hospital.cloudbutler.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.model.main.workbach.WorkbachFuctionEntity;

import java.util.List;

/**
 * 工作台核心功能入口
 */
public class WorkbachFuctionAdapter extends RecyclerView.Adapter<WorkbachFuctionAdapter.ViewHolder> {

    /**
     * Receives the clicked item view and its position; the view's tag is the bound
     * WorkbachFuctionEntity.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private List<WorkbachFuctionEntity> workbachFuctionEntities;
    private OnItemClickListener onItemClickListener;

    public WorkbachFuctionAdapter(Context context, List<WorkbachFuctionEntity> workbachFuctionEntities) {
        this.context = context;
        this.workbachFuctionEntities = workbachFuctionEntities;
    }

    /**
     * May be set or replaced at any time: the click handler reads this field when the click
     * happens, not when the row was bound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_workbach_fuction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WorkbachFuctionEntity workbachFuctionEntity = workbachFuctionEntities.get(position);
        holder.img_workbach_fuction_icon.setImageResource(workbachFuctionEntity.getIconResId());
        // Both values are resource ids, so setText here loads a string resource rather than
        // printing a number.
        holder.tv_workbach_fuction_name.setText(workbachFuctionEntity.getIconTextResId());
        // 点击事件从tag中取出功能实体
        holder.itemView.setTag(workbachFuctionEntity);
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // getAdapterPosition is read at click time so a row that moved reports its current
                // index; it can be RecyclerView.NO_POSITION (-1) while the item is being removed.
                onItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return workbachFuctionEntities == null ? 0 : workbachFuctionEntities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView img_workbach_fuction_icon;
        public final TextView tv_workbach_fuction_name;

        public ViewHolder(View view) {
            super(view);
            img_workbach_fuction_icon = view.findViewById(R.id.img_workbach_fuction_icon);
            tv_workbach_fuction_name = view.findViewById(R.id.tv_workbach_fuction_name);
        }
    }
}

/*
 * Shows a list of LocalMedia as a grid of picture cells. While the list holds fewer than selectMax
 * entries, one add cell follows the pictures. Positions below list.size() bind pictures through
 * Glide, and position list.size() is the add cell. A cell's delete icon removes its entry from the
 * shared list in place, tells RecyclerView about the removal and any returning add cell, then
 * reports the new count to a Context that implements GetDataNumListener and the removed path to
 * the delete listener. showDeleteIcon toggles the icons through a payload bind that leaves images
 * and listeners alone.
 */
package com.hospital.cloudbutler.lib_commin_ui.camera;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hospital.cloudbutler.lib_commin_ui.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片九宫格：已选图片 + 末尾的添加按钮（未达上限时）
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * 添加按钮
     */
    public static final int TYPE_CAMERA = 1;

    /**
     * 图片
     */
    public static final int TYPE_PICTURE = 2;

    /**
     * The three-argument onBindViewHolder only tests whether payloads are empty, so any payload
     * sent with this tag updates just the delete icon.
     */
    private static final String PAYLOAD_DELETE_ICON = "deleteIcon";

    private final Context context;
    private final LayoutInflater mInflater;
    /**
     * After setList this is the caller's own list object, and getData hands back that same
     * reference; delete clicks remove from it directly, so the caller sees the removal.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * With the default of 9, eight pictures give nine cells (eight plus the add cell) and nine
     * pictures give nine cells with no add cell.
     */
    private int selectMax = 9;
    private boolean isShowDelete;
    /**
     * May be null; the add cell's click checks it before calling.
     */
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    private OnItemDeleteClickListener mItemDeleteClickListener;
    /**
     * Set only when the constructor's context implements GetDataNumListener; otherwise count
     * changes go unreported.
     */
    private GetDataNumListener getDataNumListener;

    /**
     * 点击添加按钮
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * 图片数量变化，由实现它的 Context 接收
     */
    public interface GetDataNumListener {
        void getDataNum(int num);
    }

    /**
     * @param mOnAddPicClickListener 添加按钮点击，可为null
     * @param isShowDelete           是否显示删除图标
     */
    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, boolean isShowDelete) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.isShowDelete = isShowDelete;
        if (context instanceof GetDataNumListener) {
            getDataNumListener = (GetDataNumListener) context;
        }
    }

    /**
     * Sends no notification, so a grid already on screen keeps its old cell count until something
     * else refreshes it.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Reports the new count but does not notify RecyclerView, so cells already shown are not
     * rebound by this call.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
        notifyDataNum();
    }

    public List<LocalMedia> getData() {
        return list;
    }

    /**
     * 显示/隐藏所有图片的删除图标；只刷新图标，不重新绑定格子（长按时正被拖动的格子保持不变）
     */
    public void showDeleteIcon(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
        // The range covers only the picture cells; the add cell sits at index list.size() and
        // never shows a delete icon.
        notifyItemRangeChanged(0, list.size(), PAYLOAD_DELETE_ICON);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    public void setItemLongClickListener(OnItemLongClickListener l) {
        this.mItemLongClickListener = l;
    }

    public void setItemDeleteClickListener(OnItemDeleteClickListener l) {
        this.mItemDeleteClickListener = l;
    }

    private void notifyDataNum() {
        if (getDataNumListener != null) {
            getDataNumListener.getDataNum(list.size());
        }
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three pictures give four cells and nine give nine; a list longer than
        // selectMax shows every entry and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to list.size() exists only when getItemCount added the extra cell, so
        // this never marks a picture as the add cell.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.common_item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the cell is fully rebound; with a payload only the delete icon's
        // visibility changes, so a cell being dragged keeps its image and listeners.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.mIvDel.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Both cell types share one layout and holder, so a recycled picture holder can arrive
        // here; the add branch resets the icon and listeners it inherited.
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.drawable.common_grid_image_add);
            holder.mIvDel.setVisibility(View.GONE);
            // Clears a long-click listener left by a picture binding, so a long press on the add
            // cell starts nothing.
            holder.itemView.setOnLongClickListener(null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // The compressed file is used only when the media is marked compressed and has a non-empty
        // compressed path; otherwise the original path is loaded.
        String path = media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath();
        Glide.with(context)
                .load(path)
                .centerCrop()
                .placeholder(R.drawable.common_grid_image_placeholder)
                .into(holder.mImg);
        holder.mIvDel.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        holder.mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time instead of captured at bind time, because earlier deletions
                // shift the cells after them.
                int index = holder.getAdapterPosition();
                // NO_POSITION appears while the holder is being removed, and an index at or past
                // list.size() would point at the add cell, so both clicks are ignored.
                if (index == RecyclerView.NO_POSITION || index >= list.size()) {
                    return;
                }
                LocalMedia removed = list.remove(index);
                notifyItemRemoved(index);
                // A full grid gets its add button back at the end.
                if (list.size() == selectMax - 1) {
                    // With selectMax 9 and nine pictures, deleting one leaves 8 == 9 - 1, so a
                    // cell is inserted at position 8 for the add button.
                    notifyItemInserted(list.size());
                }
                // Rebinds the cells from index onward so shifted pictures redraw at their new
                // positions.
                notifyItemRangeChanged(index, getItemCount());
                notifyDataNum();
                if (mItemDeleteClickListener != null) {
                    // Passes the removed entry's original path, not its compressed path.
                    mItemDeleteClickListener.onItemDeleteClick(removed.getPath());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemLongClickListener != null) {
                    mItemLongClickListener.onItemLongClick(holder, holder.getAdapterPosition(), v);
                }
                // Returns true whether or not a listener is set, so a long press is consumed and
                // no click follows it.
                return true;
            }
        });
    }

    /**
     * Serves both cell types: mImg shows a picture or the add drawable, and mIvDel is the delete
     * icon.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;
        ImageView mIvDel;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.iv_grid_image);
            mIvDel = (ImageView) view.findViewById(R.id.iv_grid_delete);
        }
    }
}

/*
 * Binds advertising video entries to rows that show a frame thumbnail, a title, a play icon, a
 * check box and a "shown" marker, and starts the MyVideoPlay activity for the tapped video. The
 * caller's list is shared by reference. Ticking a box records the entry's id in deleteList and
 * writes its display flag, while the fixed isEdit and isDelete flags choose between marker and box
 * and decide which entity flag restores the box. The row thumbnail and the player's first image
 * use the same snapshot URL built from the video URL.
 */
package com.elteza.lib_screen_cloud_mgr.bind.advertisement.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.lib_common_utils.CollectionUtil;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.activity.MyVideoPlay;
import com.elteza.lib_screen_cloud_mgr.bind.entity.AdvertisingInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class TemplateVideosListAdapter extends RecyclerView.Adapter<TemplateVideosListAdapter.ViewHolder> {
    Context context;
    /**
     * This is the caller's own list; clearData and setSelectAll change this very object, so the
     * caller sees their effect.
     */
    private final List<AdvertisingInfoEntity> advertisingInfoEntities;
    /**
     * Holds the ids ticked since construction or the last setSelectAll. A box restored as ticked
     * during bind adds nothing here until the user toggles it.
     */
    private final List<String> deleteList = new ArrayList<>();
    private boolean isEdit;
    private boolean isDelete;

    public TemplateVideosListAdapter(Context context, List<AdvertisingInfoEntity> mList, boolean isEdit, boolean isDelete) {
        this.advertisingInfoEntities = mList;
        this.context = context;
        this.isEdit = isEdit;
        this.isDelete = isDelete;
    }

    /**
     * Replaces the contents only when the current list is non-empty; like the poster adapter it
     * clears the ticked ids, so no box shown unticked is still deleted.
     */
    public void setSelectAll(ArrayList<AdvertisingInfoEntity> datas) {
        if (CollectionUtil.isNotEmpty(advertisingInfoEntities)) {
            advertisingInfoEntities.clear();
            deleteList.clear();
            advertisingInfoEntities.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public List<String> getDeleteAdvList() {
        return deleteList;
    }

    public List<AdvertisingInfoEntity> getShowAdvList() {
        Log.e("wangVideo", advertisingInfoEntities.size() + "");
        return advertisingInfoEntities;
    }

    /**
     * Empties the shared list without notifying the view. A later setSelectAll will not refill it,
     * because that method only acts on a non-empty list.
     */
    public void clearData() {
        advertisingInfoEntities.clear();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the parent's context, while Glide and startActivity below use the context
        // passed to the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_template_videos_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AdvertisingInfoEntity advertisingInfoEntity = advertisingInfoEntities.get(position);
        // The play icon is shown on every row, whatever the mode.
        holder.iv_player.setVisibility(View.VISIBLE);
        // Screen flag 1 picks the vertical video and any other value the horizontal one. Appending
        // the snapshot query turns the video URL into a request for a still image, and DATA keeps
        // the fetched image bytes in the disk cache.
        if (advertisingInfoEntity.getIsScreen() == 1) {
            Glide.with(context).load(advertisingInfoEntity.getVerticalVideoDesc() + "?x-oss-process=video/snapshot,t_5000,f_png,m_fast,ar_auto").diskCacheStrategy(DiskCacheStrategy.DATA).into(holder.iv_tem_info);
        } else {
            Glide.with(context).load(advertisingInfoEntity.getHorizontalVideoDesc() + "?x-oss-process=video/snapshot,t_5000,f_png,m_fast,ar_auto").diskCacheStrategy(DiskCacheStrategy.DATA).into(holder.iv_tem_info);
        }
        holder.tv_title.setText(advertisingInfoEntity.getTitle());

        // Detach the listener of a recycled holder so restoring the check state doesn't touch the previous item
        holder.cb_check.setOnCheckedChangeListener(null);
        // The box is restored from the entity on each bind, because holders are reused across
        // positions. In delete mode getIsDelete decides the state; otherwise getDisplay does.
        if (isEdit) {
            holder.cb_check.setVisibility(View.VISIBLE);
            holder.iv_tem_show.setVisibility(View.GONE);
            if (isDelete) {
                if (advertisingInfoEntity.getIsDelete() == 1) {
                    holder.cb_check.setChecked(true);
                } else {
                    holder.cb_check.setChecked(false);
                }
            } else {
                if (advertisingInfoEntity.getDisplay() == 1) {
                    holder.cb_check.setChecked(true);
                } else {
                    holder.cb_check.setChecked(false);
                }
            }

        } else {
            // Outside edit mode the marker shows only for display flag 1.
            if (advertisingInfoEntity.getDisplay() == 1) {
                holder.iv_tem_show.setVisibility(View.VISIBLE);
            } else {
                holder.iv_tem_show.setVisibility(View.GONE);
            }
        }

        // Attached after the restore above, so the setChecked calls there do not fire it. It
        // writes display 1 or 2 in both edit modes and keeps deleteList in step with the box.
        holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    deleteList.add(advertisingInfoEntity.getId());
                    advertisingInfoEntity.setDisplay(1);
                } else {
                    deleteList.remove(advertisingInfoEntity.getId());
                    advertisingInfoEntity.setDisplay(2);
                }
            }
        });

        holder.iv_tem_info.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Uses the same orientation rule as the thumbnail, so the player receives the
                // video and the exact still shown in the row through the netUrl and firstImage
                // extras.
                String netUrl;
                String firstImage;
                if (advertisingInfoEntity.getIsScreen() == 1) {
                    netUrl = advertisingInfoEntity.getVerticalVideoDesc();
                    firstImage = advertisingInfoEntity.getVerticalVideoDesc() + "?x-oss-process=video/snapshot,t_5000,f_png,m_fast,ar_auto";
                } else {
                    netUrl = advertisingInfoEntity.getHorizontalVideoDesc();
                    firstImage = advertisingInfoEntity.getHorizontalVideoDesc() + "?x-oss-process=video/snapshot,t_5000,f_png,m_fast,ar_auto";
                }
                Intent intent = new Intent();
                intent.setClass(context, MyVideoPlay.class);
                intent.putExtra("netUrl", netUrl);
                intent.putExtra("firstImage", firstImage);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return advertisingInfoEntities.size();
    }

    /**
     * Looks up the five child views once per inflated row, so binding never searches the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iv_tem_info;
        public final ImageView iv_tem_show;
        public final CheckBox cb_check;
        public final ImageView iv_player;
        public final TextView tv_title;

        public ViewHolder(View view) {
            super(view);
            iv_tem_info = view.findViewById(R.id.iv_tem_info);
            iv_tem_show = view.findViewById(R.id.iv_tem_show);
            cb_check = view.findViewById(R.id.cb_check);
            iv_player = view.findViewById(R.id.iv_player);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }
}

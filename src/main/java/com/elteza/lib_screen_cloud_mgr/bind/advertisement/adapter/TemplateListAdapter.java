/*
 * Binds advertising poster entries to a grid of thumbnails, each with a check box and a "shown"
 * marker, and opens a full-screen preview of every poster on tap. The caller's list is held by
 * reference and changed in place by clearData and setSelectAll. Ticking a box both records the
 * entry's id in deleteList and writes the entry's display flag, and the owning screen reads both
 * back through getShowAdvList and getDeleteAdvList. The two constructor flags fix the mode: view
 * mode shows the marker, edit mode shows the box, and isDelete picks which entity flag restores
 * the box.
 */
package com.elteza.lib_screen_cloud_mgr.bind.advertisement.adapter;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_commin_ui.view.ShowImagesDialog;
import com.hospital.lib_common_utils.CollectionUtil;
import com.hospital.lib_common_utils.StringUtil;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.entity.AdvertisingInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class TemplateListAdapter extends RecyclerView.Adapter<TemplateListAdapter.ViewHolder> {
    /**
     * This is the caller's own list, not a copy, so changes made here are seen by the caller;
     * getItemCount reads its size directly.
     */
    private final List<AdvertisingInfoEntity> advertisingInfoEntities;
    /**
     * Holds the ids ticked since construction or the last setSelectAll. A box restored as ticked
     * during bind adds nothing here until the user toggles it. Ticking, unticking and ticking
     * again leaves one copy, because remove drops a single matching id.
     */
    private final List<String> deleteList = new ArrayList<>();
    Context context;
    RoundedCorners roundedCorners = new RoundedCorners(10);
    RequestOptions coverRequestOptions = new RequestOptions().transforms(new CenterCrop(), roundedCorners).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false);
    /**
     * Set once by the constructor. False shows iv_tem_show for displayed entries; true shows the
     * check box instead.
     */
    private boolean isEdit;
    /**
     * Matters only when isEdit is true, where it makes getIsDelete rather than getDisplay restore
     * the box.
     */
    private boolean isDelete;

    public TemplateListAdapter(Context context, List<AdvertisingInfoEntity> mList, boolean isEdit, boolean isDelete) {
        this.advertisingInfoEntities = mList;
        this.context = context;
        this.isEdit = isEdit;
        this.isDelete = isDelete;
    }

    /**
     * Empties the shared list without notifying the view, so the caller must refresh it. A later
     * setSelectAll cannot refill the list, since that method only replaces a non-empty one.
     */
    public void clearData() {
        advertisingInfoEntities.clear();
    }

    /**
     * Replaces the entries and forgets the ticked ids only when the list currently holds entries;
     * an empty list stays empty, but the view is refreshed either way.
     */
    public void setSelectAll(ArrayList<AdvertisingInfoEntity> datas) {
        if (CollectionUtil.isNotEmpty(advertisingInfoEntities)) {
            advertisingInfoEntities.clear();
            deleteList.clear();
            advertisingInfoEntities.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public List<AdvertisingInfoEntity> getShowAdvList() {
        return advertisingInfoEntities;
    }

    public List<String> getDeleteAdvList() {
        return deleteList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_template_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AdvertisingInfoEntity advertisingInfoEntity = advertisingInfoEntities.get(position);
        // Orientation flag 1 takes the vertical thumbnail; any other value falls to the horizontal
        // one.
        if (advertisingInfoEntity.getIsHorV() == 1) {
            Glide.with(context).load(advertisingInfoEntity.getVerticalThumbnailDesc()).into(holder.iv_tem_info);
        } else {
            Glide.with(context).load(advertisingInfoEntity.getHorizontalThumbnailDesc()).into(holder.iv_tem_info);
        }

        // Detach the listener of a recycled holder so restoring the check state doesn't touch the previous item
        holder.cb_check.setOnCheckedChangeListener(null);
        // The box is restored from the entity on every bind rather than left from the holder's
        // previous position, since holders are reused.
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
            // Outside edit mode the marker appears only for display flag 1.
            if (advertisingInfoEntity.getDisplay() == 1) {
                holder.iv_tem_show.setVisibility(View.VISIBLE);
            } else {
                holder.iv_tem_show.setVisibility(View.GONE);
            }
        }

        holder.iv_tem_info.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // 全屏预览轮播海报
                ArrayList<String> dataList = new ArrayList<>();
                // Builds one URL per entry in list order, preferring the vertical full image and
                // falling back to the horizontal one when the vertical is empty. For example, with
                // three entries and a tap at position 1, the dialog gets three URLs and opens at
                // the second.
                for (int i = 0; i < advertisingInfoEntities.size(); i++) {
                    dataList.add(StringUtil.isEmpty(advertisingInfoEntities.get(i).getVerticalDesc()) ? advertisingInfoEntities.get(i).getHorizontalDesc() : advertisingInfoEntities.get(i).getVerticalDesc());
                }
                ShowImagesDialog dialog = new ShowImagesDialog(context, dataList, position);
                dialog.show();
                // Reports the shown dialog to the VdsAgent analytics library. Each check pairs
                // ShowImagesDialog.show with one candidate type, and tracked skips the later
                // checks once a report is sent, so at most one report is made.
                boolean tracked = false;
                if (VdsAgent.isRightClass("com/hospital/cloudbutler/lib_commin_ui/view/ShowImagesDialog", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/hospital/cloudbutler/lib_commin_ui/view/ShowImagesDialog",
                        "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/hospital/cloudbutler/lib_commin_ui/view/ShowImagesDialog",
                        "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/hospital/cloudbutler/lib_commin_ui/view/ShowImagesDialog",
                        "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                }
            }
        });
        // This listener is attached only after the state above is set, so the restore calls do not
        // fire it. In both edit modes it writes display 1 when ticked and 2 when unticked, and it
        // adds or removes the entry's id.
        holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    deleteList.add(advertisingInfoEntity.getId());
                    Log.e("wang", deleteList.size() + "add");
                    advertisingInfoEntity.setDisplay(1);
                } else {
                    deleteList.remove(advertisingInfoEntity.getId());
                    Log.e("wang", deleteList.size() + "remove");
                    advertisingInfoEntity.setDisplay(2);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return advertisingInfoEntities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iv_tem_info;
        public final ImageView iv_tem_show;
        public final CheckBox cb_check;

        public ViewHolder(View view) {
            super(view);
            iv_tem_info = view.findViewById(R.id.iv_tem_info);
            iv_tem_show = view.findViewById(R.id.iv_tem_show);
            cb_check = view.findViewById(R.id.cb_check);
        }
    }
}

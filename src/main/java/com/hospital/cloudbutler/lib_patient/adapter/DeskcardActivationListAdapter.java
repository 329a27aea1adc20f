/*
 * Lists entries waiting for desk-card activation, showing each name and a shortened login name,
 * and starts a scan flow from each row's button. Tapping the button first stores that row's DTO on
 * the hosting DeskcardActivationActivity, then calls the CC component "UIComponent" with the
 * action "showScanQrcodeActivity". This way the activity holds the tapped entry while the scan
 * screen runs. reSetAdapter replaces the list contents and refreshes, while clearList only empties
 * the list.
 */
package com.hospital.cloudbutler.lib_patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.activity.DeskcardActivationActivity;
import com.hospital.cloudbutler.lib_patient.entry.DescardActivationDTO;
import com.hospital.lib_common_utils.StringUtil;

import java.util.List;

/**
 * 桌牌激活列表 适配器
 */
public class DeskcardActivationListAdapter extends RecyclerView.Adapter<DeskcardActivationListAdapter.ViewHolder> {

    private List<DescardActivationDTO> entities;
    Context context;

    public DeskcardActivationListAdapter(Context context, List<DescardActivationDTO> entities) {
        this.entities = entities;
        this.context = context;
    }

    /**
     * 重置数据
     */
    public void reSetAdapter(List<DescardActivationDTO> entities) {
        // Clearing first makes the adapter show exactly the new list; a null argument leaves it
        // empty and still notifies the view.
        this.entities.clear();
        if(entities != null) {
            this.entities.addAll(entities);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying, so the RecyclerView updates only when a later
     * reSetAdapter or another notify call runs.
     */
    public void clearList() {
        entities.clear();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_deskcard_activation_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        DescardActivationDTO dataDTO = entities.get(position);

        holder.tv_patient_name.setText(dataDTO.getName());
        holder.tv_patient_phone.setText(StringUtil.filterStringEndWith3Dot(dataDTO.getLoginName(), 12));

        holder.btn_do_active.setOnClickListener(view -> {
            // Without a context there is no activity to store the entry on, so the tap is ignored
            // entirely.
            if(context == null) {
                return ;
            }
            // Only a DeskcardActivationActivity host receives the tapped entry; any other host
            // still launches the scan, but no entry is recorded.
            if(context instanceof DeskcardActivationActivity) {
                ((DeskcardActivationActivity)context).setCurrentDescardActivationDTO(dataDTO);
            }
            CC.obtainBuilder("UIComponent").setActionName("showScanQrcodeActivity")
                    .addParam("bindType", 10000).build().call();


        });
        // INVISIBLE rather than GONE keeps the count's space, so rows stay aligned whether or not
        // they have activations; a size of 0 hides it.
        holder.tv_active_count.setVisibility(dataDTO.getSize() > 0 ? View.VISIBLE : View.INVISIBLE);
        // The text is formatted even when the size is 0, so the count is already correct if a
        // recycled holder later shows it.
        holder.tv_active_count.setText(String.format(context.getString(R.string.txt_deskcard_active_count), dataDTO.getSize()));
    }

    @Override
    public int getItemCount() {
        // Reports 0 rows when the adapter was constructed with a null list.
        return entities != null ? entities.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout ll_view;
        public final TextView tv_patient_name, tv_patient_phone;
        public final Button btn_do_active;
        public final TextView tv_active_count;
        public ViewHolder(View itemView) {
            super(itemView);
            ll_view = itemView.findViewById(R.id.ll_view);
            tv_patient_name = itemView.findViewById(R.id.tv_patient_name);
            tv_patient_phone = itemView.findViewById(R.id.tv_patient_phone);
            btn_do_active = itemView.findViewById(R.id.btn_do_active);
            tv_active_count = itemView.findViewById(R.id.tv_active_count);
        }
    }
}

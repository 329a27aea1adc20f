/*
 * Shows a patient's message records as a RecyclerView list, one row per MessageRecordDTO, with the
 * creation date formatted by AgeUtils.formatWeekDate and the message text. The adapter keeps the
 * caller's list by reference and changes it in place: reSetAdapter appends a page and refreshes
 * the view, and clearList empties the list. A tap or long press on the message text is passed to
 * the matching listener, if one has been set, together with the row position.
 */
package com.hospital.cloudbutler.lib_patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hospital.cloudbutler.lib_commin_ui.utils.AgeUtils;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.entry.MessageRecordDTO;
import com.hospital.cloudbutler.lib_patient.listener.OnRecyclerItemClickListener;
import com.hospital.cloudbutler.lib_patient.listener.OnRecyclerItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 患者消息记录
 */
public class MessageRecordAdapter extends RecyclerView.Adapter<MessageRecordAdapter.ViewHolder> {
    /**
     * Same list object the caller passed in, so rows appended or cleared here also change the
     * caller's list.
     */
    private final List<MessageRecordDTO> messageRecordDTOS;
    Context            context;
    String             flag;

    private OnRecyclerItemClickListener monItemClickListener;

    public void setRecyclerItemClickListener(OnRecyclerItemClickListener OnItemClickListener) {
        this.monItemClickListener = OnItemClickListener;
    }

    private OnRecyclerItemLongClickListener longClickListener;

    /**
     * Stores the long-press listener that onBindViewHolder checks at press time; while it is null,
     * long presses are ignored.
     */
    public void OnRecyclerItemLongClickListener(OnRecyclerItemLongClickListener longItemClickListener) {
        this.longClickListener = longItemClickListener;
    }

    /**
     * 消息记录
     *
     * @param context
     * @param messageRecordDTOS
     * @param flag
     */
    public MessageRecordAdapter(Context context, List<MessageRecordDTO> messageRecordDTOS, String flag) {
        this.messageRecordDTOS = messageRecordDTOS;
        this.context = context;
        this.flag = flag;
    }

    /**
     * Adds to the existing rows rather than replacing them, so successive pages build up; call
     * clearList first to start from an empty list.
     */
    public void reSetAdapter(ArrayList<MessageRecordDTO> list) {
        messageRecordDTOS.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only empties the list and does not notify the RecyclerView; the view is refreshed by the
     * next notifying call, such as reSetAdapter.
     */
    public void clearList() {
        messageRecordDTOS.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_msg_record_item, parent,
                        false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MessageRecordDTO messageRecordDTO = messageRecordDTOS.get(position);
        holder.tv_time.setText(AgeUtils.formatWeekDate(messageRecordDTO.getDate_created()));
        holder.tv_msg_content.setText(messageRecordDTO.getContent());
        // position and messageRecordDTO are captured when the row is bound, so a tap reports the
        // row as it was at that bind.
        holder.tv_msg_content.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (null != monItemClickListener) {
                    monItemClickListener.onItemClick(position, messageRecordDTO.getContent());
                }
            }
        });
        holder.tv_msg_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != longClickListener) {
                    longClickListener.onLongItemClick(position);
                }
                // Returning false leaves the long press unconsumed, so the tap listener above can
                // also fire when the finger lifts.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return messageRecordDTOS.size();
    }

    /**
     * Looks up the two text views once per inflated row so that each bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_time;
        public final TextView tv_msg_content;

        public ViewHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            tv_msg_content = view.findViewById(R.id.tv_msg_content);
        }
    }
}

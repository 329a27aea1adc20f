/*
 * Binds NoticeMessage items to rows that show a formatted creation date and the announcement text,
 * with optional click and long-click callbacks on the text. The adapter keeps and mutates the list
 * passed to its constructor. reSetAdapter appends and notifies, while clearList empties the list
 * without notifying, so callers append or notify after clearing.
 */
package com.elteza.lib_screen_cloud_mgr.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hospital.cloudbutler.lib_commin_ui.utils.AgeUtils;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.listener.OnRecyclerItemClickListener;
import com.hospital.cloudbutler.lib_patient.listener.OnRecyclerItemLongClickListener;
import com.elteza.lib_screen_cloud_mgr.notice.cto.NoticeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息列表的适配器
 */
public class NoticeMessageAdapter extends RecyclerView.Adapter<NoticeMessageAdapter.ViewHolder> {

    /**
     * This is the caller's own list instance, changed in place by addAll and clear, so it must be
     * mutable.
     */
    private final List<NoticeMessage> noticeMessageList;
    private OnRecyclerItemClickListener monItemClickListener;
    private OnRecyclerItemLongClickListener longClickListener;

    public void setRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    /**
     * Acts as the setter for the long-click callback, despite its name.
     */
    public void OnRecyclerItemLongClickListener(OnRecyclerItemLongClickListener onRecyclerItemLongClickListener) {
        this.longClickListener = onRecyclerItemLongClickListener;
    }

    Context context;

    public NoticeMessageAdapter(Context context, List<NoticeMessage> noticeMessageList) {
        this.noticeMessageList = noticeMessageList;
        this.context = context;
    }

    public void reSetAdapter(ArrayList<NoticeMessage> list) {
        noticeMessageList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        noticeMessageList.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_msg_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NoticeMessage noticeMessage = noticeMessageList.get(position);
        // The creation date is formatted by AgeUtils.formatWeekDate before display.
        holder.tv_time.setText(AgeUtils.formatWeekDate(noticeMessage.getDateCreated()));
        holder.tv_msg_content.setText(noticeMessage.getAnnouncement());

        // NoDoubleClickListener filters repeated taps; the callback gets the position captured at
        // bind time and the announcement text.
        holder.tv_msg_content.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (monItemClickListener != null) {
                    monItemClickListener.onItemClick(position, noticeMessage.getAnnouncement());
                }
            }
        });

        holder.tv_msg_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (longClickListener != null)
                    longClickListener.onLongItemClick(position);
                // Returning false leaves the long press unconsumed, so lifting the finger can
                // still fire the click listener above.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return noticeMessageList.size();
    }

    /**
     * Looks up the two text views once per inflated row so binding only sets their text and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_time;
        public final TextView tv_msg_content;

        public ViewHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_msg_content = (TextView) view.findViewById(R.id.tv_msg_content);
        }
    }
}

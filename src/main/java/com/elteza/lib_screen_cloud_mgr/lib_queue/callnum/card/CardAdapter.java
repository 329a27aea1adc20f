/*
 * Shows RegiListBean registrations in a RecyclerView, one queue_item_img_txt row each. The adapter
 * keeps the caller's list by reference: addOne and addOneList grow it, and onBindViewHolder reads
 * fields from it by position into the three TextViews that CardHolder looks up once per row.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.callnum.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.recyclerview.widget.RecyclerView;

import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.PatientContent;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {
    /**
     * Stores data itself, not a copy, so any later change to that list, made here or elsewhere, is
     * what getItemCount and onBindViewHolder see.
     */
    public CardAdapter(Context context, List<PatientContent.RegiListBean> data) {
        mCardBeanList = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    private Context context;
    /**
     * 数据源
     */
    private List<PatientContent.RegiListBean> mCardBeanList;
    private final LayoutInflater inflater;

    /**
     * Appends to the shared list and does nothing when the list is null. No notify call is made
     * here, so rows on screen change only after the adapter is notified.
     */
    public void addOne(PatientContent.RegiListBean bean) {
        if (mCardBeanList != null) {
            mCardBeanList.add(bean);
        }
    }

    public void addOneList(List<PatientContent.RegiListBean> orderInfoBeanNums) {
        if (mCardBeanList != null) {
            mCardBeanList.addAll(orderInfoBeanNums);
        }
    }

    /**
     * Returns null for an index outside the list instead of throwing: with three items, position 2
     * gives the last bean and position 3 gives null.
     */
    @Nullable
    public PatientContent.RegiListBean getItem(@IntRange(from = 0L) int position) {
        if (position >= 0 && position < mCardBeanList.size()) {
            return mCardBeanList.get(position);
        }
        return null;
    }


    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        inflater.inflate(R.layout.queue_item_img_txt, viewGroup, false);
        View view = inflater.inflate(R.layout.queue_item_img_txt, viewGroup, false);

        CardHolder cardHolder = new CardHolder(view);
        return cardHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CardHolder cardHolder, int position) {
        // For registration number 5 the line reads "5号 " followed by the patient name.
        cardHolder.name.setText(mCardBeanList.get(position).getRegistrationNo() + "号 "+mCardBeanList.get(position).getPatientName());
        cardHolder.particulars.setText(mCardBeanList.get(position).getPatientsComplaint());
        // Keeps characters 0 to 9 of the registered date, so the value needs at least ten
        // characters. The local named birthday holds this date.
        String birthday = mCardBeanList.get(position).getRegisteredDate().substring(0, 10);


        // Only the exact string "1" picks 男, and any other string falls to 女. Sex must be non-null
        // for equals to run.
        if (mCardBeanList.get(position).getSex().equals("1")) {
            cardHolder.time.setText("预约时间  " + birthday + "  男  " + mCardBeanList.get(position).getAge());
        } else {
            cardHolder.time.setText("预约时间  " + birthday + "  女  " + mCardBeanList.get(position).getAge());
        }


    }

    @Override
    public int getItemCount() {
        return mCardBeanList.size();
    }


    /**
     * 复用的ViewHolder
     */
    static class CardHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final TextView particulars;
        private final TextView time;

        /**
         * @param itemView 根布局对应的View
         */
        public CardHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.patient_name);
            particulars = itemView.findViewById(R.id.particulars);
            time = itemView.findViewById(R.id.time);
        }
    }

}

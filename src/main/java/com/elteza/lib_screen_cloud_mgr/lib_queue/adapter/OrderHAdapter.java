/*
 * Shows doctors in a RecyclerView as buttons labelled with the name and pre-contract count, and
 * highlights the row at thisPosition. The constructor starts that highlight on the doctor whose id
 * matches CacheDataSource.getNowdoctorid(). A tap on a button reports its position to the
 * OnItreamClickListener. The caller can then move the highlight with setThisPosition and rebind.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.OnItreamClickListener;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.OrderContent;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class OrderHAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private Context context;

    //填充的数据
    private List<OrderContent.PrecontractQtyBean> list;
    private LayoutInflater inflater;
    //本地缓存的position
    private int thisPosition;
    /**
     * Overwritten by each onCreateViewHolder and onBindViewHolder call, so it only holds the most
     * recently handled holder.
     */
    private PatientHViewHolder patientHViewHolder;


    /**
     * Scans the whole list, so if several ids match the cached one, the last match wins. If none
     * match, thisPosition keeps its default 0 and the first doctor is highlighted. An item with a
     * null id throws.
     */
    public OrderHAdapter(Context context, List<OrderContent.PrecontractQtyBean> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Select the position of the currently cached doctor
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(CacheDataSource.getNowdoctorid())){
                thisPosition=i;
            }
        }
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false. The parent supplies layout params, and RecyclerView
        // attaches the view itself.
        View bookView = inflater.inflate(R.layout.queue_list_h, parent, false);
        patientHViewHolder = new PatientHViewHolder(bookView);
        return patientHViewHolder;
    }


    /**
     * Outer Click Interface
     */
    private OnItreamClickListener onItreamClickListener;

    /**
     * A null listener is allowed; taps are then ignored.
     */
    public void setOnItemClickListener(OnItreamClickListener onItreamClickListener) {
        this.onItreamClickListener = onItreamClickListener;
    }

    private int getthisPosition() {
        return thisPosition;
    }

    /**
     * Only stores the index. Rows already on screen keep their old colours until the adapter is
     * notified and they rebind.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {


        patientHViewHolder = (PatientHViewHolder) viewHolder;
        // Names longer than three characters are cut to three plus "...". For example, a
        // five-letter name with count 4 becomes its first three letters then "...(4)", while a
        // three-letter name with count 4 becomes the full name then "(4)".
        if (list.get(position).getRealName().length()>3){
            //字符大于三个字符进行截取
            patientHViewHolder.patient_text.setText(list.get(position).getRealName().substring(0,3)+"...("+list.get(position).getPrecontractQty()+")");

        }else {
            patientHViewHolder.patient_text.setText(list.get(position).getRealName()+"("+list.get(position).getPrecontractQty()+")");
        }

        // The selected row gets a blue rounded pill with white text. Every other row gets a light
        // grey fill, a grey 1px stroke and dark text. A fresh drawable is built on each bind, so
        // rows never share a background instance.
        if (position==getthisPosition()){
            int strokeColor=Color.parseColor("#147AE0");
            int fillColor=Color.parseColor("#147AE0");//内部填充颜色

            GradientDrawable drawable=new GradientDrawable();

            //设置颜色
            drawable.setColor(fillColor);
            //设置4个角度
            drawable.setCornerRadius(15);
            //设置描边
            drawable.setStroke(1,strokeColor);
            patientHViewHolder.patient_text.setBackgroundDrawable(drawable);
            patientHViewHolder.patient_text.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            int strokeColor=Color.parseColor("#B3B3B5");
            int fillColor=Color.parseColor("#EFEFF4");//内部填充颜色

            GradientDrawable drawable=new GradientDrawable();

            //设置颜色
            drawable.setColor(fillColor);
            //设置4个角度
            drawable.setCornerRadius(15);
            //设置描边
            drawable.setStroke(1,strokeColor);
            patientHViewHolder.patient_text.setBackgroundDrawable(drawable);
            patientHViewHolder.patient_text.setTextColor(Color.parseColor("#1A1A1A"));
        }

        // A new listener replaces the old one on every bind. It captures the position this row was
        // bound at.
        patientHViewHolder.patient_text.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onItreamClickListener != null) {	// Judging empty expressions to prevent crashes
                    onItreamClickListener.onItemClick(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Each entry in list is one button, so the count is the list size.
        return list.size();
    }

    /**
     * Holds the h_text button that carries the label and the highlight colours. It also looks up
     * patienth_rll.
     */
    class PatientHViewHolder extends RecyclerView.ViewHolder {


        private final Button patient_text;
        private final RelativeLayout patient_rll;


        PatientHViewHolder(View itemView) {
            super(itemView);
            patient_rll = itemView.findViewById(R.id.patienth_rll);
            patient_text = itemView.findViewById(R.id.h_text);

        }
    }


}

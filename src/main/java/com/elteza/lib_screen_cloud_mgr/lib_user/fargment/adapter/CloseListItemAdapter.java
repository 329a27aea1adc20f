/*
 * Shows CloseCto entries as cards and lets the list be narrowed by typed text. convert styles each
 * card by the entry's status. getFilter hands out one ArrayFilter that searches originalValues on
 * a worker thread and then replaces the adapter's data on the UI thread. The lock object guards
 * both steps and the shared filterValues buffer. setOriginalValues changes what later searches run
 * over without touching the rows already on screen.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.CloseCto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** 用户端 停 诊 列表适配器 **/
public class CloseListItemAdapter extends BaseQuickAdapter<CloseCto, BaseViewHolder> implements Filterable {

    /**
     * Created on the first getFilter call and reused for every later one.
     */
    private ArrayFilter filter;
    private final Object lock = new Object();
    /**
     * Source list that each search runs over; the constructor passes this same list to the base
     * adapter as its displayed data.
     */
    private List<CloseCto> originalValues;
    //过滤的结果集合
    private ArrayList<CloseCto> filterValues = new ArrayList<>();


    public CloseListItemAdapter(ArrayList<CloseCto> originalValues) {
        super(R.layout.user_close_adapter, originalValues);
        this.originalValues = originalValues;
    }

    public void setOriginalValues(List<CloseCto> originalValues) {
        this.originalValues = originalValues;
    }

    @Override
    protected void convert(BaseViewHolder helper, CloseCto item) {
        CardView cardview = (CardView) helper.getView(R.id.cardView);

        helper.setText(R.id.tv_doctor_name, item.getPersonnelList() + "(停诊)");
        helper.setText(R.id.st_begin, item.getStartTime());
        helper.setText(R.id.st_end, item.getEndTime());
        // Taps on st_colse go to the adapter's item child click listener rather than counting as a
        // row click.
        helper.addOnClickListener(R.id.st_colse);
        // Status 1 gets a white card, dark text and user_begin markers; any other value, 0
        // included, gets the grey card, grey text and user_begin_del markers.
        if (item.getStatus() == 1) {//停诊中
            cardview.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_doctor_name, mContext.getResources().getColor(R.color.user_1A1A1A));
            helper.setTextColor(R.id.st_begin, mContext.getResources().getColor(R.color.user_1A1A1A));
            helper.setTextColor(R.id.st_end, mContext.getResources().getColor(R.color.user_1A1A1A));
            helper.setBackgroundColor(R.id.line, Color.parseColor("#E5E5E5"));
            helper.setBackgroundRes(R.id.tv_cicle_end, R.drawable.user_begin);
            helper.setBackgroundRes(R.id.tv_cicle_star, R.drawable.user_begin);

        } else {//未停诊
            cardview.setCardBackgroundColor(Color.parseColor("#ffd9d9d9"));
            helper.setTextColor(R.id.tv_doctor_name, mContext.getResources().getColor(R.color.user_9E9E9E));
            helper.setTextColor(R.id.st_begin, mContext.getResources().getColor(R.color.user_9E9E9E));
            helper.setTextColor(R.id.st_end, mContext.getResources().getColor(R.color.user_9E9E9E));
            helper.setBackgroundColor(R.id.line, Color.parseColor("#CCCCCC"));
            helper.setBackgroundRes(R.id.tv_cicle_end, R.drawable.user_begin_del);
            helper.setBackgroundRes(R.id.tv_cicle_star, R.drawable.user_begin_del);

        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ArrayFilter();
        }
        return filter;
    }

    /**
     * Returns a new list of the non-null entries of originalValues whose getPersonnelList()
     * contains prefix, in their original order; a null originalValues gives an empty list.
     */
    private ArrayList<? extends CloseCto> filterDataByName(CharSequence prefix) {
        ArrayList<CloseCto> filterData = new ArrayList<>();
        if (originalValues != null) {
            //执行过滤操作
            for (CloseCto sic : originalValues) {
                //过滤的规则：名称包含关键字
                if (sic != null && sic.getPersonnelList().contains(prefix)) {
                    filterData.add(sic);
                }
            }
        }
        return filterData;
    }

    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // Null or empty text restores everything: a fresh copy of originalValues is handed on,
            // so publishResults can clear the displayed list and refill it from the copy.
            if (TextUtils.isEmpty(prefix)) {
                synchronized (lock) {
                    ArrayList<CloseCto> list = new ArrayList<>(originalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                synchronized (lock) {
                    // filterValues is reused between searches, so it is emptied before the new
                    // matches go in.
                    filterValues.clear();
                    filterValues.addAll(filterDataByName(prefix));
                    results.values = filterValues;
                    results.count = filterValues.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; clearing first means a search with zero matches leaves an
            // empty list, and notifyDataSetChanged redraws every row.
            synchronized (lock) {
                getData().clear();
                if (results.count > 0) {
                    getData().addAll((Collection<? extends CloseCto>) results.values);
                }
                notifyDataSetChanged();
            }
        }
    }
}

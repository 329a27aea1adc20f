/*
 * RecyclerView adapter for drug sales rows: each entity fills one item_drug_sales_analysis row
 * with name, count, price and percent. It keeps the caller's list and edits it in place through
 * reSetAdapter and clearList, so both sides always see the same rows.
 */
package com.hospital.cloudbutler.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.model.main.workbach.statistics.DrugSalesAnalysisEntity;

import java.util.List;

/**
 * 药品销售分析列表
 */
public class MyDrugSalesAnalysisAdapter extends RecyclerView.Adapter<MyDrugSalesAnalysisAdapter.ViewHolder> {

    private Context context;
    /**
     * Needs a non-null, mutable list: getItemCount, addAll and clear use it directly.
     */
    private List<DrugSalesAnalysisEntity> entities;

    public MyDrugSalesAnalysisAdapter(Context context, List<DrugSalesAnalysisEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    /**
     * 追加数据，需要替换时先调用clearList
     */
    public void reSetAdapter(List<DrugSalesAnalysisEntity> entities) {
        this.entities.addAll(entities);
        // One full refresh after the whole batch, so appending 20 entries redraws once rather than
        // once per entry.
        notifyDataSetChanged();
    }

    public void clearList() {
        // No notify here, so the view keeps showing old rows until the next reSetAdapter or
        // another refresh; call it right before reSetAdapter when replacing data.
        entities.clear();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_drug_sales_analysis, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Four text views are filled per bind, matching the four ids looked up once in ViewHolder.
        DrugSalesAnalysisEntity entity = entities.get(position);
        holder.tv_analysis_name.setText(entity.getName());
        holder.tv_analysis_count.setText(entity.getCount());
        holder.tv_analysis_price.setText(entity.getPrice());
        holder.tv_analysis_percent.setText(entity.getPercent());
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_analysis_name;
        public final TextView tv_analysis_count;
        public final TextView tv_analysis_price;
        public final TextView tv_analysis_percent;

        public ViewHolder(View view) {
            super(view);
            tv_analysis_name = view.findViewById(R.id.tv_analysis_name);
            tv_analysis_count = view.findViewById(R.id.tv_analysis_count);
            tv_analysis_price = view.findViewById(R.id.tv_analysis_price);
            tv_analysis_percent = view.findViewById(R.id.tv_analysis_percent);
        }
    }
}

/*
 * Binds a list of FeatureListBean tags into a multi-type list, registering a toggle-button layout
 * for type 1 and a text-entry layout for type 2. The adapter keeps the same list it hands to its
 * base. For type 1 items it sets the name and shows the delete icon only in long-click mode. It
 * picks the background and text colour from the checked flag.
 */
package com.hospital.cloudbutler.lib_commin_ui.view;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hospital.cloudbutler.lib_commin_ui.R;

import java.util.List;

/**
 * 标签选择器适配器
 */
public class SelectorAdapter extends BaseMultiItemQuickAdapter<FeatureListBean, BaseViewHolder> {

    List<FeatureListBean> data;
    Context context;
    public SelectorAdapter(Context context, List<FeatureListBean> data) {
        super(data);
        this.data = data;
        this.context = context;
        // These keys must match the item type each FeatureListBean reports.
        addItemType(1, R.layout.item_power_button_new);
        addItemType(2, R.layout.setting_tag_edit_text_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeatureListBean mItem) {
        switch (helper.getItemViewType()) {
            case 1:
                 TextView item_root= helper.getView(R.id.item_root);
                // The background set in this chain is replaced by the branch below, which decides
                // the final look.
                helper.setText(R.id.item_root, mItem.getName())
                        .setBackgroundRes(R.id.item_root, mItem.getIsChecked() == 1 ? R.drawable.shape_power_check : R.drawable.shape_power_uc)
                        .setVisible(R.id.iv_delete, mItem.islongclick())
                        .addOnClickListener(R.id.iv_delete);
                // In long-click mode the selector background is used whatever isChecked is, and
                // the text colour is left unchanged.
                if(mItem.islongclick()){
                    item_root.setBackground(context.getResources().getDrawable(R.drawable.selector_input_tag));
                }else {
                    if(mItem.getIsChecked()==1){
                        item_root.setBackground(context.getResources().getDrawable(R.drawable.shape_power_check));
                        item_root.setTextColor(context.getResources().getColor(R.color.white));
                    }else {
                        item_root.setBackground(context.getResources().getDrawable(R.drawable.shape_power_uc));
                        item_root.setTextColor(context.getResources().getColor(R.color.text_999));
                    }
                }


                break;
        }
    }
}

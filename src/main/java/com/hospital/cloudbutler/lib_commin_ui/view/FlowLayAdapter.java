/*
 * Binds SysLableMainVO entries to two layouts: type 1 draws a tag, and type 2 draws the add
 * button. A tag whose islongclick is set shows its delete icon, white text and the focused
 * background. Otherwise the icon is hidden and the tag uses grey text on the normal background.
 * The add button's height and top margin depend on how many entries the list holds.
 */
package com.hospital.cloudbutler.lib_commin_ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hospital.cloudbutler.lib_commin_ui.R;

import java.util.List;

/**
 * 自定义流式布局數據適配器 - base
 */
public class FlowLayAdapter extends BaseMultiItemQuickAdapter<SysLableMainVO, BaseViewHolder> {

    Context context;
   List<SysLableMainVO> data;
    public FlowLayAdapter(Context context,List<SysLableMainVO> data) {
        super(data);
        this.context=context;
        // Keeps the same list reference that was passed to super, so data.size() follows in-place
        // changes made by the owner.
        this.data=data;
        // 1: 标签项, 2: 添加按钮
        addItemType(1, R.layout.flowlayoutitem);
        addItemType(2, R.layout.flowlayout_additem);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysLableMainVO item) {
        int itemViewType=helper.getItemViewType();
        switch (itemViewType){
            case 1:
                helper.setText(R.id.text, item.getName())
                        .setVisible(R.id.iv_delete, item.islongclick())
                        .addOnClickListener(R.id.iv_delete)
                        .setTextColor(R.id.text, item.islongclick() ?
                                context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.text_999));


                TextView textView = (TextView) helper.getView(R.id.text);
                if (item.islongclick()) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.shape_input_focused));

                } else {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.shape_template_item_n));
                }
                break;
            case 2:
                View ll_root =helper.getView(R.id.ll_root);
                // A single entry means the add button is alone, so it gets 42dp height and a 7dp
                // top margin. Otherwise it gets 35dp height and no top margin; the width is 133dp
                // either way.
                if(data.size()==1){
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ConvertUtils.dp2px(133),ConvertUtils.dp2px(42));
                    layoutParams.setMargins(ConvertUtils.dp2px(7),ConvertUtils.dp2px(7),0,0);
                    ll_root.setLayoutParams(layoutParams);
                }else{
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ConvertUtils.dp2px(133),ConvertUtils.dp2px(35));
                    layoutParams.setMargins(ConvertUtils.dp2px(7),ConvertUtils.dp2px(0),0,0);
                    ll_root.setLayoutParams(layoutParams);
                }


                break;
        }

    }
}

/*
 * Displays a two-level order list: OrderQty headers (view type 0) with OrderList patient rows
 * (view type 1) beneath them. A header shows "今日" or its date, a morning, afternoon or evening
 * label, and an order count, and it hides its divider when it is the first row. A patient row
 * shows the phone and name and reports taps on order_v_add.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.OrderList;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.OrderQty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderVAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Shared across binds. If a header's time type matches none of "1", "2" or "3", the label from
     * the previous header bind, or "" at first, is reused.
     */
    private String TYPETIME="";
    private String TYPE_AM = "1";
    private String TYPE_PM = "2";
    private String TYPE_WM = "3";

    /**
     * Set to the layout position of the row being bound, overwriting the value on every convert.
     */
    private int position;

    private int thisPosition;

    public OrderVAdapter(List<MultiItemEntity> data) {
        super(data);
        // TYPE_LEVEL_0 and TYPE_LEVEL_1 are constant final fields, so their values 0 and 1 are
        // already fixed here even though they are declared below.
        addItemType(TYPE_LEVEL_0, R.layout.queue_order_vpop);
        addItemType(TYPE_LEVEL_1, R.layout.queue_orderchild);
    }
    /**
     * These must stay compile-time constants because the switch in convert uses them as case
     * labels.
     */
    private final int TYPE_LEVEL_0 = 0;
    private final int TYPE_LEVEL_1 = 1;
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        position = helper.getLayoutPosition();

        // Today's date as yyyy-MM-dd, computed on each bind. It matches a header only if getDate()
        // returns the same text format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String today = simpleDateFormat.format(date);
        final int viewType = helper.getItemViewType();
        switch (viewType) {
            case TYPE_LEVEL_0: //第一级
                OrderQty orderQty = (OrderQty) item;

                // The first row, at position 0, shows no divider; every later header shows one.
                if (position==0){
                    helper.setVisible(R.id.orderv_view,false);
                }else{
                    helper.setVisible(R.id.orderv_view,true);
                }
                if (TYPE_AM.equals(orderQty.getPrecontractTimeType())) {
                    //am
                    TYPETIME = "上午";
                } else if (TYPE_PM.equals(orderQty.getPrecontractTimeType())) {
                    //pm
                    TYPETIME = "下午";

                } else if (TYPE_WM.equals(orderQty.getPrecontractTimeType())) {
                    //wm
                    TYPETIME = "晚上";

                }

                // For example, a header for today with type "2" and count 7 reads "今日 下午 共7条". On
                // any other date, the date text replaces "今日".
                if (today.equals(orderQty.getDate())){

                    helper.setText(R.id.ordervp_time, "今日 " + TYPETIME + " 共" + orderQty.getCount() + "条");


                }else {

                    helper.setText(R.id.ordervp_time, orderQty.getDate() + " " + TYPETIME + " 共" + orderQty.getCount() + "条");

                }

                break;
            case TYPE_LEVEL_1: // level 1
               OrderList orderList = (OrderList) item;

               // A null phone is shown as an empty string rather than the text "null".
               if (null!=orderList.getPhone()){
                   helper.setText(R.id.order_v_tel,
                           orderList.getPhone()+""
                   );

               }else {
                   helper.setText(R.id.order_v_tel,
                           ""
                   );

               }
                // Taps on order_v_add reach the adapter's child-click listener.
                helper.setText(R.id.order_v_name,orderList.getPatientName()).addOnClickListener(R.id.order_v_add);
                break;
        }

    }
}

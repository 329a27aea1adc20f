/*
 * Shows booked patients for a doctor. Each result from getPresenter().orderd fills two lists: a
 * horizontal strip of precontract entries, and a vertical expandable list of booking slots that
 * each hold their patients. A reload is started by onResume, by tapping a strip entry, by the
 * result of the add action and by a local broadcast. The doctor id being shown is kept in
 * CacheDataSource as the now-doctor id, so the add result and the broadcast reload that same
 * doctor. The receiver is registered in onCreateView and unregistered in onDestroyView, so each
 * view lifetime has one registration.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.registration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.OnItreamClickListener;
import com.elteza.lib_screen_cloud_mgr.lib_queue.adapter.OrderHAdapter;
import com.elteza.lib_screen_cloud_mgr.lib_queue.adapter.OrderVAdapter;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.OrderContent;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.OrderList;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.OrderQty;
import com.elteza.lib_screen_cloud_mgr.lib_queue.order.OrderPresenter;
import com.elteza.lib_screen_cloud_mgr.lib_queue.order.OrderView;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class Fragment_order extends BaseFragment<OrderView, OrderPresenter> implements OrderView {

    private View view;
    private RecyclerView mOrderRlvH;
    private RecyclerView mOrderRlvV;
    private OrderHAdapter orderHAdapter;
    private OrderVAdapter orderVAdapter;
    private OrderList orderList;
    private IntentFilter intentFilter;
    private LocalReceiver localReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private int num = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.queue_order, null);

        initView(view);
        initBroadcast();
        return view;
    }

    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent inside this app's process
     * reach the receiver.
     */
    private void initBroadcast() {
        intentFilter = new IntentFilter();
        // Any local broadcast with this action makes LocalReceiver reload the list for the current
        // now-doctor id.
        intentFilter.addAction("com.nyl.orderlybroadcast.AnotherBroadcastReceiver");
        localReceiver = new LocalReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the now-doctor id to the main doctor, so later refreshes query the
        // main doctor until a strip entry is tapped.
        CacheDataSource.setNowdoctorid(CacheDataSource.getDoctorMainId());
        getPresenter().orderd(CacheDataSource.getDoctorMainId());
    }

    private void initView(View view) {
        mOrderRlvH = view.findViewById(R.id.order_rlv_h);
        mOrderRlvV = view.findViewById(R.id.order_rlv_v);

        /* 水平 */
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        mOrderRlvH.setLayoutManager(manager);
        /* 垂直层级 */
        LinearLayoutManager verticalManager = new LinearLayoutManager(getContext());
        verticalManager.setOrientation(LinearLayoutManager.VERTICAL);
        // This linear manager is only in place until the first non-null result, when
        // onOrderdResult installs a grid manager instead.
        mOrderRlvV.setLayoutManager(verticalManager);
    }

    @Override
    public OrderPresenter createPresenter() {
        return new OrderPresenter(getActivity(), this);
    }

    @Override
    public void onOrderdResult(OrderContent s) {
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        // A null result changes nothing, so the adapters and rows from the previous result stay on
        // screen.
        if (s != null) {
            /* 获取数据 */
            orderHAdapter = new OrderHAdapter(getContext(), s.getPrecontractQty());
            mOrderRlvH.setAdapter(orderHAdapter);
            // The listener reads position against s, the result that built this adapter, so it
            // always indexes the list currently displayed.
            orderHAdapter.setOnItemClickListener(new OnItreamClickListener() {
                @Override
                public void onItemClick(int position) {
                    num = 1;
                    /* 刷新适配器 */
                    orderHAdapter.setThisPosition(position);
                    orderHAdapter.notifyDataSetChanged();
                    /* 查询 */
                    String doctorId = s.getPrecontractQty().get(position).getId();
                    CacheDataSource.setNowdoctorid(doctorId);
                    getPresenter().orderd(doctorId);
                }

                @Override
                public void onLongItemClick(int position) {

                }
            });

            /* 垂直 */
            getreg(s, list);
            orderVAdapter = new OrderVAdapter(list);
            /* 子条目占一列，其余条目占满整行 */
            final GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return orderVAdapter.getItemViewType(position) == 1 ? 1 : manager.getSpanCount();
                }
            });

            mOrderRlvV.setAdapter(orderVAdapter);
            // The adapter is attached before the manager is swapped, and the span lookup asks that
            // adapter for view types.
            mOrderRlvV.setLayoutManager(manager);

            /* 扩展 */
            orderVAdapter.expandAll();

            /* 添加点击监听事件 */
            orderVAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    //子条目的位置
                    if (view.getId() == R.id.order_v_add) {
                        // Checking view type 1 before the cast keeps header rows, which are
                        // OrderQty, from reaching the OrderList cast.
                        if (adapter.getItemViewType(position) == 1) {
                            OrderList item = (OrderList) adapter.getItem(position);
                            getPresenter().addw(item.getId());
                        }
                    }
                }
            });
        }
    }

    /* 解析垂直数据 */
    private void getreg(OrderContent s, ArrayList<MultiItemEntity> list) {
        for (int i = 0; i < s.getPrecontractTimeList().size(); i++) {
            OrderQty qty = new OrderQty();
            // count is the number of patient entries actually delivered, while patientQty is
            // copied separately from the server value, and the two may differ.
            qty.setCount(s.getPrecontractTimeList().get(i).getPatientList().size());
            qty.setDate(s.getPrecontractTimeList().get(i).getPrecontractDate());
            qty.setPrecontractTimeType(s.getPrecontractTimeList().get(i).getPrecontractTimeType());
            qty.setPatientQty(s.getPrecontractTimeList().get(i).getPatientQty());
            for (int j = 0; j < s.getPrecontractTimeList().get(i).getPatientList().size(); j++) {
                List<OrderContent.PrecontractTimeListBean.PatientListBean> patientList = s.getPrecontractTimeList().get(i).getPatientList();
                orderList = new OrderList();
                orderList.setPatientName(patientList.get(j).getPatientName());
                orderList.setPhone(patientList.get(j).getPhone());
                orderList.setId(patientList.get(j).getId());
                qty.addSubItem(orderList);
            }
            list.add(qty);
        }
    }

    @Override
    public void onAddwResult(String s) {
        // Reloads the doctor that was shown when the add was requested, so the added patient
        // appears in the same list.
        getPresenter().orderd(CacheDataSource.getNowdoctorid());
    }

    /**
     * Reloads on every matching broadcast. It calls the presenter directly, so it relies on being
     * unregistered in onDestroyView before the fragment's presenter goes away.
     */
    private class LocalReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            getPresenter().orderd(CacheDataSource.getNowdoctorid());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        localBroadcastManager.unregisterReceiver(localReceiver);
    }

    @Override
    public OrderView createView() {
        return this;
    }

    @Override
    public boolean setStatusBar() {
        return false;
    }
}

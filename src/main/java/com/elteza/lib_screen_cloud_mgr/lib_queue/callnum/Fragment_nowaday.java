/*
 * Shows today's registered patients as a non-looping stack of swipeable cards, with buttons that
 * call, receive or skip the front card, and a header with today's diagnosed and total counts. The
 * presenter's results arrive through the PatientView callbacks: onPatientResult rebuilds the
 * adapter, the touch helper and the layout manager, and onPatientResultlocal appends a further
 * page. A full reload runs on resume, when the last card is swiped, after a clear and after
 * onCeiceResult. A local broadcast calls onLoadNew, which reloads or pages on from the last card.
 * The receiver is registered in onCreateView and unregistered in onDestroy.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.callnum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.cardlib.CardLayoutManager;
import com.elteza.lib_screen_cloud_mgr.cardlib.CardSetting;
import com.elteza.lib_screen_cloud_mgr.cardlib.CardTouchHelperCallback;
import com.elteza.lib_screen_cloud_mgr.cardlib.OnSwipeCardListener;
import com.elteza.lib_screen_cloud_mgr.cardlib.utils.ReItemTouchHelper;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.ToastUtils;
import com.elteza.lib_screen_cloud_mgr.lib_queue.callnum.card.CardAdapter;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.CallParmar;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.OrderContent;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.PatientContent;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.Statistics;
import com.elteza.lib_screen_cloud_mgr.lib_queue.patient.PatientPresenter;
import com.elteza.lib_screen_cloud_mgr.lib_queue.patient.PatientView;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Fragment_nowaday extends BaseFragment<PatientView, PatientPresenter> implements PatientView, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private CardSetting setting;
    private Button mCall;
    private Button mReceive;
    private Button mNext;
    private CardView mHaveno;
    private ReItemTouchHelper mReItemTouchHelper;
    private TextView doctor_statistics_info;
    /**
     * Today's date as "yyyy-MM-dd", compared against the first ten characters of each registration
     * date. onPatientResultlocal uses the value set by the most recent full load.
     */
    private String date;
    private LocalReceiver localReceiver;
    private IntentFilter intentFilter;
    private LocalBroadcastManager localBroadcastManager;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.queue_nowaday, null);

        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        initView(mView);

        initReceiver();
        return mView;
    }

    private void initReceiver() {
        // 先实例化意图过滤器，再实例化广播接收器
        intentFilter = new IntentFilter();
        // 下面这条语句表示这个意图过滤器只响应这个广播
        intentFilter.addAction("com.nyl.orderlybroadcast.AnotherBroadcastReceiver1");
        // This receiver stays registered until onDestroy unregisters the same instance.
        localReceiver = new LocalReceiver();
        // 获取广播管理器的实例
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // 注册广播
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list and the statistics are fetched again every time the fragment resumes, so
        // returning from another screen shows fresh data.
        getPresenter().patient(CacheDataSource.getDoctorMainId(), "", "0", "0,1");
        getPresenter().getStatistics();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // The adapter is null until the first onPatientResult, so any button tap before then, or
        // with no cards left, only shows the "暂无患者" toast.
        CardAdapter adapter = (CardAdapter) mRecyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {

            if (id == R.id.call) {
                call();


            } else if (id == R.id.next) {

                // Skips the front card by swiping it to the right through the current touch
                // helper, which is replaced on every full load.
                mReItemTouchHelper.swipeManually(ItemTouchHelper.RIGHT);

            } else if (id == R.id.receive) {

                // Receive always acts on item 0, the front card of the stack.
                getPresenter().getReceive(adapter.getItem(0).getId());
            }
        } else {
            ToastUtils.showToast(getActivity(), "暂无患者");
        }
    }

    /**
     * Asks the presenter to call the front card's registration with target status "1";
     * onCallResult then changes the button to "重叫".
     */
    private void call() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter.getItemCount() > 0) {
            CardAdapter cardAdapter = (CardAdapter) adapter;
            CallParmar callParmar = new CallParmar();
            callParmar.setTargetStatus("1");
            callParmar.setRegistrationId(cardAdapter.getItem(0).getId());
            getPresenter().call(callParmar);
        }
    }


    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        doctor_statistics_info = (TextView) view.findViewById(R.id.doctor_statistics_info);
        setting = new CardSetting();
        // With looping off, a swiped card leaves the stack and does not come back at the bottom.
        setting.setLoopCard(false);
        setting.setSwipeListener(new OnSwipeCardListener<PatientContent.RegiListBean>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float dx, float dy, int direction) {

            }

            @Override
            public void onSwipedOut(RecyclerView.ViewHolder viewHolder, PatientContent.RegiListBean regiListBean, int direction) {
                // The call button label follows the status of the card just swiped out, as
                // described at setStatus.
                int status = regiListBean.getStatus();
                setStatus(status);

                // When the last card has gone, the list is reloaded to pick up any new
                // registrations.
                if (mRecyclerView.getAdapter().getItemCount() == 0) {

                    getPresenter().patient(CacheDataSource.getDoctorMainId(), "", "0", "0,1");
                }
            }

            @Override
            public void onSwipedClear() {
                // Hides the empty placeholder and reloads both the list and the statistics.
                mHaveno.setVisibility(View.GONE);
                getPresenter().patient(CacheDataSource.getDoctorMainId(), "", "0", "0,1");
                getPresenter().getStatistics();
            }
        });

        mCall = (Button) view.findViewById(R.id.call);
        mReceive = (Button) view.findViewById(R.id.receive);
        mNext = (Button) view.findViewById(R.id.next);
        mCall.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mReceive.setOnClickListener(this);


        mHaveno = (CardView) view.findViewById(R.id.have_no);

    }

    @Override
    public PatientPresenter createPresenter() {
        return new PatientPresenter(getActivity(), this);

    }

    @Override
    public void onPatientResult(PatientContent content, String msg) {
        // The date is recomputed on each load so that a screen left open past midnight filters by
        // the new day.
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        ArrayList<PatientContent.RegiListBean> regi_0 = new ArrayList<>();

        for (PatientContent.RegiListBean bean : content.getRegiList()) {
            // Assumes the registration date begins with a "yyyy-MM-dd" prefix; a string shorter
            // than ten characters makes substring throw StringIndexOutOfBoundsException.
            String s = bean.getRegisteredDate().substring(0, 10);
            if (s.equals(date)) {
                regi_0.add(bean);
            }
        }

        if(regi_0.size()!=0){
            setStatus(regi_0.get(0).getStatus());
        }


        // The same regi_0 list instance is passed to both the swipe callback and the adapter. A
        // new callback, touch helper and layout manager are built on every load, and
        // mReItemTouchHelper is replaced here for the next button to use.
        CardTouchHelperCallback callback = new CardTouchHelperCallback<PatientContent.RegiListBean>(mRecyclerView, regi_0, setting);

        mReItemTouchHelper = new ReItemTouchHelper(callback);

        CardLayoutManager cardlayoutmanager = new CardLayoutManager(mReItemTouchHelper, setting);

        mRecyclerView.setLayoutManager(cardlayoutmanager);


        CardAdapter adapter = new CardAdapter(getActivity(), regi_0);
        mRecyclerView.setAdapter(adapter);

        // The placeholder card is shown only when no registration in the result is dated today.
        if (regi_0.size() == 0) {
            mHaveno.setVisibility(View.VISIBLE);
        } else {
            mHaveno.setVisibility(View.GONE);
        }

    }

    /**
     * Status 0 shows 叫号 (call); any other status shows 重叫 (call again).
     */
    private void setStatus(int status) {
        if (status == 0) {
            mCall.setText("叫号");
        } else {
            mCall.setText("重叫");
        }
    }

    @Override
    public void onCallResult(String msg) {
        mCall.setText("重叫");
    }

    @Override
    public void onCompleteResult(PatientContent content) {

    }

    @Override
    public void onCancelResult() {

    }

    @Override
    public void onGetStatisticsResult(Statistics statistics) {
        String name = CacheDataSource.getUserName();
        // The colour span covers only the diagnosed count. The text before it is the name plus "医生
        // " (3 chars) and "今日接诊" (4 chars), so the span starts at name.length() + 7; for a
        // two-character name and 12 diagnosed, it runs from 9 to 11. A null user name throws at
        // name.length().
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.queue_147ADF));

        StringBuilder builder = new StringBuilder();

        int diagnosed = statistics.getDiagnosed();
        builder.append(name + "医生 ");
        builder.append("今日接诊" + diagnosed + "/" + statistics.getTotalCount() + "人");

        SpannableStringBuilder spanText = new SpannableStringBuilder(builder);

        spanText.setSpan(colorSpan, name.length() + 7, name.length() + 7 + String.valueOf(diagnosed).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        doctor_statistics_info.setText(spanText);
    }

    @Override
    public void onCeiceResult(String msg) {

        // A full reload of the list and the statistics follows this result.
        getPresenter().patient(CacheDataSource.getDoctorMainId(), "", "0", "0,1");
        getPresenter().getStatistics();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver, so no broadcast reaches this fragment after
        // it is destroyed.
        localBroadcastManager.unregisterReceiver(localReceiver);
    }

    @Override
    public void onAddwResult(String msg) {

    }

    @Override
    public PatientView createView() {
        return this;
    }


    // 列表为空时重新加载，否则从最后一项之后继续加载
    public void onLoadNew() {
        // A null adapter, before the first result has arrived, counts as empty here too.
        if( mRecyclerView.getAdapter() == null || mRecyclerView.getAdapter().getItemCount() == 0){
            getPresenter().patient(CacheDataSource.getDoctorMainId(), "",
                    "0", "0,1");
        }else {
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            // The id of the last card is the paging key passed to patientmore.
            PatientContent.RegiListBean listBean = ((CardAdapter) adapter).getItem(adapter.getItemCount() - 1);

            getPresenter().patientmore(CacheDataSource.getDoctorMainId(), listBean.getId(),
                    "0", "0,1");
        }

    }

    @Override
    public void onPatientResultlocal(PatientContent content) {
        // Assumes that a full load has already set the adapter; a null adapter here would throw at
        // addOneList.
        CardAdapter adapter = (CardAdapter) mRecyclerView.getAdapter();
        List<PatientContent.RegiListBean> regiList = new ArrayList<>();
        for (PatientContent.RegiListBean bean : content.getRegiList()) {
            // Filters with the stored date, not a freshly computed one, so it matches the day of
            // the last full load.
            if (bean.getRegisteredDate().substring(0, 10).equals(date)) {
                regiList.add(bean);
            }
        }

        if (regiList.size() > 0) {
            adapter.addOneList(regiList);
            adapter.notifyDataSetChanged();
        }
        // This only ever hides the placeholder; an empty page leaves its visibility as it was.
        if (adapter.getItemCount() > 0 || regiList.size() > 0) {
            mHaveno.setVisibility(View.GONE);
        }

    }

    @Override
    public void onOrderdResult(OrderContent content, String msg) {

    }

    /**
     * Ignores the intent's contents: any broadcast matching the filter triggers onLoadNew.
     */
    private class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onLoadNew();
        }
    }
}

/*
 * Shows today's queue for a clinic's patients: a horizontal doctor picker, an expandable list with
 * waiting, booked and completed groups, and a panel for the current patient with next, call and
 * receive buttons. A load is a chain of presenter callbacks: patient, then onPatientResult, which
 * calls orderd; then onOrderdResult, which calls completePatient; then onCompleteResult, which
 * rebuilds the groups in setData. The three patient lists, currentPatient and index are shared
 * state that these callbacks refill. A reload starts on resume, on doctor selection, on
 * pull-to-refresh, on a local broadcast, and after cancel, receive or add-to-waiting results.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.callnum;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.billy.cc.core.component.CC;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_config.DateFormatter;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.lib_common_utils.Logger;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.entity.DoctorInfo;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.DeviceInfoUtils;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.RecycleViewDivider;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.SystemUIUtils;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.ToastUtils;
import com.elteza.lib_screen_cloud_mgr.lib_base.view.CustomPopWindow;
import com.elteza.lib_screen_cloud_mgr.lib_queue.adapter.DoctorAdapter;
import com.elteza.lib_screen_cloud_mgr.lib_queue.adapter.PatientAdapter;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.CallParmar;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.DoctorInfoCheck;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.OrderContent;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.PatientContent;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.PatientInfo;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.RegQty;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.Statistics;
import com.elteza.lib_screen_cloud_mgr.lib_queue.patient.PatientPresenter;
import com.elteza.lib_screen_cloud_mgr.lib_queue.patient.PatientView;
import com.elteza.lib_screen_cloud_mgr.lib_queue.utlis.CommonBizUtil;
import com.elteza.lib_screen_cloud_mgr.lib_queue.utlis.PopupWindowUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Fragment_patient extends BaseFragment<PatientView, PatientPresenter> implements PatientView, View.OnClickListener {
    private RecyclerView mDoctor, mPatient;
    /**
     * Each list is cleared and refilled by its result callback, then copied into its group by
     * getres; the order of waitList is also what index refers to.
     */
    private ArrayList<PatientInfo> waitList = new ArrayList<>(), orderList = new ArrayList<>(), completedList = new ArrayList<>();
    private CardView mHaveno;
    private TextView mCurNum, mCurName, mCurSexAndAge;
    private Button btnNext, btnCall, btnReceive;
    private PatientInfo currentPatient;
    /**
     * Position of currentPatient inside waitList; the Next button searches forward from index + 1.
     */
    private int index;
    private DoctorAdapter doctorAdapter;
    private PatientAdapter patientAdapter;
    private ArrayList<MultiItemEntity> res;
    /**
     * Status filter sent as the last argument of most patient requests; it starts from the cached
     * value, and onResume replaces null with "0,1".
     */
    private String status = CacheDataSource.getPopstatus(), date;
    private ArrayList<DoctorInfoCheck> doctorlist;
    private int expanId = 0;
    private SwipeRefreshLayout mSwiperefreshlayout;
    private LocalBroadcastManager localBroadcastManager;
    private LocalReceiver localReceiver;
    //弹窗
    private CustomPopWindow mCustomPopWindow;

    /**
     * Stores the doctor list under "extra_model", the same key onCreateView reads back.
     */
    public static Fragment_patient newInstance(ArrayList<DoctorInfoCheck> doctorlist) {
        Fragment_patient f = new Fragment_patient();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_model", doctorlist);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SystemUIUtils.setStickFullScreen(getActivity().getWindow().getDecorView());
        View v = inflater.inflate(R.layout.queue_patientlist, null);
        doctorlist = (ArrayList<DoctorInfoCheck>) getArguments().getSerializable("extra_model");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date as yyyy-MM-dd; the callbacks compare it with the first ten characters of
        // server timestamps to keep only today's entries.
        date = simpleDateFormat.format(new Date());
        // initView must run before initListenen, because the listeners attach to doctorAdapter,
        // patientAdapter and the refresh layout that initView creates.
        initView(v);
        initListenen();
        initBroadcast();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // hideLoading also stops the swipe spinner, so none is left running.
        hideLoading();
    }

    private void initView(View v){
        mDoctor = v.findViewById(R.id.patient_rlv_h);
        mPatient = v.findViewById(R.id.patient_rlv_v);
        mHaveno = v.findViewById(R.id.have_no);
        mCurNum = v.findViewById(R.id.tv_cur_num);
        mCurName = v.findViewById(R.id.tv_cur_patient);
        mCurSexAndAge = v.findViewById(R.id.tv_sex_age);
        // The empty card is visible until a load finds at least one waiting patient.
        mHaveno.setVisibility(View.VISIBLE);
        btnNext = v.findViewById(R.id.btn_next);
        btnCall = v.findViewById(R.id.btn_call);
        btnReceive = v.findViewById(R.id.btn_receive);
        btnNext.setOnClickListener(this);
        btnCall.setOnClickListener(this);
        btnReceive.setOnClickListener(this);


        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mDoctor.setLayoutManager(lm);
        // Builds the doctor row from cached clinic doctors: each gets an initial derived from its
        // real name, then the list is sorted before it goes into the adapter.
        ArrayList<DoctorInfoCheck> dl = DoctorInfoCheck.transformationNoAll(CacheDataSource.getClinicDoctorInfo());
        for (DoctorInfo dc : dl) {
            dc.setInitial(CommonBizUtil.getLetter(dc.getRealName()));
        }
        CommonBizUtil.sort(dl);
        doctorAdapter = new DoctorAdapter(dl);
        mDoctor.setAdapter(doctorAdapter);

        LinearLayoutManager llm1 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mPatient.setLayoutManager(llm1);

        mSwiperefreshlayout = v.findViewById(R.id.swiperefreshlayout);
        // The spinner runs until onPatientResult or hideLoading turns it off.
        mSwiperefreshlayout.setRefreshing(true);
        mPatient.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 2, Color.parseColor("#EFEFF4")));
        // This grid manager replaces the linear manager set just above. With a span count of 1,
        // the lookup returns 1 for both branches: type 1 gives 1, and any other type gives
        // getSpanCount(), which is also 1.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        mPatient.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return patientAdapter.getItemViewType(position) != 1 ? manager.getSpanCount() : 1;
            }
        });
        // res is still null here; the real rows arrive later through setNewData in setData.
        initadapter();
    }

    private void initBroadcast(){
        //开启广播机制
        //定义能接收的短消息 ACTION
        IntentFilter filter = new IntentFilter();
        // Either action makes LocalReceiver call refresh; the receiver is unregistered in
        // onDestroyView.
        filter.addAction("com.nyl.orderlybroadcast.AnotherBroadcastReceiver1");
        filter.addAction("com.nyl.orderlybroadcast.AnotherBroadcastReceiver");

        localReceiver = new LocalReceiver();
        //获取LocalBroadcastManager实例
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        //注册广播接收器
        localBroadcastManager.registerReceiver(localReceiver, filter);
    }

    private void initListenen(){
        // Moves the check mark from the previously checked doctor to the tapped one, redraws both
        // rows, then reloads patients for the tapped doctor.
        doctorAdapter.setOnItemChildClickListener((adapte, view, position) -> {
            DoctorInfoCheck doctorInfo = (DoctorInfoCheck) adapte.getItem(position);
            int index = doctorAdapter.getCurrentCheck();
            DoctorInfoCheck oldInfo = (DoctorInfoCheck) adapte.getItem(index);
            oldInfo.setCheck(false);
            doctorInfo.setCheck(true);
            doctorAdapter.setCurrentCheck(position);
            doctorAdapter.notifyItemChanged(position);
            doctorAdapter.notifyItemChanged(index);
            waitList.clear();
            // A doctor without a user id is always requested with status "0,1" instead of the
            // current filter.
            if (doctorInfo.getSysUserId() == null) {
                Logger.e("cexo", "patient request8");
                getPresenter().patient(doctorInfo.getSysUserId(), "", "0", "0,1");
            } else {
                Logger.e("cexo", "patient request9");
                getPresenter().patient(doctorInfo.getSysUserId(), "", "0", status + "");
            }
        });

        mSwiperefreshlayout.setOnRefreshListener(() -> refresh());
        adapterclick();
    }

    private void initadapter() {
        // Created with res still null, with load-more turned off, so the list only changes through
        // setData.
        patientAdapter = new PatientAdapter(res);
        patientAdapter.loadMoreComplete();
        patientAdapter.openLoadAnimation();
        patientAdapter.setEnableLoadMore(false);
        patientAdapter.loadMoreEnd(false);
        mPatient.setAdapter(patientAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads for the cached main doctor id, not the doctor checked in the picker,
        // and the callback chain then rebuilds every group.
        waitList.clear();
        if (status != null) {
            getPresenter().patient(CacheDataSource.getDoctorMainId(), "", "0", status);
            Logger.e("cexo", "patient request1");
        } else {
            getPresenter().patient(CacheDataSource.getDoctorMainId(), "", "0", "0,1");
            Logger.e("cexo", "patient request2");
            status = "0,1";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        localBroadcastManager.unregisterReceiver(localReceiver);
        hideLoading();
    }

    @Override
    public PatientView createView() {
        return this;
    }

    @Override
    public PatientPresenter createPresenter() {
        return new PatientPresenter(getActivity(), this);
    }

    /**
     * Builds the three fixed group headers in order (waiting, booked, completed); their labels are
     * fixed text ending in "(0)". It fills them from the lists, then hands them to the adapter.
     */
    private void setData(){
        res = new ArrayList<>();
        RegQty list1 = new RegQty();
        list1.setDate("待就诊患者(0)");
        res.add(list1);
        RegQty list2 = new RegQty();
        list2.setDate("已预约患者(0)");
        res.add(list2);
        RegQty list3 = new RegQty();
        list3.setDate("已就诊患者(0)");
        res.add(list3);
        patientAdapter.addData(res);
        getres();
        // setNewData replaces the adapter's items with res. expand(0) opens the waiting group, so
        // its patients follow the header at position 0.
        patientAdapter.setNewData(res);
        patientAdapter.expand(0);
        expanId = 0;
        patientAdapter.loadMoreEnd(true);
    }

    @Override
    public void onPatientResult(PatientContent data, String response) {
        // The date is recomputed on every load, so a screen left open past midnight filters by the
        // new day.
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        mSwiperefreshlayout.setRefreshing(false);
        waitList.clear();
        // Keeps only entries created today; of those, only status 0 or 1 enter waitList, tagged as
        // type "0".
        for (PatientContent.RegiListBean patientlistbean : data.getRegiList()) {
            if (patientlistbean.getDateCreated().substring(0, 10).equals(date)) {
                PatientInfo patientInfo = new PatientInfo();
                patientInfo.setStatus(patientlistbean.getStatus());
                patientInfo.setPatientName(patientlistbean.getPatientName());
                patientInfo.setAge(patientlistbean.getAge());
                patientInfo.setSex(patientlistbean.getSex());
                patientInfo.setId(patientlistbean.getId());
                patientInfo.setRegistrationNo(patientlistbean.getRegistrationNo());
                patientInfo.setRealNameRegistration(patientlistbean.getRealNameRegistration());
                if (patientlistbean.getStatus() == 0 || patientlistbean.getStatus() == 1) {
                    patientInfo.setMulitType("0");
                    waitList.add(patientInfo);
                }
            }
        }

        // Picks the first status 0 patient, falling back to the first status 1 patient. For
        // example, statuses [1, 0, 1] give index 1, and [1, 1] give index 0.
        if (waitList.size() != 0) {
            mHaveno.setVisibility(View.GONE);
            currentPatient = null;
            for (int i = 0; i < waitList.size(); i++) {
                if (waitList.get(i).getStatus() == 0) {
                    currentPatient = waitList.get(i);
                    index = i;
                    break;
                }
            }
            if (currentPatient == null) {
                for (int i = 0; i < waitList.size(); i++) {
                    if (waitList.get(i).getStatus() == 1) {
                        currentPatient = waitList.get(i);
                        index = i;
                        break;
                    }
                }
            }
            setCurrentView(currentPatient);
        } else {
            mHaveno.setVisibility(View.VISIBLE);
        }
        ((PatientPresenter)getPresenter()).orderd(response);
    }

    @Override
    public void onOrderdResult(OrderContent data, String response) {
        // Collects every patient from today's booking slots as type "1"; slots for other dates are
        // skipped.
        orderList.clear();
        for (int i = 0; i < data.getPrecontractTimeList().size(); i++) {
            if (data.getPrecontractTimeList().get(i).getPrecontractDate().substring(0, 10).equals(date)) {
                for (int j = 0; j < data.getPrecontractTimeList().get(i).getPatientList().size(); j++) {
                    List<OrderContent.PrecontractTimeListBean.PatientListBean> patientList = data.getPrecontractTimeList().get(i).getPatientList();
                    PatientInfo patientInfo = new PatientInfo();
                    patientInfo.setStatus(patientList.get(j).getStatus());
                    patientInfo.setPatientName(patientList.get(j).getPatientName());
                    patientInfo.setAge(patientList.get(j).getAge());
                    patientInfo.setSex(patientList.get(j).getSex());
                    patientInfo.setId(patientList.get(j).getId());
                    patientInfo.setMulitType("1");
                    orderList.add(patientInfo);
                }
            }
        }
        ((PatientPresenter)getPresenter()).completePatient(response, "", "0", "2");
    }

    @Override
    public void onCompleteResult(PatientContent data) {
        // Keeps today's entries; this is the last step of the chain, and it ends with setData.
        completedList.clear();
        for (PatientContent.RegiListBean patientlistbean : data.getRegiList()) {
            if (patientlistbean.getDateCreated().substring(0, 10).equals(date)) {
                PatientInfo patientInfo = new PatientInfo();
                patientInfo.setStatus(patientlistbean.getStatus());
                patientInfo.setPatientName(patientlistbean.getPatientName());
                patientInfo.setAge(patientlistbean.getAge());
                patientInfo.setSex(patientlistbean.getSex());
                patientInfo.setId(patientlistbean.getId());
                patientInfo.setRegistrationNo(patientlistbean.getRegistrationNo());
                if (patientlistbean.getStatus() == 2)
                patientInfo.setMulitType("2");
                completedList.add(patientInfo);
            }
        }
        setData();
    }

    @SuppressLint("DefaultLocale")
    private void setCurrentView(PatientInfo currentPatient){
        if (currentPatient == null) {
            mHaveno.setVisibility(View.VISIBLE);
        } else {
            mHaveno.setVisibility(View.GONE);
            // The registration number is zero-padded to two digits, e.g. 7 shows as "07" and 123
            // as "123".
            mCurNum.setText(String.format("%02d", currentPatient.getRegistrationNo()));
            mCurName.setText(currentPatient.getPatientName());
            // Sex "1" shows as 男 (male); any other value shows as 女 (female).
            String s = "1".equals(currentPatient.getSex()) ? "男" : "女";
            String sa = s + "  " + currentPatient.getAge();
            mCurSexAndAge.setText(sa);
            // Status 0 labels the button 叫号 ("call"); any other status labels it 重叫 ("call
            // again").
            if (currentPatient.getStatus() == 0)
                btnCall.setText("叫号");
            else
                btnCall.setText("重叫");
        }
    }

    private void adapterclick() {
        patientAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Object item = adapter.getItem(position);
            if (item instanceof PatientInfo) {
                PatientInfo p = (PatientInfo) item;
                int viewId = view.getId();
                // Tapping a waiting row makes it current. With the header at position 0, the first
                // waiting row sits at position 1 and gives index 0, so Next continues from that
                // patient.
                if (viewId == R.id.rl_patient_item && "0".equals(p.getMulitType())) {
                    index = position - 1;//要-1,因为RegQty占了一个
                    currentPatient = p;
                    setCurrentView(currentPatient);
                } else if (viewId == R.id.order_v_add) {
                    int type = adapter.getItemViewType(position);
                    if (type == 1) {
                        ((PatientPresenter)getPresenter()).addw(p.getId());//预约加入待就诊
                    }
                }
            }
        });

        // A long press on a waiting row opens a popup menu next to the row. Its print entry is
        // hidden unless DeviceInfoUtils.isSunMiT() is true.
        patientAdapter.setOnItemChildLongClickListener((adapter, view, position)->{
            Object item = adapter.getItem(position);
            if (item instanceof PatientInfo) {
                final PatientInfo p = (PatientInfo) item;
                if("0".equals(p.getMulitType())) {//待就诊才可以
                    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.queue_dialog_list, null);
                    if(!DeviceInfoUtils.isSunMiT()){
                        contentView.findViewById(R.id.tv_print).setVisibility(View.GONE);
                    }
                    handleLogic(contentView,getActivity(),p);
                    int[] location = PopupWindowUtil.calculatePopWindowPos(view, contentView);
                    mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                            .setView(contentView)
                            .create()
                            .showAtLocation(view, Gravity.START | Gravity.TOP, location[0], location[1]);
                }
            }
            // Returning true consumes the long press for every item, including those that open no
            // popup.
            return true;
        });
    }

    private void handleLogic(View contentView, Context context, PatientInfo p) {
        // The popup is dismissed before the action runs, so either choice closes it.
        View.OnClickListener listener = v -> {
            if(mCustomPopWindow!=null) { mCustomPopWindow.dissmiss(); }
            int viewId = v.getId();
            if (viewId == R.id.tv_print) {
                // Prints with needWait 0; print itself does nothing unless the patient is non-null
                // and isSunMiT() is true.
                print(0,p);
            } else if (viewId == R.id.tv_void) {
                getPresenter().cancel(p.getId());//作废
            }
        };
        contentView.findViewById(R.id.tv_print).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_void).setOnClickListener(listener);
    }

    /**
     * Relies on setData having put exactly three RegQty headers at indices 0, 1 and 2; each list
     * goes under its own header.
     */
    private void getres() {
        for (PatientInfo p : waitList) {
            ((RegQty) res.get(0)).addSubItem(p);
        }
        for (PatientInfo p: orderList) {
            ((RegQty) res.get(1)).addSubItem(p);
        }
        for (PatientInfo p : completedList) {
            ((RegQty) res.get(2)).addSubItem(p);
        }
    }

    @Override
    public void onCallResult(String response) {
        // After a successful call, the local copy is marked status 1 and the button shows "call
        // again", matching setCurrentView without a reload.
        if (currentPatient != null) {
            btnCall.setText("重叫");
            currentPatient.setStatus(1);
        }
    }

    @Override
    public void onCancelResult() {
        ToastUtils.showToast(getActivity(),"号码已作废");
        // Reloads for the doctor currently checked in the picker, not the main doctor used by
        // onResume.
        DoctorInfoCheck doctorInfo = (DoctorInfoCheck) doctorAdapter.getItem(doctorAdapter.getCurrentCheck());
        Logger.e("cexo", "patient request10");
        getPresenter().patient(doctorInfo.getSysUserId(), "", "1", status);
        waitList.clear();
    }

    @Override
    public void onCeiceResult(String response) {
        // Reloads the queue for the checked doctor after the presenter reports this result.
        DoctorInfoCheck doctorInfo = (DoctorInfoCheck) doctorAdapter.getItem(doctorAdapter.getCurrentCheck());
        Logger.e("cexo", "patient request11");
        getPresenter().patient(doctorInfo.getSysUserId(), "", "0", status);
        waitList.clear();
    }

    @Override
    public void onGetStatisticsResult(Statistics data) {

    }

    @Override
    public void onAddwResult(String response) {
        // Reloads so the moved booking shows up under the waiting group.
        ToastUtils.showToast(getActivity(),"成功加入待就诊");
        DoctorInfoCheck  doctorInfo = (DoctorInfoCheck) doctorAdapter.getItem(doctorAdapter.getCurrentCheck());
        Logger.e("cexo", "patient request12");
        getPresenter().patient(doctorInfo.getSysUserId(),"","1",status);
        waitList.clear();
    }

    @Override
    public void onPatientResultlocal(PatientContent data) {

    }

    /**
     * Receives the two local actions registered in initBroadcast and turns each into a reload.
     */
    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    }

    /**
     * Reloads for the checked doctor. If the adapter returns no checked doctor, it only stops the
     * spinner, so a pull gesture never leaves it spinning.
     */
    public void refresh(){
        DoctorInfoCheck  doctorInfo = (DoctorInfoCheck) doctorAdapter.getItem(doctorAdapter.getCurrentCheck());
        if(doctorInfo!=null) {
            Logger.e("cexo", "patient request13");
            getPresenter().patient(doctorInfo.getSysUserId(), "", "1", status);
            waitList.clear();
        }else{
            if(mSwiperefreshlayout!=null) {
                mSwiperefreshlayout.setRefreshing(false);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int viewId = view.getId();
        // Searches only after index: first for status 0, then for status 1. With statuses [0, 1,
        // 0] and index 0, it picks index 2. If nothing follows, currentPatient becomes null, the
        // empty card shows, and index stays put.
        if (viewId == R.id.btn_next) {
            currentPatient = null;
            for (int i = index + 1; i < waitList.size(); i++) {
                if (waitList.get(i).getStatus() == 0) {
                    currentPatient = waitList.get(i);
                    index = i;
                    break;
                }
            }
            if (currentPatient == null) {
                for (int i = index + 1; i < waitList.size(); i++) {
                    if (waitList.get(i).getStatus() == 1) {
                        currentPatient = waitList.get(i);
                        index = i;
                        break;
                    }
                }
            }
            setCurrentView(currentPatient);
        } else if (viewId == R.id.btn_call) {
            call();
        } else if (viewId == R.id.btn_receive) {
            // Posts the tracking point before the check, so it is sent even when no patient is
            // selected.
            OkHttpLoader.postPoints("0504");
            if (currentPatient != null) {
                getPresenter().getReceive(currentPatient.getId());
            }
        }
    }

    /**
     * Asks the presenter to set the current registration to target status "1"; onCallResult then
     * updates the button.
     */
    private void call() {
        if (currentPatient != null) {
            CallParmar callParmar = new CallParmar();
            callParmar.setTargetStatus("1");
            callParmar.setRegistrationId(currentPatient.getId());
            getPresenter().call(callParmar);
        }
    }

    private void print(int needWait,PatientInfo p){
        // Sends the number, the patient, the registering doctor's name and today's date to the
        // print component asynchronously; a toast appears only when the result succeeds.
        if(p!=null && DeviceInfoUtils.isSunMiT()){
            CC.obtainBuilder("lib_print")
                    .setActionName("PrintNumber")
                    .addParam("number",String.valueOf(p.getRegistrationNo()))
                    .addParam("patientName",p.getPatientName())
                    .addParam("doctorName",p.getRealNameRegistration())
                    .addParam("registerDate", DateFormatter.DATE_FORMAT4.format(new Date()))
                    .addParam("needWait",needWait)
                    .build()
                    .callAsyncCallbackOnMainThread((cc, result) -> {
                        if(result.isSuccess()){
                            ToastUtils.showToast(getActivity(),"打印完毕");
                        }
                    });
        }
    }

    /**
     * The null check covers calls made before initView has created the refresh layout.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if(mSwiperefreshlayout!=null) {
            mSwiperefreshlayout.setRefreshing(false);
        }
    }
}

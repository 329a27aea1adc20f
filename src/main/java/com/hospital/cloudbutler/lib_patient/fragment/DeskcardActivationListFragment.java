/*
 * Shows one list of desk card activation records whose data is pushed in by the host through
 * setData instead of being loaded here. Pull-to-refresh, or any String posted on the default
 * EventBus, calls the host DeskcardActivationActivity's loadData. Empty data shows a no-retry
 * empty page after a 500 ms delay, which a later non-empty setData cancels.
 */
package com.hospital.cloudbutler.lib_patient.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hospital.cloudbutler.lib_commin_ui.base.ZYBaseFragment;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.EmptyNoRetryCallback;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.activity.DeskcardActivationActivity;
import com.hospital.cloudbutler.lib_patient.adapter.DeskcardActivationListAdapter;
import com.hospital.cloudbutler.lib_patient.entry.DescardActivationDTO;
import com.hospital.lib_common_utils.Logger;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeskcardActivationListFragment extends ZYBaseFragment {
    RefreshLayout refreshLayout;
    public static final String EXTRA_LIST_TYPE = "extra_list_type";
    private LoadService loadService;
    private RecyclerView rv_deskcard_activation;
    private DeskcardActivationListAdapter deskcardActivationListAdapter;
    public static final int DESKCARD_LIST_TYPE_ACTIVED = 0;
    public static final int DESKCARD_LIST_TYPE_NOT_ACTIVE = 1;
    private List<DescardActivationDTO> list = new ArrayList<>();
    /**
     * Main-thread handler that delays the empty page; paired with removeCallbacks so only the
     * latest pending post runs.
     */
    private final Handler emptyViewHandler = new Handler(Looper.getMainLooper());
    private final Runnable showEmptyRunnable = () -> {
        if (loadService != null) {
            loadService.showCallback(EmptyNoRetryCallback.class);
        }
    };


    /**
     * The list type travels in the arguments under EXTRA_LIST_TYPE, so it is kept when the
     * fragment is recreated.
     */
    public static DeskcardActivationListFragment newInstance(int type) {
        DeskcardActivationListFragment fragment = new DeskcardActivationListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_LIST_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded so a recreated view does not register the same fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Stores the list even before the adapter exists, so bindData then builds the adapter from it;
     * a null or empty list only brings up the empty page and leaves the adapter's rows as they
     * were.
     */
    public void setData(List<DescardActivationDTO> list) {
        this.list = list;
        if (list == null || list.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
            if (deskcardActivationListAdapter != null) {
                deskcardActivationListAdapter.reSetAdapter(list);
            }
        }
    }

    private void showEmptyView() {
        if (loadService == null) {
            initLoadSir();
        }
        if (loadService != null) {
            // Each call drops any pending post and starts a new one, so two empty setData calls
            // 200 ms apart show the empty page once, 500 ms after the second.
            emptyViewHandler.removeCallbacks(showEmptyRunnable);
            emptyViewHandler.postDelayed(showEmptyRunnable, 500);
        }
    }

    private void hideEmptyView() {
        // Cancelling here means data arriving within 500 ms of an empty result never shows the
        // empty page.
        emptyViewHandler.removeCallbacks(showEmptyRunnable);
        if (loadService != null) {
            loadService.showSuccess();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels outstanding requests made under tag 101.
        OkHttpLoader.cancelTag(101);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Load-more is off, so the list is reloaded only as a whole through pull-to-refresh.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        rv_deskcard_activation = rootView.findViewById(R.id.rv_deskcard_activation);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Requires the host to be DeskcardActivationActivity; the indicator stops at once because
        // nothing here waits for loadData's result.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            //开始刷新
            ((DeskcardActivationActivity) getActivity()).loadData();
            //完成刷新
            refreshLayout.finishRefresh(true);
        });
    }

    @Override
    protected void bindData() {
        super.bindData();

        rv_deskcard_activation.setLayoutManager(new LinearLayoutManager(getActivity()));
        deskcardActivationListAdapter = new DeskcardActivationListAdapter(getActivity(), list);
        rv_deskcard_activation.setAdapter(deskcardActivationListAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deskcard_activation_list;
    }

    private void initLoadSir() {
        // The reload listener is empty, so tapping the empty page does nothing.
        loadService = LoadSir.getDefault().register(rv_deskcard_activation, v -> {

        });
    }

    /**
     * Every String event, whatever its text, calls autoRefresh, which runs the refresh listener
     * and so the host's loadData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(String msg) {
        Logger.e("cexo", "PatientSutaiListFragment.onEventBus():" + msg);
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }
}

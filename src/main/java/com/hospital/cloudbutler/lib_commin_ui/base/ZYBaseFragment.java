/*
 * Abstract Fragment base that inflates getLayoutId() and runs fixed initialisation hooks.
 * initVariables runs in onCreate, once per Fragment instance, and before any view exists. The view
 * hooks run in onViewCreated in the order initViews, initListeners, initDatas, bindData, loadData,
 * and they run again whenever the view is recreated. Loading-dialog calls go to the shared
 * LoadingViewFactory.
 */
package com.hospital.cloudbutler.lib_commin_ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hospital.cloudbutler.lib_commin_ui.loading.LoadingViewFactory;

/**
 * Fragment 基类：按 initVariables → initViews → initListeners → initDatas → bindData → loadData 的顺序初始化
 */
public abstract class ZYBaseFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so it must not touch views.
        initVariables();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to its
        // container.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view is passed only to initViews; the later hooks can use getView().
        initViews(view);
        initListeners();
        initDatas();
        bindData();
        loadData();
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化变量（参数等），此时还没有View
     */
    protected void initVariables() {
    }

    /**
     * 初始化View
     */
    protected void initViews(View rootView) {
    }

    /**
     * 设置监听
     */
    protected void initListeners() {
    }

    /**
     * 初始化数据
     */
    protected void initDatas() {
    }

    /**
     * 数据绑定到View
     */
    protected void bindData() {
    }

    /**
     * 请求数据
     */
    protected void loadData() {
    }

    /**
     * 显示加载弹窗
     */
    protected void showLoading(String msg) {
        // Passes the host Activity, so it should be called only while the Fragment is attached.
        LoadingViewFactory.instance().showLoading(getActivity(), msg);
    }

    /**
     * 关闭加载弹窗
     */
    protected void closeLoading() {
        LoadingViewFactory.instance().closeLoading();
    }

    /**
     * 返回键处理
     *
     * @return true 已处理，页面不再关闭
     */
    public boolean onBackPressed() {
        // The default reports the key as not handled.
        return false;
    }
}

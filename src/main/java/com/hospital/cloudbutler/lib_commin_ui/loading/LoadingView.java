package com.hospital.cloudbutler.lib_commin_ui.loading;

/**
 * 加载弹窗
 */
public interface LoadingView {

    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 延迟加载
     */
    void showDelayLoading(long time);

    /**
     * 取消延迟加载
     */
    void dismissDelayLoading();

    /**
     * 是否正在加载
     */
    boolean isLoadinig();

    /**
     * 关闭加载
     */
    void dismissLoading();

    /**
     * 顶部文字
     */
    void topText(String topText);

    /**
     * 底部文字
     */
    void bottomText(String bottomText);

    /**
     * 左边
     */
    void leftText(String str);

    /**
     * 右边
     */
    void rightText(String str);

    /**
     * 设置加载弹窗是否可取消
     * @param isBoolean true为可取消
     */
    void isCancel(boolean isBoolean);

}

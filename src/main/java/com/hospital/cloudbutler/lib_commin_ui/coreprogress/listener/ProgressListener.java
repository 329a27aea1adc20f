package com.hospital.cloudbutler.lib_commin_ui.coreprogress.listener;

/**
 * @Description: 事件监听器
 */

public interface ProgressListener {

    /**
     * 进度
     *
     * @param currentBytes  当前已完成的字节
     * @param contentLength 总字节
     * @param done          是否完成
     */
    void onProgress(long currentBytes, long contentLength, boolean done);
}

/*
 * A ProgressListener that turns each byte-count callback into Handler messages and hands them to
 * the onUIStart, onUIProgress and onUIFinish methods. onProgress queues START once for the
 * listener's lifetime, UPDATE on every call, and FINISH when done is set. Each message carries a
 * fresh ProgressModel. UIHandler, a ProgressHandler subclass, receives them and calls the matching
 * method on this listener.
 */
package com.hospital.cloudbutler.lib_commin_ui.coreprogress.listener.impl;

import android.os.Handler;
import android.os.Message;

import com.hospital.cloudbutler.lib_commin_ui.coreprogress.listener.ProgressListener;
import com.hospital.cloudbutler.lib_commin_ui.coreprogress.listener.impl.handler.ProgressHandler;
import com.hospital.cloudbutler.lib_commin_ui.coreprogress.listener.impl.model.ProgressModel;

/**
 * @Description: 在 UI 线程回调的进度监听：开始、进度、完成
 */
public abstract class UIProgressListener implements ProgressListener {

    /**
     * 是否已回调过开始
     */
    private boolean isFirst = false;

    /**
     * Created with the listener, so every message goes through this single Handler and is handled
     * in the order sent.
     */
    private final Handler mHandler = new UIHandler(this);

    /**
     * 把消息转给监听者的 onUIxxx 方法
     */
    private static class UIHandler extends ProgressHandler {

        UIHandler(UIProgressListener uiProgressListener) {
            super(uiProgressListener);
        }

        @Override
        public void start(UIProgressListener listener, long currentBytes, long contentLength, boolean done) {
            listener.onUIStart(currentBytes, contentLength, done);
        }

        @Override
        public void progress(UIProgressListener listener, long currentBytes, long contentLength, boolean done) {
            listener.onUIProgress(currentBytes, contentLength, done);
        }

        @Override
        public void finish(UIProgressListener listener, long currentBytes, long contentLength, boolean done) {
            listener.onUIFinish(currentBytes, contentLength, done);
        }
    }

    /**
     * 在读取线程中调用，转到 UI 线程
     */
    @Override
    public void onProgress(long currentBytes, long contentLength, boolean done) {
        // isFirst is never reset, so a reused instance reports START only for its first transfer.
        if (!isFirst) {
            isFirst = true;
            send(ProgressHandler.START, currentBytes, contentLength, done);
        }
        // The update for the first call is queued right after START. A single call with done set
        // queues START, UPDATE and FINISH in that order.
        send(ProgressHandler.UPDATE, currentBytes, contentLength, done);
        // FINISH follows the final UPDATE and repeats the same values.
        if (done) {
            send(ProgressHandler.FINISH, currentBytes, contentLength, done);
        }
    }

    private void send(int what, long currentBytes, long contentLength, boolean done) {
        Message message = Message.obtain();
        message.what = what;
        // A new model for each message keeps the values of queued messages from overwriting each
        // other.
        message.obj = new ProgressModel(currentBytes, contentLength, done);
        mHandler.sendMessage(message);
    }

    /**
     * UI 线程：进度
     */
    public abstract void onUIProgress(long currentBytes, long contentLength, boolean done);

    /**
     * UI 线程：开始
     */
    public void onUIStart(long currentBytes, long contentLength, boolean done) {
    }

    /**
     * UI 线程：完成
     */
    public void onUIFinish(long currentBytes, long contentLength, boolean done) {
    }
}

/*
 * Turns progress messages into listener callbacks on the main thread. A message's what code picks
 * start, progress or finish, and its obj must be a ProgressModel; that model supplies the byte
 * counts and done flag passed to the matching abstract hook a subclass implements. The listener is
 * held weakly, so a pending message never keeps it alive, and once it is collected the message is
 * dropped with no callback.
 */
package com.hospital.cloudbutler.lib_commin_ui.coreprogress.listener.impl.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hospital.cloudbutler.lib_commin_ui.coreprogress.listener.impl.UIProgressListener;
import com.hospital.cloudbutler.lib_commin_ui.coreprogress.listener.impl.model.ProgressModel;

import java.lang.ref.WeakReference;

/**
 * @Description: 进度线程管理
 */

public abstract class ProgressHandler extends Handler {

    public final static int UPDATE = 0x01;

    public final static int START = 0x02;

    public final static int FINISH = 0x03;

    /**
     * Weak so queued messages don't pin the listener; it is read again on every message because it
     * may be cleared between them.
     */
    private final WeakReference<UIProgressListener> mUIProgressListenerWeakReference;

    public ProgressHandler(UIProgressListener uiProgressListener) {
        // Binding to the main looper makes every hook run on the UI thread, whatever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.mUIProgressListenerWeakReference = new WeakReference<>(uiProgressListener);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case UPDATE:
                UIProgressListener listenerUpdate = mUIProgressListenerWeakReference.get();
                if (listenerUpdate != null) {
                    // A message with this code whose obj is not a ProgressModel fails here with
                    // ClassCastException.
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    progress(listenerUpdate, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                }

                break;

            case START:
                UIProgressListener listenerStart = mUIProgressListenerWeakReference.get();
                if (listenerStart != null) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    start(listenerStart, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                }
                break;

            case FINISH:
                UIProgressListener listenerFinish = mUIProgressListenerWeakReference.get();
                if (listenerFinish != null) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    finish(listenerFinish, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                }
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }

    public abstract void progress(UIProgressListener listener, long currentBytes, long contentLength, boolean done);

    public abstract void finish(UIProgressListener listener, long currentBytes, long contentLength, boolean done);

    public abstract void start(UIProgressListener listener, long currentBytes, long contentLength, boolean done);
}

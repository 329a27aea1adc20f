/*
 * Immutable snapshot of transfer progress: bytes done so far, the total length (or -1 when
 * unknown) and a finished flag. The values are read back only through the getters.
 */
package com.hospital.cloudbutler.lib_commin_ui.coreprogress.listener.impl.model;

import java.io.Serializable;

/**
 * @Description: 进度快照，放在 Message.obj 中传给 UI 线程
 */
public class ProgressModel implements Serializable {

    /**
     * 当前已完成的字节
     */
    private long currentBytes;

    /**
     * 总字节，未知时为 -1
     */
    private long contentLength;

    /**
     * 是否完成
     */
    private boolean done;

    /**
     * Stores the values exactly as given with no checks, so a currentBytes above contentLength, or
     * a -1 length, is kept unchanged.
     */
    public ProgressModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}

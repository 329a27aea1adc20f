/*
 * Remembers the RecyclerView it is attached to so swipeManually can find the top card's holder and
 * run the same swipeOut as a finger swipe.
 */
package com.elteza.lib_screen_cloud_mgr.cardlib.utils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.elteza.lib_screen_cloud_mgr.cardlib.CardTouchHelperCallback;

/**
 * 卡片堆用的 ItemTouchHelper：手指拖动划出之外，还能用代码把最上面一张卡片划出
 */
public class ReItemTouchHelper extends ItemTouchHelper {

    private final CardTouchHelperCallback mCallback;
    private RecyclerView mRecyclerView;

    public ReItemTouchHelper(CardTouchHelperCallback callback) {
        super(callback);
        mCallback = callback;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        // Null after detach, which makes swipeManually pass a null holder.
        mRecyclerView = recyclerView;
    }

    /**
     * 把最上面一张卡片向 direction（ItemTouchHelper.LEFT / RIGHT）划出，同手指划出一样通知回调
     */
    public void swipeManually(int direction) {
        // The holder is also null when position 0 has no laid-out view; the data is still removed.
        RecyclerView.ViewHolder top = mRecyclerView == null ? null : mRecyclerView.findViewHolderForAdapterPosition(0);
        mCallback.swipeOut(top, direction);
    }
}

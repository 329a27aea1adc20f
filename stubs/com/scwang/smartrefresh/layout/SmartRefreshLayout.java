/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served here), written
 * from the app's calls: a container (usable in XML) around its content. Pulling down when the
 * content is at its top calls OnRefreshListener, pulling up at its end calls OnLoadMoreListener;
 * the content follows the finger and springs back. No header/footer views are drawn.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    /** 1 while pulling down (refresh), -1 while pulling up (load more), 0 otherwise. */
    private int dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        if (!manualLoadMore) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /**
     * This only clears the flag, so the success argument is ignored and a new pull can start at
     * once. SmartRefreshLayout instead shows the result in its header and animates it closed.
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        loading = false;
        return this;
    }

    /**
     * This calls onRefresh at once, on the calling thread, with no pull-down animation.
     * SmartRefreshLayout first animates its header open and calls the listener once it reaches the
     * refreshing state.
     */
    @Override
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    private void startLoadMore() {
        if (!enableLoadMore || refreshing || loading) {
            return;
        }
        loading = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /** Which way a pull of dy would drag, given where the content is scrolled (0 = none). */
    private int dragDirection(float dy) {
        if (refreshing || loading) {
            return 0;
        }
        if (dy > touchSlop && !canScroll(this, -1)) {
            return 1;
        }
        if (dy < -touchSlop && enableLoadMore && !canScroll(this, 1)) {
            return -1;
        }
        return 0;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = dragDirection(ev.getY() - downY);
                break;
            default:
                dragging = 0;
                break;
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    dragging = dragDirection(dy);
                }
                // Here auto load-more needs a touch drag past the slop while the content can't
                // scroll further down. A fling that reaches the end starts nothing.
                // SmartRefreshLayout, with auto load-more on, starts loading once the content
                // scrolls to its end.
                if (dragging == -1 && enableAutoLoadMore) {
                    startLoadMore();
                }
                float offset = dragging == 1 ? Math.max(0, dy) : dragging == -1 ? Math.min(0, dy) : 0;
                moveContent(Math.max(-triggerDistance * 1.5f, Math.min(triggerDistance * 1.5f, offset / 2)));
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging == 1 && dy >= triggerDistance) {
                    autoRefresh();
                } else if (dragging == -1 && -dy >= triggerDistance) {
                    startLoadMore();
                }
                // fall through
            default:
                dragging = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).animate().translationY(0).setDuration(200).start();
                }
                return true;
        }
    }

    private void moveContent(float translationY) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(translationY);
        }
    }
}

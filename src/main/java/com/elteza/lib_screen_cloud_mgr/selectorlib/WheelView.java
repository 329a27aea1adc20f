/*
 * Vertical wheel with no scroll animation: every change of the current item rebuilds the child
 * rows through buildItems, which asks the adapter for visibleItems views centred on currentItem.
 * Changing the adapter, the row count, cyclic mode or the current item, and adapter data
 * notifications, all lead to that rebuild. Touch handling only turns finger movement into
 * whole-row steps passed to setCurrentItem. isScrollingPerformed and lastTouchY carry state
 * between the events of one gesture.
 */
package com.elteza.lib_screen_cloud_mgr.selectorlib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel: shows visibleItems rows from its adapter with the current item in the middle
 * row (the others dimmed). Dragging moves the current item by one per row height dragged, and a
 * tap on another row moves it to that row; scrolling listeners are told when a move starts and
 * when the finger is lifted.
 */
public class WheelView extends LinearLayout {

    /** Default count of visible items */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /** Alpha of the rows around the current item */
    private static final float OTHER_ITEM_ALPHA = 0.4f;

    private WheelViewAdapter viewAdapter;
    /**
     * Adapter index shown in the middle row; clamped into range whenever an adapter is set.
     */
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;

    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
    /**
     * True from the first step of a gesture until finishScrolling, so listeners hear one start and
     * one finish per gesture.
     */
    private boolean isScrollingPerformed;
    /**
     * Y of the last consumed step, not of the last event, so moves smaller than a row add up until
     * they reach a full row.
     */
    private float lastTouchY;

    /**
     * Registered on each adapter that is set; any data change rebuilds the visible rows around the
     * current item.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildItems();
        }

        @Override
        public void onInvalidated() {
            buildItems();
        }
    };

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The old adapter is unregistered first, so its later changes no longer rebuild this
        // wheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
            // Clamps the kept index into the new range, e.g. current 9 with a 5-item adapter
            // becomes 4; an empty adapter gives 0.
            currentItem = Math.max(0, Math.min(currentItem, this.viewAdapter.getItemsCount() - 1));
        }
        buildItems();
    }

    public void setVisibleItems(int count) {
        // The count is not checked; with 0 or a negative count, buildItems adds no rows.
        visibleItems = count;
        buildItems();
    }

    /**
     * A cyclic wheel runs on from the last item to the first and back; a non-cyclic one stops at
     * both ends.
     */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        buildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the items is wrapped round on a cyclic wheel and ignored on a non-cyclic
     * one.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemCount = viewAdapter.getItemsCount();
        if (index < 0 || index >= itemCount) {
            if (isCyclic) {
                // Negative indexes are raised by whole counts before the modulo because Java's %
                // keeps the sign; e.g. with 5 items, -1 becomes 4 and 7 becomes 2.
                while (index < 0) {
                    index += itemCount;
                }
                index %= itemCount;
            } else {
                return;
            }
        }
        // There is no rebuild when the index is unchanged, so repeated steps clamped at an end
        // cost nothing.
        if (index != currentItem) {
            currentItem = index;
            buildItems();
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Fills the rows again from the adapter around the current item, reusing the old row views.
     */
    private void buildItems() {
        // The current children are kept before removal so they can be handed back to the adapter
        // as convert views, in the same order.
        List<View> oldViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            oldViews.add(getChildAt(i));
        }
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // Middle row: with 5 rows center is 2, so the rows show currentItem-2..currentItem+2. With
        // an even count such as 4, center is still 2, which puts the current item just below the
        // middle.
        int center = visibleItems / 2;
        for (int i = 0; i < visibleItems; i++) {
            View convertView = i < oldViews.size() ? oldViews.get(i) : null;
            // E.g. currentItem 0 on a non-cyclic wheel: positions -2 and -1 map to -1 and become
            // empty rows, which keeps item 0 in the middle.
            int index = getItemIndex(currentItem - center + i);
            View item = index >= 0
                    ? viewAdapter.getItem(index, convertView, this)
                    : viewAdapter.getEmptyItem(convertView, this);
            // Alpha is set on every row, because a reused view may still carry the alpha of
            // another position.
            item.setAlpha(i == center ? 1f : OTHER_ITEM_ALPHA);
            // Weight 1 with wrap-content height shares any spare wheel height equally among the
            // rows.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * Adapter index shown for a position, or -1 for an empty row past the ends of a non-cyclic
     * wheel.
     */
    private int getItemIndex(int position) {
        int itemCount = viewAdapter.getItemsCount();
        if (itemCount == 0) {
            return -1;
        }
        if (isCyclic) {
            // E.g. position -2 with 5 items: -2 % 5 is -2, so 3 is returned.
            int index = position % itemCount;
            return index < 0 ? index + itemCount : index;
        }
        return position >= 0 && position < itemCount ? position : -1;
    }

    private int getItemHeight() {
        // Prefers the measured first row; before layout it falls back to an even share of the
        // wheel height, and then to 40dp.
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            return getChildAt(0).getHeight();
        }
        if (getHeight() > 0 && visibleItems > 0) {
            return getHeight() / visibleItems;
        }
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    /**
     * Moves the current item by steps, stopping at the ends of a non-cyclic wheel.
     */
    private void scrollItems(int steps) {
        int itemCount = viewAdapter.getItemsCount();
        // On a cyclic wheel the unclamped index is passed on and wrapped by setCurrentItem. On a
        // non-cyclic wheel it is held to 0..itemCount-1, because setCurrentItem would ignore an
        // out-of-range index and a long drag would then not move at all.
        int index = currentItem + steps;
        if (!isCyclic) {
            index = Math.max(0, Math.min(itemCount - 1, index));
        }
        setCurrentItem(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel leaves the event to LinearLayout's default handling.
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        // Read once per event and used both for drag steps and for finding the tapped row.
        int itemHeight = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops a parent such as a scroll container from taking over the gesture while
                    // the wheel is touched; finishScrolling releases it again.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Dragging up brings the following items to the middle.
                int steps = (int) ((lastTouchY - event.getY()) / itemHeight);
                if (steps != 0) {
                    if (!isScrollingPerformed) {
                        isScrollingPerformed = true;
                        notifyScrollingListenersAboutStart();
                    }
                    // Only the consumed distance is taken off, so the 10 px left over in that
                    // example counts toward the next step.
                    lastTouchY -= steps * itemHeight;
                    scrollItems(steps);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!isScrollingPerformed) {
                    // A tap on another row moves that row to the middle.
                    int steps = (int) Math.floor(event.getY() / itemHeight) - visibleItems / 2;
                    if (steps != 0) {
                        isScrollingPerformed = true;
                        notifyScrollingListenersAboutStart();
                        scrollItems(steps);
                    }
                }
                // Ends the gesture for both drags and taps; isScrollingPerformed decides whether
                // the finish callback is sent.
                finishScrolling();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the gesture without the tap handling.
                finishScrolling();
                return true;
            default:
                // Other actions, such as extra pointers, are consumed and ignored.
                return true;
        }
    }

    private void finishScrolling() {
        // Hands interception back to the parent that ACTION_DOWN blocked.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            notifyScrollingListenersAboutEnd();
        }
    }

    private void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }
}

/*
 * A ScrollView that takes a touch gesture away from its children once the finger has moved
 * vertically farther than the system touch slop from where it went down. The down event saves the
 * start position and later move events compare against it, so both cases share the touch field.
 */
package com.elteza.lib_screen_cloud_mgr.bind.advertisement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public
class RecyclerScrollView extends ScrollView {
    private
    int touch;
    private
    int slop;

    public
    RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public
    RecyclerScrollView(Context context,
                       AttributeSet attrs) {
        super(context,
              attrs);
        setSlop(context);
    }

    public
    RecyclerScrollView(Context context,
                       AttributeSet attrs,
                       int defStyleAttr) {
        super(context,
              attrs,
              defStyleAttr);
        setSlop(context);
    }

    @Override
    public
    boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical distance counts. With a slop of 8, a down at 500 followed by a
                // move to 509 gives 9 > 8, so the gesture is intercepted.
                if (Math.abs((int) ev.getRawY() - touch) > slop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private
    void setSlop(Context context) {
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
}

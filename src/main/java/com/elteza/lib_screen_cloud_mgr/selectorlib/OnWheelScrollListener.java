/*
 * Callback pair fired by WheelView's touch handling; each start is matched by one finish sent from
 * finishScrolling when the finger lifts or the gesture is cancelled.
 */
package com.elteza.lib_screen_cloud_mgr.selectorlib;

/**
 * Told when the user starts and stops scrolling a wheel; read getCurrentItem() in
 * onScrollingFinished for the chosen item.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}

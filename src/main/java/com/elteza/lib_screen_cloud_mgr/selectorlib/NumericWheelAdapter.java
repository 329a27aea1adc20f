/*
 * Computes each row from its index instead of storing values, so no list is kept for the range.
 * setLabel is the only mutable part, and it notifies observers so a bound WheelView rebuilds.
 */
package com.elteza.lib_screen_cloud_mgr.selectorlib;

import android.content.Context;

/**
 * Wheel adapter over the numbers minValue..maxValue; item index i is the value minValue + i.
 * getItemText gives the number alone (formatted when a format is given); the label is only
 * appended in the shown item.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /**
     * @param format String.format pattern for the value, e.g. "%02d"
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
        // Notifying makes a bound WheelView rebuild its rows, so the new label shows at once.
        dataSetObservable.notifyChanged();
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            // E.g. format "%02d" with minValue 0 turns index 4 into "04".
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Inclusive range, e.g. minValue 1 and maxValue 12 give 12 items with indexes 0..11.
        return maxValue - minValue + 1;
    }

    @Override
    protected CharSequence getShownText(int index) {
        CharSequence text = getItemText(index);
        // Only the drawn row gets the label, e.g. "08" plus " h" shows "08 h", while getItemText
        // still returns "08".
        return label == null ? text : text + label;
    }
}

/*
 * Adapts a fixed array to the wheel; the array reference is kept, so element changes show after
 * the next rebuild while the count stays the array length.
 */
package com.elteza.lib_screen_cloud_mgr.selectorlib;

import android.content.Context;

/**
 * Wheel adapter over an array; each item shows the element's text.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            // Elements that are not CharSequence show their toString form, e.g. an Integer 5 shows
            // "5".
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}

/*
 * Base for WheelView adapters: subclasses supply getItemText and getItemsCount, and getItem turns
 * the text into a single-line centred TextView. The observers registered through the shared
 * DataSetObservable are how WheelView learns it must rebuild its rows. Subclasses therefore call
 * notifyChanged on it after changing what they show.
 */
package com.elteza.lib_screen_cloud_mgr.selectorlib;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shared part of the text wheel adapters: one centred text row per item, and the data-set observers.
 */
abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected final Context context;
    /**
     * Protected so subclasses can notify the registered observers directly, as NumericWheelAdapter
     * does in setLabel.
     */
    protected final DataSetObservable dataSetObservable = new DataSetObservable();

    AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Text of the item at index, or null when index is outside the items.
     */
    public abstract CharSequence getItemText(int index);

    /**
     * Text shown in the row; the item text unless a subclass adds to it.
     */
    protected CharSequence getShownText(int index) {
        // Hook between the raw text and the row; overriding it changes only what is drawn, not
        // what getItemText reports.
        return getItemText(index);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView textView = getTextView(convertView);
        textView.setText(getShownText(index));
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = getTextView(convertView);
        // Empty rows use the same styled view with blank text, so they take the same height as
        // filled rows.
        textView.setText("");
        return textView;
    }

    private TextView getTextView(View convertView) {
        // Only a TextView is reused; it keeps the styling it already has, since the style below is
        // applied only to newly created rows.
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // 8dp in pixels, e.g. density 2.0 gives 16px above and below each row.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setLines(1);
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }
}

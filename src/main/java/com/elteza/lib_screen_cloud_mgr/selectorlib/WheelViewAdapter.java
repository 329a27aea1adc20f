/*
 * Contract through which a wheel gets its item count and item views, and registers observers for
 * data changes.
 */
package com.elteza.lib_screen_cloud_mgr.selectorlib;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the items shown by a wheel
 * 
 */
 
public interface WheelViewAdapter {

	int		getItemsCount();

	View	getItem(int index, View convertView, ViewGroup parent);

	View	getEmptyItem(View convertView, ViewGroup parent);

	void	registerDataSetObserver(DataSetObserver observer);

	void	unregisterDataSetObserver(DataSetObserver observer);
}

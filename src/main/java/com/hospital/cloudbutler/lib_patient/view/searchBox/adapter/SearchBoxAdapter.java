/*
 * Base list adapter for a search box hint list. It serves rows from the shared mObjects list and
 * leaves building row views to subclasses through getViewSum. It also holds the row click
 * listener, a match limit and a running maximum row height for subclasses, which swap mObjects
 * from their Filter under mLock.
 */
package com.hospital.cloudbutler.lib_patient.view.searchBox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filterable;

import com.hospital.lib_common_utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchBoxAdapter extends BaseAdapter implements Filterable {


    /**
     * Current rows. A filter may swap in a new list, so getCount and getItem both tolerate a null
     * or short list here.
     */
    public List<Object> mObjects = new ArrayList<>();
    protected final Object mLock = new Object();
    private Context context;
    protected int maxMatch = 100;
    public static final int WRAP_CONTENT = -2;
    protected int maxItemHeigh = 100;
    protected MyHintItemOnClickListener myHintOnClickListner;

    public interface MyHintItemOnClickListener {
        void onClick(View view, Object object);
    }

    public SearchBoxAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return mObjects == null ? 0 : mObjects.size();
    }


    @Override
    public Object getItem(int i) {
        if (CollectionUtil.isEmpty(mObjects)) {
            return null;
        }
        // Out-of-range indexes give null rather than throwing: with 3 rows, getItem(3) and
        // getItem(-1) both return null.
        if (i >= 0 && mObjects.size() > i) {
            return mObjects.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewSum(position, convertView, parent);
    }

    protected abstract View getViewSum(int position, View convertView, ViewGroup parent);

    public void setMaxMatch(int maxMatch) {
        this.maxMatch = maxMatch;
    }

    public void addMyHintItemOnClickListener(MyHintItemOnClickListener myHintOnClickListner) {
        this.myHintOnClickListner = myHintOnClickListner;
    }
}

/**
 * Stand-in for LoadSir 1.3.x (com.kingja.loadsir, not served here), written from the app's calls:
 * a state page (loading, empty, error ...) that inflates its own layout from onCreateView() and
 * reports a tap on it to the OnReloadListener unless onReloadEvent() consumes it.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {
    private View rootView;
    private Context context;
    private OnReloadListener onReloadListener;
    private boolean successViewVisible;

    public Callback() {
    }

    Callback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    public Callback setCallback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    /** Inflates the page once; every call re-arms the tap-to-reload and runs onViewCreate. */
    public View getRootView() {
        // Unlike LoadSir, there is no onBuildView hook; the page always comes from the layout that
        // onCreateView names.
        int resId = onCreateView();
        if (resId == 0 && rootView != null) {
            return rootView;
        }
        if (rootView == null) {
            rootView = View.inflate(context, resId, null);
        }
        rootView.setOnClickListener(v -> {
            if (onReloadEvent(context, rootView)) {
                return;
            }
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        onViewCreate(context, rootView);
        return rootView;
    }

    /** The page view without the reload wiring (inflated on first use). */
    public View obtainRootView() {
        if (rootView == null) {
            rootView = View.inflate(context, onCreateView(), null);
        }
        return rootView;
    }

    public boolean getSuccessVisible() {
        return successViewVisible;
    }

    /** Whether the content under this page stays visible while it is shown. */
    public void setSuccessVisible(boolean visible) {
        this.successViewVisible = visible;
    }

    /** A fresh instance of the same page for one LoadService (pages hold their own views). */
    public Callback copy() {
        // Copies through the no-argument constructor and carries over only successVisible, whereas
        // LoadSir clones the page by Java serialization and keeps its other fields. A class
        // without that constructor gets this same instance back.
        try {
            java.lang.reflect.Constructor<? extends Callback> c = getClass().getDeclaredConstructor();
            c.setAccessible(true);
            Callback copy = c.newInstance();
            copy.successViewVisible = successViewVisible;
            return copy;
        } catch (Exception e) {
            return this;
        }
    }

    /** Return true to handle the tap here instead of calling the OnReloadListener. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    protected abstract int onCreateView();

    protected void onViewCreate(Context context, View view) {
    }

    public void onAttach(Context context, View view) {
    }

    public void onDetach() {
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}

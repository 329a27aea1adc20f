/**
 * Stand-in for LoadSir 1.3.x (com.kingja.loadsir, not served here), written from the app's calls:
 * replaces the target view in its parent (or an Activity's content) by a LoadLayout holding it,
 * then switches between the target ("success") and the registered state pages.
 */
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

public class LoadService {
    private final LoadLayout loadLayout;

    LoadService(Object target, Callback.OnReloadListener onReloadListener, LoadSir.Builder builder) {
        Context context;
        ViewGroup parent;
        View oldContent;
        if (target instanceof Activity) {
            context = (Activity) target;
            parent = ((Activity) target).findViewById(android.R.id.content);
            oldContent = parent.getChildAt(0);
        } else if (target instanceof View) {
            oldContent = (View) target;
            context = oldContent.getContext();
            parent = (ViewGroup) oldContent.getParent();
        } else {
            throw new IllegalArgumentException("The target must be within Activity, Fragment, View.");
        }
        int childIndex = parent == null ? 0 : parent.indexOfChild(oldContent);
        ViewGroup.LayoutParams oldLayoutParams = oldContent.getLayoutParams();
        if (parent != null) {
            parent.removeView(oldContent);
        }
        loadLayout = new LoadLayout(context, onReloadListener);
        loadLayout.setupSuccessLayout(new SuccessCallback(oldContent, context, onReloadListener));
        if (parent != null) {
            if (oldLayoutParams != null) {
                parent.addView(loadLayout, childIndex, oldLayoutParams);
            } else {
                parent.addView(loadLayout, childIndex);
            }
        }
        for (Callback callback : builder.callbacks) {
            loadLayout.setupCallback(callback);
        }
        if (builder.defaultCallback != null) {
            loadLayout.showCallback(builder.defaultCallback);
        } else {
            loadLayout.showCallback(SuccessCallback.class);
        }
    }

    public void showSuccess() {
        loadLayout.showCallback(SuccessCallback.class);
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    public Class<? extends Callback> getCurrentCallback() {
        return loadLayout.getCurrentCallback();
    }

    public LoadService setCallBack(Class<? extends Callback> callback, Transport transport) {
        loadLayout.setCallBack(callback, transport);
        return this;
    }
}

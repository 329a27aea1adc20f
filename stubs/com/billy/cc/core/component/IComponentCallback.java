/**
 * Stand-in for the CC component bus (com.billy.android:cc 2.1.x, not served), written from the
 * app's calls: the callback of an asynchronous call.
 */
package com.billy.cc.core.component;

public interface IComponentCallback {

    void onResult(CC cc, CCResult result);
}

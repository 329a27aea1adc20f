/**
 * Stand-in for the CC component bus (com.billy.android:cc 2.1.x, not served), written from the
 * app's calls: a component is found by the name it gives and answers each call in onCall.
 */
package com.billy.cc.core.component;

public interface IComponent {

    /**
     * The name callers pass to CC.obtainBuilder.
     */
    String getName();

    /**
     * Handles one call. Return true when the result will be sent later through
     * CC.sendCCResult; false when it was already sent (or none will be) before returning.
     */
    boolean onCall(CC cc);
}

/**
 * Stand-in for the GrowingIO auto-track SDK (vds-android-agent, not served; its analytics service
 * can't run here), written from the app's calls: marks a method the agent's build step rewrote.
 */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Instrumented {
}

/*
 * Checks the application's default LoadSir setup on a bare activity. A view registered with it
 * first shows the loading state, then switches to empty and error when asked. Clicking the error
 * page calls the reload listener, and success shows the view again.
 */
package com.hospital.cloudbutler;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hospital.cloudbutler.lib_commin_ui.loadsir.EmptyCallback;
import com.hospital.cloudbutler.lib_commin_ui.loadsir.ErrorCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A page's load state, with the callbacks the application registers at start: loading, empty, error, content. */
@RunWith(RobolectricTestRunner.class)
public class LoadStateTest {

    @Test
    public void aPageSwitchesBetweenLoadingEmptyErrorAndItsContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TextView content = new TextView(activity);
        content.setText("rows");
        root.addView(content);
        activity.setContentView(root);
        AtomicInteger reloads = new AtomicInteger();
        // Uses LoadSir's default builder, so the callbacks come from the application's start-up
        // configuration; the listener counts how many reloads are requested.
        LoadService service = LoadSir.getDefault().register(content, v -> reloads.incrementAndGet());

        // Right after register, the loading text is shown and the content view is hidden.
        assertTrue(AppTestBase.texts(root).contains(activity.getString(R.string.common_loadsir_loading)));
        assertFalse(content.isShown());
        service.showCallback(EmptyCallback.class);
        assertTrue(AppTestBase.texts(root).contains(activity.getString(R.string.common_loadsir_empty)));
        service.showCallback(ErrorCallback.class);
        String shown = AppTestBase.texts(root);
        assertTrue(shown.contains(activity.getString(R.string.common_loadsir_error)));
        // Takes root's first child as the error layer and clicks its last child, expecting exactly
        // one reload.
        View error = root.getChildAt(0);
        ((android.view.ViewGroup) error).getChildAt(((android.view.ViewGroup) error).getChildCount() - 1).performClick();
        assertEquals(1, reloads.get());
        service.showSuccess();
        // showSuccess makes the original TextView shown again.
        assertTrue(content.isShown());
    }
}

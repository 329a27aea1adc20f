/*
 * Helpers shared by the workbench tests, built on AppTestBase. workbench() signs in and waits
 * until the tile grid has items. The tile helpers scroll the RecyclerView to each position and
 * force a measure and layout, so tiles off screen get a view holder at once. started() drains the
 * application's queue of started activity intents until one matches. Every intent it skips is
 * consumed, so later calls never see it again. The remaining helpers find bottom tabs, fragments
 * and the URL a WebView was asked to load, and build the server's base address.
 */
package com.hospital.cloudbutler.workbench;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hospital.cloudbutler.AppTestBase;
import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.view.main.MainActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/** The workbench as a user finds it after signing in: its tiles, the bottom tabs, and what a tap opens. */
abstract class WorkbenchTestBase extends AppTestBase {

    /** Signs in the seed's admin and waits for the workbench grid to be filled. */
    protected MainActivity workbench() throws Exception {
        MainActivity main = signIn("13800138000");
        // signIn can return before the service list has arrived, so the grid is polled until its
        // adapter has any item.
        Idle.until("the workbench tiles", () -> {
            RecyclerView rv = main.findViewById(R.id.rv_workbach);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        return main;
    }

    /** The tiles' labels in grid order, scrolling the grid as a user would to see them all. */
    protected static List<String> tileLabels(MainActivity main) {
        List<String> labels = new ArrayList<>();
        RecyclerView rv = main.findViewById(R.id.rv_workbach);
        // Goes by the adapter's count, so labels of tiles not yet on screen are included too.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            labels.add(label(tileAt(rv, i)));
        }
        return labels;
    }

    /** Taps the tile with this label. */
    protected static void tapTile(MainActivity main, String label) {
        RecyclerView rv = main.findViewById(R.id.rv_workbach);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View tile = tileAt(rv, i);
            if (label.equals(label(tile))) {
                tile.performClick();
                return;
            }
        }
        // Builds the message from every label, which scrolls the grid again.
        throw new AssertionError("no tile " + label + " in " + tileLabels(main));
    }

    private static View tileAt(RecyclerView rv, int position) {
        // Scrolling alone only requests a layout; measuring and laying out at the grid's current
        // size makes the holder for this position exist now instead of on a later frame.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // Still null means even a fresh layout did not place this position, for instance in a grid
        // of zero size; the message gives the size and child count.
        if (holder == null) {
            throw new AssertionError("tile " + position + " not laid out in " + rv.getWidth() + "x" + rv.getHeight()
                    + ", children " + rv.getChildCount());
        }
        return holder.itemView;
    }

    private static String label(View tile) {
        return ((TextView) tile.findViewById(R.id.tv_workbach_fuction_name)).getText().toString();
    }

    /** Taps the bottom tab with this name. */
    protected static void tapTab(MainActivity main, String name) {
        // Matches by substring of the title's joined texts, taking the first title that find
        // reaches.
        View title = find(main.findViewById(R.id.magic_indicator), v -> v instanceof CommonPagerTitleView
                && texts(v).contains(name));
        if (title == null) {
            throw new AssertionError("no tab " + name);
        }
        title.performClick();
    }

    /** Waits for the app to start an activity of this type, without starting it; returns its intent. */
    protected static Intent started(Class<? extends Activity> type) throws Exception {
        // Compares the component's class name, so only intents with an explicit component can
        // match.
        return started(type.getSimpleName(), i -> i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()));
    }

    /** Waits for the app to start an activity by an intent like this (passing over others); returns the intent. */
    protected static Intent started(String what, Predicate<Intent> like) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the polling lambda hand out its match, since locals it captures
        // must be effectively final.
        Intent[] next = new Intent[1];
        Idle.until("start of " + what, () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            // Each call takes the next intent off the queue, so starts that don't match are
            // dropped for good.
            while (i != null && !like.test(i)) {
                i = shadowOf(app).getNextStartedActivity();
            }
            next[0] = i;
            // False keeps Idle.until polling; intents started later are examined on the next poll.
            return i != null;
        });
        return next[0];
    }

    /** The stand-in backend's address, which the service info points every service at. */
    protected String base() {
        return "http://127.0.0.1:" + server.httpPort();
    }

    /** The main screen's page of this type, once created. */
    protected static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Searches only the activity's own fragment manager, not child managers; returns null
        // while no fragment of the type has been added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The address of the page the first WebView in this view tree was asked to load. */
    protected static String loadedUrl(View root) {
        // Both a null root and a tree without a WebView give null; otherwise the first WebView
        // that find reaches is used.
        WebView web = root == null ? null : (WebView) find(root, v -> v instanceof WebView);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }
}

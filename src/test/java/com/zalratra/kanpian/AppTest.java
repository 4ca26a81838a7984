/*
 * Shared Robolectric base for the app tests. start builds MainActivity through its full launch
 * lifecycle, tap and click press views and then drain the main looper, and body finds the page
 * currently shown.
 */
package com.zalratra.kanpian;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.zalratra.kanpian.home.MainActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity as the launcher does and works its screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps tab i of the tab bar. */
    protected void tap(MainActivity activity, int i) {
        // The tab bar's first child holds one view per tab, so child i is tab i.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(i).performClick();
        // Draining the looper lets posted work, such as fragment transactions, finish before the
        // test checks anything.
        idle();
    }

    protected void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The page that fl_body shows. */
    protected Fragment body(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first visible fragment in the manager's list, or null when no fragment
            // is visible.
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    protected void idle() {
        shadowOf(getMainLooper()).idle();
    }
}

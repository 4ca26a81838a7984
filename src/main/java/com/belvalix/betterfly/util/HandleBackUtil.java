/*
 * Lets fragments take the back press: if the activity's fragment back stack has entries, the top
 * one is popped and true is returned; otherwise false is returned so the caller can hand the press
 * to the activity.
 */
package com.belvalix.betterfly.util;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class HandleBackUtil {

    /**
     * Pops the fragment back stack when it has entries. Returns whether the back press was used.
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }
}

/*
 * Passes a permission outcome to the listener registered last. One shared instance holds a single
 * listener, setListener replaces any earlier one, and addSuccess or addFail call it with true or
 * false.
 */
package com.belvalix.betterfly.util;

import android.content.Context;

/**
 * Hands the storage permission result from the activity to the registered listener.
 */
public class PermissionVerifyListenerUtils {
    private static PermissionVerifyListenerUtils instance;
    private PermissionVerifyListener listener;

    public interface PermissionVerifyListener {
        void onVerify(boolean granted);
    }

    public static PermissionVerifyListenerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionVerifyListenerUtils();
        }
        return instance;
    }

    public void setListener(PermissionVerifyListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, the outcome is dropped rather than kept for later.
     */
    public void addSuccess() {
        if (listener != null) {
            listener.onVerify(true);
        }
    }

    public void addFail() {
        if (listener != null) {
            listener.onVerify(false);
        }
    }
}

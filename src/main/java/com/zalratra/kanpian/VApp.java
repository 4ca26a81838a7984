/*
 * Keeps the running application in a static field set in onCreate, so getApp returns null until
 * then.
 */
package com.zalratra.kanpian;

import android.app.Application;
import android.content.Context;

public class VApp extends Application {
    private static VApp app;

    public static VApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }
}

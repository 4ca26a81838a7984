/*
 * Base activity whose mActivity field and getActivity method both give the activity itself.
 */
package com.zalratra.kanpian.abs.ui;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

public class VActivity extends AppCompatActivity {
    protected Activity mActivity = this;

    public Activity getActivity() {
        return this;
    }
}

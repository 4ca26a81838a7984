/*
 * An empty support-library Fragment with no layout or behavior of its own.
 */
package com.superfile.filemnger.ui.appmanager;

import android.support.v4.app.Fragment;

public class AppManagerFragment extends Fragment {
}

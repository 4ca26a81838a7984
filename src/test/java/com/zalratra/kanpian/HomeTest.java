/*
 * Checks the home and search pages against three files created in the Movies folder of external
 * storage: two videos with differently cased extensions, and one text file that shares a name with
 * a video.
 */
package com.zalratra.kanpian;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belvalix.betterfly.view.MovFragment;
import com.belvalix.betterfly.view.SearchIndexFragment;
import com.belvalix.betterfly.view.VideoListFragment;
import com.zalratra.kanpian.home.MainActivity;
import com.zalratra.kanpian.home.SetFragment;
import com.zalratra.kanpian.ui.WifiFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE"};

    @Before
    public void makeFiles() throws Exception {
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        new File(movies, "trip.mp4").createNewFile();
        new File(movies, "cat.MKV").createNewFile();
        new File(movies, "trip.txt").createNewFile();
    }

    @Test
    public void storageGrantListsVideosDenialListsNone() {
        MainActivity activity = start();
        // Request code 1 is the read-storage request that VideoListFragment makes during start.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        ListView list = activity.findViewById(R.id.lv_video);
        // A denial leaves the list without an adapter, since only a grant runs showVideos.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(list.getAdapter());
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        ListAdapter videos = list.getAdapter();
        // trip.txt is excluded by its extension, and cat.MKV is kept because the extension check
        // ignores case.
        assertEquals(2, videos.getCount());
        // listFiles returns files in no fixed order, so the test only checks that each item is one
        // of the two names.
        assertTrue("trip.mp4 cat.MKV".contains((String) videos.getItem(0)));
        assertTrue("trip.mp4 cat.MKV".contains((String) videos.getItem(1)));
    }

    @Test
    public void searchListsMatchingVideosAndBackReopensSearch() {
        MainActivity activity = start();
        // This first click opens the search page from the home page's button.
        click(activity, R.id.btn_search);
        assertTrue(body(activity) instanceof SearchIndexFragment);
        // Searching with an empty box shows the prompt and stays on the search page.
        click(activity, R.id.btn_search);
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertTrue(body(activity) instanceof SearchIndexFragment);
        ((EditText) activity.findViewById(R.id.et_keyword)).setText("trip");
        click(activity, R.id.btn_search);
        assertTrue(body(activity) instanceof MovFragment);
        ListAdapter found = ((ListView) activity.findViewById(R.id.lv_video)).getAdapter();
        // trip.txt also contains trip but is not a video, so only trip.mp4 is found.
        assertEquals(1, found.getCount());
        assertEquals("trip.mp4", found.getItem(0));
        // The results page was added on the back stack, so back pops it and the search page shows
        // again.
        activity.onBackPressed();
        idle();
        assertTrue(body(activity) instanceof SearchIndexFragment);
    }

    @Test
    public void tabsShowTheirPagesAfterSearch() {
        MainActivity activity = start();
        click(activity, R.id.btn_search);
        // Tapping a tab while the search page is open must still show that tab's own page.
        tap(activity, 1);
        assertTrue(body(activity) instanceof WifiFragment);
        // The Wi-Fi page is expected to be registered under the tag wifiFragment.
        assertSame(body(activity), activity.getSupportFragmentManager().findFragmentByTag("wifiFragment"));
        tap(activity, 2);
        assertTrue(body(activity) instanceof SetFragment);
        tap(activity, 0);
        assertTrue(body(activity) instanceof VideoListFragment);
    }
}

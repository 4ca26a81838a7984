/*
 * Robolectric tests cover the Wi-Fi tab's location-permission flow that fills the network list,
 * the screenshot button's accessibility check, and the five-step signal-boost screen. Each test
 * starts MainActivity through AppTest, opens tab 1 and answers permission requests by calling
 * onRequestPermissionsResult directly. It then checks the outcome through views, preferences,
 * toasts, dialogs and the next started activity.
 */
package com.zalratra.kanpian;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalix.betterfly.util.Pref;
import com.belvalix.betterfly.view.SignalStrengFragment;
import com.zalratra.kanpian.home.MainActivity;
import com.zalratra.kanpian.ui.WifiFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WifiTest extends AppTest {
    private static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION"};

    @Test
    public void locationDenialKeepsButtonThenGrantListsWifi() {
        MainActivity activity = start();
        tap(activity, 1);
        View button = activity.findViewById(R.id.rb_open_location);
        button.performClick();
        // 111 is the request code that the location button asks with; both answers below pass the
        // same code back.
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(111, LOCATION, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, button.getVisibility());
        // Reading with a default of true makes this fail unless the denial actually stored false.
        assertFalse(Pref.getBoolean("isVerLocationPermission", true, activity));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("定位权限申请失败"));
        // The queue is cleared so that getNextStartedActivity returns the intent from the second
        // tap, which after a denial must open the app's details settings.
        shadowOf(activity).clearNextStartedActivities();
        button.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Two scan results are injected before the grant, so the list built on the grant has
        // exactly two rows. Item 1 is the SSID, four spaces and the level in dBm.
        ScanResult home = new ScanResult(), office = new ScanResult();
        home.SSID = "home";
        home.level = -40;
        office.SSID = "office";
        office.level = -70;
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .setScanResults(Arrays.asList(home, office));
        activity.onRequestPermissionsResult(111, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, button.getVisibility());
        ListView list = activity.findViewById(R.id.lv_wifi);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("office    信号强度：-70dBm", list.getAdapter().getItem(1));
    }

    @Test
    public void screenshotShowsAccessibilityOrScreenshotTips() {
        MainActivity activity = start();
        tap(activity, 1);
        click(activity, R.id.btn_screenshot);
        assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Request 1000 is answered with empty arrays. With no accessibility service enabled, the
        // first dialog asks to turn one on, and its positive button opens the accessibility
        // settings.
        activity.onRequestPermissionsResult(1000, new String[0], new int[0]);
        Dialog tips = ShadowDialog.getLatestDialog();
        shadowOf(activity).clearNextStartedActivities();
        assertEquals("开启无障碍服务", ((TextView) tips.findViewById(R.id.alertTitle)).getText());
        tips.findViewById(android.R.id.button1).performClick();
        idle();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Once the package's ScreenshotService is listed among the enabled accessibility services,
        // the same answer shows the screenshot-tips dialog instead.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                activity.getPackageName() + "/.ScreenshotService");
        activity.onRequestPermissionsResult(1000, new String[0], new int[0]);
        tips = ShadowDialog.getLatestDialog();
        assertEquals("截图提示", ((TextView) tips.findViewById(R.id.alertTitle)).getText());
    }

    @Test
    public void signalBoostRunsFiveStepsAndBackReturns() {
        MainActivity activity = start();
        tap(activity, 1);
        click(activity, R.id.btn_signal);
        assertTrue(body(activity) instanceof SignalStrengFragment);
        click(activity, R.id.button);
        assertFalse(activity.findViewById(R.id.button).isEnabled());
        // Advancing the main looper 15 s lets all five posted steps run. The button is disabled
        // while they run and enabled again at the end.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        int[] checks = {R.id.iv_right1, R.id.iv_right2, R.id.iv_right3, R.id.iv_right4, R.id.iv_right5};
        for (int check : checks) {
            assertEquals(View.VISIBLE, activity.findViewById(check).getVisibility());
        }
        Matcher score = Pattern.compile("优化完成，信号增强(\\d+)%")
                .matcher(((TextView) activity.findViewById(R.id.tv_safe_level)).getText());
        assertTrue(score.matches());
        int percent = Integer.parseInt(score.group(1));
        assertTrue(percent >= 10 && percent <= 39);
        assertTrue(activity.findViewById(R.id.button).isEnabled());

        click(activity, R.id.back_btn);
        assertTrue(body(activity) instanceof WifiFragment);
        click(activity, R.id.btn_signal);
        // Keeping the latest dialog lets the check below prove that back, pressed after the signal
        // screen is reopened, returns to WifiFragment without showing a new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        idle();
        assertTrue(body(activity) instanceof WifiFragment);
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}

/*
 * Checks MainActivity's launch behavior: the three tabs and the home page, the disclaimer and exit
 * dialogs, one instance of each page after the activity is recreated, membership shown from an
 * expiry message, settings fetched from the local server, and the toast for a removed package.
 */
package com.zalratra.kanpian;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.zalratra.kanpian.home.MainActivity;
import com.zalratra.kanpian.home.SetFragment;
import com.zalratra.kanpian.ui.WifiFragment;
import com.belvalix.betterfly.view.VideoListFragment;
import com.belvalix.betterfly.widget.DutyDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void startsWithThreeTabsAndTheHomePage() {
        MainActivity activity = start();
        CommonTabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", tabs.getTitleView(0).getText());
        assertEquals("发现", tabs.getTitleView(1).getText());
        assertEquals("我的", tabs.getTitleView(2).getText());
        assertTrue(body(activity) instanceof VideoListFragment);
    }

    @Test
    public void disclaimerShowsUntilAgreed() {
        start();
        Dialog duty = ShadowDialog.getLatestDialog();
        assertTrue(duty instanceof DutyDialog);
        // Declining closes the disclaimer without recording agreement, so the next start shows a
        // new one.
        duty.findViewById(R.id.no).performClick();
        assertFalse(duty.isShowing());
        start();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != duty && again.isShowing());
        again.findViewById(R.id.yes).performClick();
        start();
        // After the user agrees, a new start opens no disclaimer, so the latest dialog is still
        // the one that was agreed to.
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void recreatedActivityHoldsEachPageOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        // Recreation must reuse the restored pages rather than add a second set of three.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void backShowsExitDialog() {
        MainActivity activity = start();
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.no).performClick();
        // No closes the exit dialog and keeps the activity running; back then shows the same
        // dialog again, and yes finishes the activity.
        assertFalse(exit.isShowing() || activity.isFinishing());
        activity.onBackPressed();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expiryDateSetsMembershipShownOnMyTab() throws Exception {
        MainActivity activity = start();
        // handler is private, so the test reads it by reflection to send the message that carries
        // an expiry date.
        Field field = MainActivity.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(activity);
        // Each pair is an expiry string and the expected text. A far future date makes the user a
        // member, while a past date, an empty string or unreadable text make a non-member. The
        // cases alternate so that each one changes the state, and a stale value can't pass.
        String[][] cases = {{"2099-01-01", "会员，到期日期：2099-01-01"}, {"2000-01-01", "非会员"},
                {"2099-01-01", "会员，到期日期：2099-01-01"}, {"", "非会员"}, {"不详", "非会员"}};
        for (String[] c : cases) {
            handler.obtainMessage(19, c[0]).sendToTarget();
            // Leaving the My tab and coming back makes SetFragment read the settings again when it
            // is shown.
            tap(activity, 0);
            tap(activity, 2);
            assertTrue(body(activity) instanceof SetFragment);
            assertEquals(c[0], c[1], ((TextView) activity.findViewById(R.id.tv_vip)).getText());
        }
    }

    @Test
    public void settingsFromServerAreStoredAndPutWifiFirst() throws Exception {
        LocalServer.start();
        MainActivity activity = start();
        SharedPreferences setting = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Polls up to 100 times at 50 ms, about five seconds in all, until the server's reply has
        // stored isVip.
        for (int i = 0; i < 100 && !setting.contains("isVip"); i++) {
            Thread.sleep(50);
            idle();
        }
        JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/config.json")), "UTF-8"));
        assertEquals(file.getString("adBlock"), setting.getString("adBlock", null));
        assertEquals(file.getString("yunBos"), setting.getString("yunBos", null));
        // The default of true means this passes only if false was actually stored.
        assertFalse(setting.getBoolean("isVip", true));
        // Once the settings are stored, a fresh start is expected to open on the Wi-Fi page.
        assertTrue(body(start()) instanceof WifiFragment);
    }

    @Test
    public void packageRemovedIsTold() {
        MainActivity activity = start();
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        idle();
        // The toast is expected to show the bare package name taken from the package: URI.
        assertEquals("已卸载：com.example.game", ShadowToast.getTextOfLatestToast());
    }
}

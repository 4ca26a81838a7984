/*
 * Robolectric tests run the speed test against the loopback server, once on its own activity and
 * once as a fragment opened from the Wi-Fi tab. startServer runs before each test: it starts the
 * server, which does nothing after the first call, and points the ping at 127.0.0.1. It also
 * clears speedlib.url, because one test points that at a dead port and the next test must get the
 * default speed URL back. measure taps start, waits until the button shows again, and returns the
 * delay, download and upload texts for assertMeasured or for direct checks.
 */
package com.zalratra.kanpian;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalix.betterfly.view.SpeedTestActivity;
import com.belvalix.betterfly.view.SpeedTestFragment;
import com.zalratra.kanpian.home.MainActivity;
import com.zalratra.kanpian.ui.WifiFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import server.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpeedTest extends AppTest {

    @Before
    public void startServer() throws Exception {
        LocalServer.start();
        System.setProperty("speedlib.ping", "127.0.0.1");
        System.clearProperty("speedlib.url");
    }

    /** Taps the start button and waits until the test has finished; returns {delay, down, up}. */
    private String[] measure(View root) throws Exception {
        View button = root.findViewById(R.id.button);
        button.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The measurement runs on its own thread and posts its results to the main looper, so this
        // loop sleeps and idles up to 400 times 50 ms, about 20 s. The start button becoming
        // visible again marks the end, and the assert below fails if that never happens.
        for (int i = 0; i < 400 && button.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(View.VISIBLE, button.getVisibility());
        int[] ids = {R.id.tx_delay, R.id.tx_down, R.id.tx_up};
        String[] texts = new String[3];
        for (int i = 0; i < 3; i++) {
            texts[i] = ((TextView) root.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    private void assertMeasured(String[] texts) {
        // The delay must be whole milliseconds, and both speeds must be in KB/s or MB/s, so a
        // result of 0 or under 1 KB/s fails here.
        assertTrue(texts[0], texts[0].matches("\\d+ms"));
        assertTrue(texts[1], texts[1].matches("[\\d.]+(KB|MB)/s"));
        assertTrue(texts[2], texts[2].matches("[\\d.]+(KB|MB)/s"));
    }

    @Test
    public void activityMeasuresAgainstLocalServer() throws Exception {
        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        assertMeasured(measure(activity.getWindow().getDecorView()));
    }

    @Test
    public void failedTransferIsToldAndButtonReturns() throws Exception {
        // Port 1 refuses the connection, so the first transfer throws. The failure text then
        // replaces the delay text, and with no finished rounds the average is 0, which is shown as
        // 0B/s.
        System.setProperty("speedlib.url", "http://127.0.0.1:1/speed");
        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        String[] texts = measure(activity.getWindow().getDecorView());
        assertTrue(texts[0], texts[0].startsWith("测速失败"));
        assertEquals("0B/s", texts[1]);
    }

    @Test
    public void fragmentFromWifiTabMeasuresAndShowsBanner() throws Exception {
        MainActivity activity = start();
        tap(activity, 1);
        click(activity, R.id.btn_speed);
        assertTrue(body(activity) instanceof SpeedTestFragment);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_layout)).getChildCount());
        assertMeasured(measure(activity.getWindow().getDecorView()));
        activity.onBackPressed();
        idle();
        assertTrue(body(activity) instanceof WifiFragment);
    }
}

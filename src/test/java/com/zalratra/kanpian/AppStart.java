/*
 * Runs the app once under Robolectric to look at it. It starts the local server, launches
 * MainActivity, prints each tab title and the class of the visible page, then draws the decor view
 * into a bitmap and saves it as a PNG.
 */
package com.zalratra.kanpian;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.zalratra.kanpian.home.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.LocalServer;

/**
 * The start: does the host's part under Robolectric. Starts the local stand-in server, launches
 * MainActivity as the launcher would, prints the tab titles and the page that shows, and saves a
 * screenshot to target/screenshot.png. Run with: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void launch() throws Exception {
        LocalServer.start();
        MainActivity activity = start();
        CommonTabLayout tabs = activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("标签 " + i + "：" + tabs.getTitleView(i).getText());
        }
        System.out.println("当前页面：" + body(activity).getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size; the Config qualifiers set a 360 by 640 dp screen
        // at xhdpi, which is twice those numbers in pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("截图：target/screenshot.png");
    }
}

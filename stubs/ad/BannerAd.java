/*
 * Each call adds one more orange text view, 120 px tall, to the container.
 */
package ad;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the banner ad network behind BaseFragment.setTTBannerADView, which is not rebuilt:
 * a plain placeholder banner in the given container.
 */
public class BannerAd {

    public static void show(ViewGroup container) {
        TextView banner = new TextView(container.getContext());
        banner.setText("广告");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(0xFFFF9800);
        container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, 120);
    }
}

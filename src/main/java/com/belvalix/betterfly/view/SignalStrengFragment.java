/*
 * Runs a timed, staged WiFi-boost animation. A button click resets five rows, starts the radar and
 * posts message 1 to a Handler after 2000 ms. Each handled message n marks row n done with its
 * check image, hides its spinner, shows spinner n+1 and posts n+1 after 3000 ms, so the rows chain
 * through the Handler rather than a loop. Once the chain passes row 5, the radar stops, a score
 * from Utility.randomScore(10, 39) is shown on the radar and in the status text, and the button is
 * enabled again.
 */
package com.belvalix.betterfly.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalratra.kanpian.R;
import com.zalratra.kanpian.widgets.RippleButton;
import com.belvalix.betterfly.util.Utility;
import com.belvalix.betterfly.widget.RadarView;

/**
 * 优化信号
 */
public class SignalStrengFragment extends BaseFragment implements View.OnClickListener{

    public static final int WX_PAY_SUCCESS_FLAG = 999;
    ImageButton back_btn;

    private TextView tv_safe_level;
    RippleButton button;
    private ImageView iv_right1, iv_right2, iv_right3, iv_right4, iv_right5;
    private ProgressBar progressBar1, progressBar2, progressBar3, progressBar4, progressBar5;
    private ViewGroup container_bottom;

    private int index;
    RadarView radarView;

    /**
     * The Handler is bound to the looper of the thread that creates the fragment, so each delayed
     * message is handled back on that thread. msg.what carries the row number, 1 to 5, that is
     * being completed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setupView(msg.what);
        }
    };

    public static SignalStrengFragment newInstance() {
        return new SignalStrengFragment();
    }




    @Override
    protected int getLayoutId() {
        return R.layout.fragment_signal_streng;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        tv_safe_level = view.findViewById(R.id.tv_safe_level);
        button = view.findViewById(R.id.button);
        container_bottom = view.findViewById(R.id.container_bottom);
        back_btn = view.findViewById(R.id.back_btn);

        iv_right1 = view.findViewById(R.id.iv_right1);
        iv_right2 = view.findViewById(R.id.iv_right2);
        iv_right3 = view.findViewById(R.id.iv_right3);
        iv_right4 = view.findViewById(R.id.iv_right4);
        iv_right5 = view.findViewById(R.id.iv_right5);

        progressBar1 = view.findViewById(R.id.progressBar1);
        progressBar2 = view.findViewById(R.id.progressBar2);
        progressBar3 = view.findViewById(R.id.progressBar3);
        progressBar4 = view.findViewById(R.id.progressBar4);
        progressBar5 = view.findViewById(R.id.progressBar5);

        radarView = view.findViewById(R.id.radarView);

        button.setOnClickListener(this);
        back_btn.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        resettingView();
    }


    /**
     * Returns the screen to idle: the button is visible with its start label, the status text is
     * empty, and all five check images and progress bars are gone. It runs from initData and again
     * on every click, so a finished run's marks are cleared before the next run.
     */
    private void resettingView() {

        button.setVisibility(View.VISIBLE);
        button.setText("开始WiFi增强");
        tv_safe_level.setText("");
        // strengStart sends this value as the first row number, so the chain begins at row 1.
        index = 1;
        for (int i = 1; i <= 5; i++) {
            getCurrentImageView(i).setVisibility(View.GONE);
        }
        for (int i = 1; i <= 5; i++) {
            getCurrentProgressBar(i).setVisibility(View.GONE);
        }
    }


    /**
     * Finishes row msg, then uses i = msg + 1 to either start and schedule row i or, for i == 6,
     * wrap up. Example: msg = 3 shows iv_right3, hides progressBar3, shows progressBar4 and posts
     * what = 4 after 3000 ms. msg = 5 gives i = 6, which skips the scheduling branch and takes the
     * finish branch.
     */
    private void setupView(int msg) {
        ImageView ivCurrent = getCurrentImageView(msg);
        ivCurrent.setVisibility(View.VISIBLE);
        ProgressBar prbCurrent = getCurrentProgressBar(msg);
        prbCurrent.setVisibility(View.GONE);
        int i = msg + 1;
        Log.d("SafeTestActivity", "i = " + i);
        if (i <= 5) {
            ProgressBar prbNext = getCurrentProgressBar(i);
            prbNext.setVisibility(View.VISIBLE);
            Message msgNext = new Message();
            msgNext.what = i;
            handler.sendMessageDelayed(msgNext, 3000);
        }

        if (i == 6) {
            radarView.stop();
            button.setText("开始WiFi增强");
            button.setEnabled(true);
            // The displayed percentage comes from this random call, not from a measurement, and
            // the same number goes to both the radar and the status text.
            int randomNum = Utility.randomScore(10, 39);
            radarView.showScore(randomNum);
            tv_safe_level.setText("优化完成，信号增强" + randomNum + "%");
            button.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Maps a row number from 1 to 5 to its check image. Any other value falls back to iv_right1
     * instead of failing.
     */
    private ImageView getCurrentImageView(int index) {
        if (index == 1) {
            return iv_right1;
        } else if (index == 2) {
            return iv_right2;
        } else if (index == 3) {
            return iv_right3;
        } else if (index == 4) {
            return iv_right4;
        } else if (index == 5) {
            return iv_right5;
        } else {
            return iv_right1;
        }
    }


    /**
     * Same mapping for the progress bars, with progressBar1 as the fallback for values outside 1
     * to 5.
     */
    private ProgressBar getCurrentProgressBar(int index) {
        if (index == 1) {
            return progressBar1;
        } else if (index == 2) {
            return progressBar2;
        } else if (index == 3) {
            return progressBar3;
        } else if (index == 4) {
            return progressBar4;
        } else if (index == 5) {
            return progressBar5;
        } else {
            return progressBar1;
        }
    }


    /**
     * The button stays disabled for the whole run, so a second click cannot start a parallel
     * chain; setupView enables it again at the end. Row 1 waits 2000 ms and rows 2 to 5 wait 3000
     * ms each, so a full run takes about 2 + 4 × 3 = 14 seconds.
     */
    protected void strengStart() {

        button.setText("增强中...");
        button.setEnabled(false);
        progressBar1.setVisibility(View.VISIBLE);

        tv_safe_level.setText("WiFi信号增强中...");
        Message msg = new Message();
        msg.what = index;
        handler.sendMessageDelayed(msg, 2000);
        radarView.start();
    }

    @Override
    public void onClick(View view) {
        // resettingView runs before strengStart, so progressBar1 is the only spinner visible when
        // a run begins.
        switch (view.getId()) {
            case R.id.button:
                resettingView();
                strengStart();

                break;
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }


}

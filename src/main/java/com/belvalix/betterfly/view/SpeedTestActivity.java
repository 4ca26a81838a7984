/*
 * Runs a network speed test on its own screen. The button hides itself, shows a spinner and posts
 * MSG_START through the Handler one second later. start then builds a SpeedManager whose delay
 * listener fills the latency text and whose speed listener updates the download and upload texts
 * and both dials, both during the test and once at the end. finishSpeed hides the spinner and
 * restores the button, and that is how the screen returns to idle.
 */
package com.belvalix.betterfly.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalratra.kanpian.R;
import com.tools.speedlib.SpeedManager;
import com.tools.speedlib.listener.NetDelayListener;
import com.tools.speedlib.listener.SpeedListener;
import com.tools.speedlib.utils.ConverUtil;
import com.tools.speedlib.views.AwesomeSpeedView;
import com.tools.speedlib.views.PointerSpeedView;

public class SpeedTestActivity extends AppCompatActivity {

    private AwesomeSpeedView speedometer;
    private PointerSpeedView pointerSpeedView;
    private TextView tx_delay;
    private TextView tx_down;
    private TextView tx_up;
    private ProgressBar progressBar;
    private Button button;

    SpeedManager speedManager;
    private static final int MSG_START = 1111;
    /**
     * The Handler is created with the activity, so it is bound to the main looper and start() runs
     * on the UI thread. Only MSG_START is acted on; other message codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_START) {
                start();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        speedometer = findViewById(R.id.speedometer);
        pointerSpeedView = findViewById(R.id.pointerSpeedView);

        tx_delay = findViewById(R.id.tx_delay);
        tx_down = findViewById(R.id.tx_down);
        tx_up = findViewById(R.id.tx_up);
        progressBar = findViewById(R.id.progressBar);
        button = findViewById(R.id.button);

        progressBar.setVisibility(View.GONE);
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift while the test runs.
                button.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessageDelayed(MSG_START, 1000);

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A start still pending from the button is dropped with the screen.
        mHandler.removeMessages(MSG_START);
    }

    private void start() {
         // A new SpeedManager is built on every run. The ping target is the host passed to
         // setPindCmd, and the library is given 6 as the speed count and 2000 as the timeout.
         speedManager = new SpeedManager.Builder()
                .setNetDelayListener(new NetDelayListener() {//设置网络延迟监听
                    @Override
                    public void result(String s) {
                        tx_delay.setText(s);
                    }
                }).setSpeedListener(new SpeedListener() {//设置网络速度监听
                    // perSize feeds the download text and both dials, and upSpeed is shown as
                    // the upload value. Each is formatted into a value/unit pair and joined, so a
                    // pair {"1.5", "MB/s"} displays as "1.5MB/s".
                    @Override
                    public void speeding(long perSize, long upSpeed) {
                        //实时监听到的网速
                        String [] str=ConverUtil.fomartSpeed(perSize);
                        tx_down.setText(str[0]+str[1]);
                        setSpeedView(perSize, str);
                        String [] str2=ConverUtil.fomartSpeed(upSpeed);
                        tx_up.setText(str2[0]+str2[1]);
                    }

                    @Override
                    public void finishSpeed(long perSize, long upSpeed) {
                        //测速完成的速度
                        String [] str=ConverUtil.fomartSpeed(perSize);
                        tx_down.setText(str[0]+str[1]);
                        setSpeedView(perSize, str);
                        String [] str2=ConverUtil.fomartSpeed(upSpeed);
                        tx_up.setText(str2[0]+str2[1]);
                        // Only this final callback hides the spinner and shows the button again,
                        // so a new test can start only after the previous one reports its result.
                        progressBar.setVisibility(View.GONE);
                        button.setVisibility(View.VISIBLE);
                    }
                })
                .setPindCmd("www.baidu.com")
                .setSpeedCount(6)
                .setSpeedTimeOut(2000)
                .builder();
        speedManager.startSpeed();
        // Sets the pointer dial to "100" right after starting; each later speeding callback
        // replaces this value through setSpeedView.
        pointerSpeedView.setCurrentSpeed("100");
    }

    /**
     * Applies a value/unit pair to both dials and moves each to the percentage that ConverUtil
     * derives from the raw perSize. A null array, or one whose length is not 2, is ignored, and
     * the dials keep their last reading.
     */
    private void setSpeedView(long perSize, String[] str) {
        if (str!=null&&2==str.length){
            speedometer.setCurrentSpeed(str[0]);
            speedometer.setUnit(str[1]);
            speedometer.speedPercentTo(ConverUtil.getSpeedPercent(perSize));
            pointerSpeedView.setCurrentSpeed(str[0]);
            pointerSpeedView.setUnit(str[1]);
            pointerSpeedView.speedPercentTo( ConverUtil.getSpeedPercent(perSize));
        }
    }
}

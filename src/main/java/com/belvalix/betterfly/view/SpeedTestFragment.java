/*
 * Runs the same network speed test as the standalone activity, hosted in a BaseFragment that
 * reuses the activity_speed_test layout and also fills an ad banner container. Clicking the button
 * hides it, shows the spinner and posts MSG_START one second later. The Handler then calls start,
 * which builds a SpeedManager whose listeners write the latency, download and upload texts and
 * move the pointer dial. finishSpeed restores the button for the next run.
 */
package com.belvalix.betterfly.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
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

public class SpeedTestFragment extends BaseFragment {

    private AwesomeSpeedView speedometer;
    private PointerSpeedView pointerSpeedView;
    private TextView tx_delay;
    private TextView tx_down;
    private TextView tx_up;
    private ProgressBar progressBar;
    private Button button;

    SpeedManager speedManager;
    /**
     * This public container is looked up by R.id.ad_layout and passed to setTTBannerADView from
     * initView.
     */
    public ViewGroup adGDTLayout;

    public static SpeedTestFragment newInstance() {
        return new SpeedTestFragment();
    }

    private static final int MSG_START = 1111;
    /**
     * The Handler is bound to the looper of the thread that creates the fragment, and only
     * MSG_START triggers start().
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
    protected int getLayoutId() {
        // The fragment shares the activity's layout, so every view id looked up in initView must
        // exist in activity_speed_test.
        return R.layout.activity_speed_test;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        speedometer = view.findViewById(R.id.speedometer);
        pointerSpeedView = view.findViewById(R.id.pointerSpeedView);

        tx_delay = view.findViewById(R.id.tx_delay);
        tx_down = view.findViewById(R.id.tx_down);
        tx_up = view.findViewById(R.id.tx_up);
        progressBar = view.findViewById(R.id.progressBar);
        button = view.findViewById(R.id.button);
        adGDTLayout = view.findViewById(R.id.ad_layout);

        // The spinner starts hidden; the button click shows it and finishSpeed hides it again.
        progressBar.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessageDelayed(MSG_START, 1000);

            }
        });

        setTTBannerADView(adGDTLayout);
    }

    /**
     * Nothing is loaded up front; a test starts only from the button.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A start still pending from the button is dropped with the screen.
        mHandler.removeMessages(MSG_START);
    }

    private void start() {
         // Each run builds a fresh SpeedManager and replaces the previous reference. The listener
         // callbacks write directly into this fragment's views.
         speedManager = new SpeedManager.Builder()
                .setNetDelayListener(new NetDelayListener() {//设置网络延迟监听
                    @Override
                    public void result(String s) {
                        tx_delay.setText(s);
                    }
                }).setSpeedListener(new SpeedListener() {//设置网络速度监听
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
                        // Restoring the button here is what lets the user start another test.
                        progressBar.setVisibility(View.GONE);
                        button.setVisibility(View.VISIBLE);
                    }
                })
                .setPindCmd("www.baidu.com")
                .setSpeedCount(6)
                .setSpeedTimeOut(2000)
                .builder();
        speedManager.startSpeed();


    }

    /**
     * Unlike the activity, this method moves only the pointer dial. The pair must be non-null with
     * exactly two entries (value, unit); otherwise the call does nothing.
     */
    private void setSpeedView(long perSize, String[] str) {
        if (str!=null&&2==str.length){

            pointerSpeedView.setCurrentSpeed(str[0]);
            pointerSpeedView.setUnit(str[1]);
            pointerSpeedView.speedPercentTo( ConverUtil.getSpeedPercent(perSize));
        }
    }
}

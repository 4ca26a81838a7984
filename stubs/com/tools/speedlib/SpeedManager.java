/*
 * Builder collects the listeners, host, round count and timeout, and builder() passes them to a
 * SpeedManager whose startSpeed runs measure on a new thread. Every listener call is posted to a
 * main-looper handler in this order: delay text, one speeding per finished round, then
 * finishSpeed. An IOException stops the rounds and posts a second delay text that overrides the
 * first. The averages then count only the finished rounds, or are 0 when none finished.
 */
package com.tools.speedlib;

import android.os.Handler;
import android.os.Looper;

import com.tools.speedlib.listener.NetDelayListener;
import com.tools.speedlib.listener.SpeedListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

/**
 * Stand-in for the speed-test library, which no registry serves; written from its callers.
 * It measures for real on a background thread and calls back on the main thread: the delay to the
 * ping host, then speedCount rounds of one download and one upload against the speed server, each
 * within speedTimeOut. Settings (system properties): speedlib.url, the speed server (by default
 * the local stand-in server, server.LocalServer); speedlib.ping, a host used instead of setPindCmd's.
 */
public class SpeedManager {
    private static final int SIZE = 1 << 20;
    private final Builder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private SpeedManager(Builder builder) {
        this.builder = builder;
    }

    public void startSpeed() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                measure();
            }
        }).start();
    }

    private void measure() {
        String host = System.getProperty("speedlib.ping", builder.pingCmd);
        try {
            long start = System.nanoTime();
            boolean reached = InetAddress.getByName(host).isReachable(builder.timeOut);
            delay(reached ? (System.nanoTime() - start) / 1000000 + "ms" : "超时");
        } catch (IOException e) {
            delay("无法连接" + host);
        }
        long down = 0, up = 0;
        int rounds = 0;
        try {
            for (; rounds < builder.count; rounds++) {
                final long roundDown = transfer(false), roundUp = transfer(true);
                down += roundDown;
                up += roundUp;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        builder.speedListener.speeding(roundDown, roundUp);
                    }
                });
            }
        } catch (IOException e) {
            delay("测速失败：" + e.getMessage());
        }
        final long avgDown = rounds == 0 ? 0 : down / rounds, avgUp = rounds == 0 ? 0 : up / rounds;
        handler.post(new Runnable() {
            @Override
            public void run() {
                builder.speedListener.finishSpeed(avgDown, avgUp);
            }
        });
    }

    private void delay(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                builder.netDelayListener.result(text);
            }
        });
    }

    /**
     * One download (GET) or upload (POST) of SIZE bytes; returns bytes per second.
     */
    private long transfer(boolean upload) throws IOException {
        URL url = new URL(System.getProperty("speedlib.url", "http://127.0.0.1:8090/speed"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(builder.timeOut);
        connection.setReadTimeout(builder.timeOut);
        long start = System.nanoTime(), bytes = 0;
        if (upload) {
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(SIZE);
            OutputStream out = connection.getOutputStream();
            out.write(new byte[SIZE]);
            out.close();
            bytes = SIZE;
        }
        InputStream in = connection.getInputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes += upload ? 0 : n;
        }
        in.close();
        return bytes * 1000000000L / Math.max(1, System.nanoTime() - start);
    }

    public static class Builder {
        private NetDelayListener netDelayListener;
        private SpeedListener speedListener;
        private String pingCmd;
        private int count;
        private int timeOut;

        public Builder setNetDelayListener(NetDelayListener netDelayListener) {
            this.netDelayListener = netDelayListener;
            return this;
        }

        public Builder setSpeedListener(SpeedListener speedListener) {
            this.speedListener = speedListener;
            return this;
        }

        public Builder setPindCmd(String pingCmd) {
            this.pingCmd = pingCmd;
            return this;
        }

        public Builder setSpeedCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setSpeedTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public SpeedManager builder() {
            return new SpeedManager(this);
        }
    }
}

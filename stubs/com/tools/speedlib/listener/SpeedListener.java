/*
 * SpeedManager calls speeding once per finished round and finishSpeed once.
 */
package com.tools.speedlib.listener;

/**
 * Stand-in for the speed-test library's listener (see SpeedManager): download and upload speeds
 * in bytes per second, after each round and at the end (the averages).
 */
public interface SpeedListener {
    void speeding(long downSpeed, long upSpeed);

    void finishSpeed(long downSpeed, long upSpeed);
}

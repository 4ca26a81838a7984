/*
 * Called on the main looper, possibly twice.
 */
package com.tools.speedlib.listener;

/**
 * Stand-in for the speed-test library's listener (see SpeedManager): the delay text.
 */
public interface NetDelayListener {
    void result(String delay);
}

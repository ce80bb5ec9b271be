/*
 * A Runnable that makes PlayerHelper write its current brightness to the activity window, so the
 * change can be posted to the UI thread.
 */
package com.ralvalor.mediaconvergence.common;

/**
 * Posted by the brightness gesture: sets the window brightness the helper now holds.
 */
public class BrightnessUpdateTask implements Runnable {

    private final PlayerHelper helper;

    public BrightnessUpdateTask(PlayerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.applyBrightness();
    }
}

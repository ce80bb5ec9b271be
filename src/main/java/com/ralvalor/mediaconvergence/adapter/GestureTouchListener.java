/*
 * Forwards every touch event on the view it is attached to into the wrapped GestureDetector, and
 * returns the detector's answer as whether the touch was consumed.
 */
package com.ralvalor.mediaconvergence.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    GestureTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}

/*
 * Every event reaching this pager first sets its parent's disallow-intercept flag, then is handled
 * as in a normal ViewPager.
 */
package com.ralvalor.framework.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager inside another one: while a touch is on it, the outer pager leaves the swipe to it.
 */
public class NestedViewPager extends ViewPager {

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            // True for down and move keeps ancestors from taking the swipe. Up or cancel releases
            // the flag, so the parent can intercept the next gesture.
            getParent().requestDisallowInterceptTouchEvent(ev.getAction() != MotionEvent.ACTION_UP
                    && ev.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}

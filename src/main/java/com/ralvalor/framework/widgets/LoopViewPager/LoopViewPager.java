/*
 * A single Runnable, nextPage, drives the loop. schedule cancels any pending post and reposts it
 * only while auto scroll is on and the view is attached. setAutoScroll and the attach and detach
 * hooks all go through it.
 */
package com.ralvalor.framework.widgets.LoopViewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that, with auto scroll on, turns to the next page every few seconds and goes back to
 * the first after the last.
 */
public class LoopViewPager extends ViewPager {

    private static final long INTERVAL_MS = 4000;

    private boolean autoScroll;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // With one page or none there is nothing to turn to, but the task still reschedules,
            // so pages added later start moving.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Modulo wraps the last page to the first: with 3 pages, item 2 goes to 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            schedule();
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        schedule();
    }

    private void schedule() {
        // Removing first keeps at most one pending post, so repeated calls never speed up the
        // turning.
        removeCallbacks(nextPage);
        if (autoScroll && isAttachedToWindow()) {
            postDelayed(nextPage, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}

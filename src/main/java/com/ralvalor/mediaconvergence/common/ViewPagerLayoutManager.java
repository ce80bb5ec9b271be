/*
 * Lays out a linear list, lets PagerSnapHelper snap it to whole items, and turns RecyclerView
 * callbacks into page events. Each scroll step records its direction in drift, and a child leaving
 * the window reports its position with that direction. The first layout that has children reports
 * init once, and the settled snap view is reported each time scrolling goes idle. While
 * pageListener is null, events are dropped.
 */
package com.ralvalor.mediaconvergence.common;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that pages one item per screen (PagerSnapHelper) and tells pageListener
 * when the first page is laid out, when a page leaves and when the list settles on a page.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    public OnViewPagerListener pageListener;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * The last scroll distance: positive when moving to later items.
     */
    private int drift;
    private boolean initReported;

    private final RecyclerView.OnChildAttachStateChangeListener childListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (pageListener != null) {
                        // drift starts at 0, so a release that happens before any scroll counts as
                        // forward.
                        pageListener.onPageRelease(drift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper and the detach listener both need the RecyclerView, which the manager
        // only receives here.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Once set, initReported stays true for this manager's life, so onInitComplete fires at
        // most once. If no listener is set at the first layout, the report waits for a later
        // layout that has one.
        if (!initReported && getChildCount() > 0 && pageListener != null) {
            initReported = true;
            pageListener.onInitComplete();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && pageListener != null) {
            View snapView = snapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // isBottom is compared against the adapter's item count: for example, position 9
                // of 10 items.
                pageListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}

/*
 * Refreshes the event detail screen on pull-down by requesting the match detail again through
 * ApiClient. The parsed result goes to EventDetailObserver, and the request is bound to the
 * activity's lifecycle.
 */
package com.ralvalor.mediaconvergence.activity;

import com.ralvalor.mediaconvergence.common.api.ApiClient;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

final class EventDetailRefreshListener implements OnRefreshListener {
    private final EventDetailActivity activity;

    EventDetailRefreshListener(EventDetailActivity eventDetailActivity) {
        this.activity = eventDetailActivity;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Because map comes after observeOn, parseSettings runs on the main thread, and the
        // lifecycle binding sits before the parsing step.
        EventDetailActivity eventDetailActivity = this.activity;
        // Refetches the detail for the current eventItem's matchId. parseSettings turns the
        // JSON object reply into an array before the result handler sees it.
        ApiClient.getInstance().fetchMatchDetail(eventDetailActivity.eventItem.matchId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindActivity(eventDetailActivity.lifecycleSubject))
                .map(EventDetailActivity::parseSettings)
                .subscribe(new EventDetailObserver(eventDetailActivity));
    }
}

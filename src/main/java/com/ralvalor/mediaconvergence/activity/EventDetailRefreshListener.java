package com.ralvalor.mediaconvergence.activity;

import com.ralvalor.mediaconvergence.common.api.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

final class EventDetailRefreshListener implements com.scwang.smartrefresh.layout.b.d {
    private final EventDetailActivity activity;

    EventDetailRefreshListener(EventDetailActivity eventDetailActivity) {
        this.activity = eventDetailActivity;
    }

    @Override
    public final void d_() {
        EventDetailActivity eventDetailActivity = this.activity;
        // Refetches the detail for the current eventItem's matchId. parseMatchDetail turns the
        // JSON object reply into an array before the result handler sees it.
        ApiClient.getInstance().fetchMatchDetail(eventDetailActivity.eventItem.matchId).b(io.reactivex.e.a.b())
                .a(io.reactivex.android.b.a.a())
                .a(com.trello.rxlifecycle2.android.a.a(eventDetailActivity.lifecycleSubject))
                .b((io.reactivex.a.e<JSONObject, JSONArray>) EventDetailActivity::parseMatchDetail)
                .a(new EventDetailActivity$1(eventDetailActivity));
    }
}

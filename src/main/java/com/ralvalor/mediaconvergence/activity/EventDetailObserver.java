/*
 * Turns a loaded JSON array into event detail rows and updates the refresh and status views on
 * success or failure. Entries with type 1 become ImageInfo rows and all others become NewsSection
 * rows, in array order. In every case refresh is turned off afterwards, so the page does not offer
 * another pull-to-refresh.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;

import com.ralvalor.framework.network.ApiException;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.model.ImageInfo;
import com.ralvalor.mediaconvergence.model.NewsSection;

import org.json.JSONArray;
import org.json.JSONObject;

final class EventDetailObserver extends DefaultObserver {
    final EventDetailActivity activity;

    EventDetailObserver(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNext(Object o) {
        JSONArray response = (JSONArray) o;
        super.onNext(response);
        // An empty array leaves any earlier rows in place and only shows the empty-state message.
        if (response.length() > 0) {
            activity.items.clear();
            activity.statusLayout.setVisibility(View.GONE);
            for (int i = 0; i < response.length(); i++) {
                JSONObject item = response.optJSONObject(i);
                // A missing or non-numeric type reads as 0 here and so becomes a NewsSection.
                if (item.optInt("type") == 1) {
                    ImageInfo imageInfo = JsonListParser.parseObject(item, ImageInfo.class);
                    activity.items.add(imageInfo);
                } else {
                    NewsSection newsSection = JsonListParser.parseObject(item, NewsSection.class);
                    activity.items.add(newsSection);
                }
            }
            activity.adapter.setItems(activity.items);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.statusLayout.showError("暂无数据");
        }
        activity.refreshLayout.finishRefresh();
        // Turned off after success as well as after failure.
        activity.refreshLayout.setEnableRefresh(false);
    }

    @Override
    public final void onError(Throwable throwable) {
        super.onError(throwable);
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.setEnableRefresh(false);
        // Network failures use the status layout's network-error view; other failures show the
        // exception message as a toast.
        if (ApiException.isNetworkError(throwable)) {
            activity.statusLayout.showNetworkError();
        } else {
            activity.showToast(throwable.getMessage());
        }
    }

}

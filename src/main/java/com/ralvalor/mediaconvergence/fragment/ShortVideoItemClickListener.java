/*
 * On a tapped item, opens PlayVideoActivity with ShortVideoFragment's whole newsList, the tapped
 * item's id, and the fragment's content id, source type, page and keyword. It then records a
 * tracking event whose target is that item's id.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.content.Intent;

import com.ralvalor.mediaconvergence.activity.PlayVideoActivity;
import com.ralvalor.mediaconvergence.adapter.BaseHeaderFooterAdapter;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

final class ShortVideoItemClickListener implements BaseHeaderFooterAdapter.OnItemClickListener {

    private final ShortVideoFragment fragment;

    ShortVideoItemClickListener(ShortVideoFragment shortVideoFragment) {
        this.fragment = shortVideoFragment;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), PlayVideoActivity.class);
        intent.putParcelableArrayListExtra("list", fragment.newsList);
        // position indexes videoAdapter, whose item is cast to NewsBean; the same lookup is
        // repeated for the tracking target below.
        intent.putExtra("id", ((NewsBean) fragment.videoAdapter.getItem(position)).getId());
        intent.putExtra("contentId", fragment.contentId);
        intent.putExtra("from", fragment.sourceType);
        intent.putExtra("page", fragment.page);
        intent.putExtra("search", fragment.keyword);
        fragment.startActivity(intent);

        TrackEvent trackEvent = new TrackEvent().createEvent(400, 50000);
        trackEvent.setOpTarget(String.valueOf(((NewsBean) fragment.videoAdapter.getItem(position)).getId()));
        trackEvent.setType(2);

        TrackReporter.record(trackEvent);
    }
}

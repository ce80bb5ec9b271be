/*
 * Reacts to a successful like request by setting the collect icon to the opposite of the liked
 * value it was built with, then reports a tracking event for the current video and its channel
 * with op type 40011 when liked was true and 40005 otherwise, uploading it at once through
 * recordAndUpload.
 */
package com.ralvalor.mediaconvergence.activity;

import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

final class LikeResultObserver extends DefaultObserver {
    final VideoPlayActivity activity;

    final boolean liked;

    LikeResultObserver(VideoPlayActivity playActivity, boolean flag) {
        activity = playActivity;
        liked = flag;
    }

    @Override
    public void onNext(Object o) {
        super.onNext(o);
        // Only onNext touches the icon, so it changes only after the request succeeds.
        activity.ivCollect.setSelected(!liked);
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.setOpPlace(activity.fromPlace);
        trackEvent.setOpType(liked ? 40011 : 40005);
        trackEvent.setOpTarget(String.valueOf(activity.newsBean.getId()));
        trackEvent.setOpTargetOther(String.valueOf(activity.newsBean.getChannelId()));

        TrackReporter.recordAndUpload(trackEvent, true);
    }
}

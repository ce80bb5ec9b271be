/*
 * Turns a tap on a banner page into navigation: the banner's jump type picks a video player, news
 * detail or web page screen, and its jump value supplies the id or URL. After the screen starts, a
 * tracking event is handed to TrackReporter.
 */
package com.ralvalor.mediaconvergence.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvalor.mediaconvergence.activity.NewsDetailActivity;
import com.ralvalor.mediaconvergence.activity.VideoPlayActivity;
import com.ralvalor.mediaconvergence.activity.WebViewActivity;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.model.BannerItem;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

/**
 * BannerPagerAdapter builds one instance per banner page, and it keeps that banner for its whole
 * lifetime.
 */
final class BannerClickListener implements View.OnClickListener {
    private final BannerItem model;

    BannerClickListener(BannerItem model) {
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // The bean carries the title for the web-page case and, together with the parsed id, is
        // passed whole to the news detail screen.
        NewsBean newsBean = new NewsBean();
        newsBean.setTitle(model.title);

        // Type 1 opens a video, type 3 a news detail and type 4 a web page. Types 1 and 3 parse
        // jumpValue as an int and throw NumberFormatException on non-numeric text. Other types
        // have no screen: the tap opens and reports nothing.
        switch (model.jumpType) {
            case 1:
                intent.setClass(v.getContext(), VideoPlayActivity.class);
                intent.putExtra("videoId", Integer.valueOf(model.jumpValue));
                break;
            case 3:
                intent.setClass(v.getContext(), NewsDetailActivity.class);
                newsBean.setId(Integer.valueOf(model.jumpValue));
                intent.putExtra("news", newsBean);
                break;
            case 4:
                intent.setClass(v.getContext(), WebViewActivity.class);
                intent.putExtra("title", newsBean.getTitle());
                intent.putExtra("url", model.jumpValue);
                break;
            default:
                return;
        }
        v.getContext().startActivity(intent);
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.setOpPlace(103);
        trackEvent.setOpType(30002);
        // The target logged is the raw jump value, so it is the id text for types 1 and 3 and the
        // URL for type 4.
        trackEvent.setOpTarget(model.jumpValue);
        TrackReporter.record(trackEvent);
    }
}

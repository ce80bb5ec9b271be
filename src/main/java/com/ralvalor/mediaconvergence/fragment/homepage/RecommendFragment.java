/*
 * Shows the recommend tab as a two-column grid holding an optional banner, a section title and hot
 * videos, loaded lazily through an automatic refresh. The refresh and load-more listeners fill
 * items and bannerModel. The adapter picks a binder by each entry's class: BannerResponse, String
 * or NewsBean. The two static parsers turn the banner and hot-video responses into the values the
 * refresh listener merges. Attached video rows record a tracking event.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.SimpleVideoViewBinder;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.homepage.BannerViewBinder;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.homepage.TitleViewBinder;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;
import com.ralvalor.mediaconvergence.fragment.LazyLoadFragment;
import com.ralvalor.mediaconvergence.model.BannerItem;
import com.ralvalor.mediaconvergence.model.BannerResponse;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONObject;

public class RecommendFragment extends LazyLoadFragment {

    @BindView(R.id.rv_list)RecyclerView rvList;
    @BindView(R.id.refresh_layout)SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_layout)StatusLayout statusLayout;

    MultiTypeAdapter adapter;

    /**
     * Mixed list the adapter renders: after a refresh it holds at most one BannerResponse, then at
     * most one title String, then NewsBean videos.
     */
    List<Object> items = new ArrayList<>();
    /**
     * Kept so the span lookup and the spacing decoration know whether row 0 is a banner.
     */
    BannerResponse bannerModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void lazyLoad() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(new RecommendRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new RecommendLoadMoreListener(this));

        adapter = new MultiTypeAdapter();
        adapter.register(BannerResponse.class, new BannerViewBinder());
        adapter.register(String.class, new TitleViewBinder());
        adapter.register(NewsBean.class, new SimpleVideoViewBinder(new RecommendVideoClickListener(this)));
        adapter.setItems(items);

        // Two spans per row. The refresh listener later sets a span lookup so that header rows
        // take both.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rvList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                int position = layoutManager.getPosition(view);
                // Positions 0 and 1 are skipped as the banner and title rows, and the cast expects
                // every later row to be a NewsBean.
                if (position > 1){
                    NewsBean bean = (NewsBean) items.get(position);
                    TrackEvent event = new TrackEvent();
                    event.setOpPlace(100);
                    event.setOpType(40010);
                    event.setOpTarget(String.valueOf(bean.getId()));
                    event.setOpTargetOther(String.valueOf(bean.getChannelId()));
                    TrackReporter.record(event);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
    }

    static final BannerResponse parseBanner(JSONObject resp) throws Exception {
        // Only the "list" array is read. The wrapper lets the adapter bind the whole banner set as
        // a single row.
        List<BannerItem> items = JsonListParser.parseList(resp.optJSONArray("list"), BannerItem.class);
        BannerResponse model = new BannerResponse();
        model.banners = items;
        return model;
    }

    /**
     * Returns a raw List of NewsBean so it fits the Function<JSONObject, List> map in the refresh
     * listener.
     */
    static final List parseHotVideos(JSONObject resp) throws Exception {
        return JsonListParser.parseList(resp.optJSONArray("list"), NewsBean.class);
    }
}

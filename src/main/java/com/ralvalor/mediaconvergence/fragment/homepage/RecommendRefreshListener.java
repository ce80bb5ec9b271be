/*
 * Reloads the recommend grid by requesting the banner and the hot videos, parsing each, and
 * zipping them through RecommendMergeFunction into the fragment's items. On success it installs a
 * span lookup that gives header rows the full width, adds the spacing decoration once, redraws the
 * adapter, and then shows the empty-data error or hides the status layout. On failure it shows a
 * network error view or a toast. Both paths end the refresh indicator.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.decoration.SpacingItemDecoration;
import com.ralvalor.mediaconvergence.apiservice.CommonService;
import com.ralvalor.mediaconvergence.model.BannerResponse;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

import org.json.JSONObject;

final class RecommendRefreshListener implements OnRefreshListener {
    private final RecommendFragment recommendFragment;

    RecommendRefreshListener(RecommendFragment fragment) { this.recommendFragment = fragment; }

    @Override
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout)
    {
        CommonService service = ApiClient.getInstance();
        // Each source is parsed by map before the zip, so the merge function receives a
        // BannerResponse and a List.
        Observable bannerSource = service.fetchRecommendBanner()
                .map((Function<JSONObject, BannerResponse>) RecommendFragment::parseBanner);
        Observable hotVideoSource = service.fetchHotVideo( 1 ).map((Function<JSONObject, List>) RecommendFragment::parseHotVideos);
        // A new merge function is made on each refresh, but each one writes into the same fragment
        // items list.
        RecommendMergeFunction mergeFunction = new RecommendMergeFunction( recommendFragment );
        // The merge function rebuilds items and returns it, so onNext receives the same list the
        // adapter shows.
        // Both answers are handed to the main thread first, so the merge runs there.
        bannerSource.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .zipWith(hotVideoSource.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()), mergeFunction)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindFragment(recommendFragment.lifecycleSubject))
                .subscribe( new DefaultObserver() {
                    @Override public void onNext( Object o )
                    {
                        super.onNext( o );
                        // the banner and the section title take a full row, videos share it two by two
                        ((GridLayoutManager)recommendFragment.rvList.getLayoutManager() ).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
                        {
                            @Override
                            public int getSpanSize(int position)
                            {
                                // The lookup reads bannerModel on every layout pass, so it follows
                                // the latest merge. Example with banners: positions 0 and 1
                                // (banner and title) span 2, and position 2 onward spans 1.
                                // Without banners only position 0, the title, spans 2.
                                if (recommendFragment.bannerModel.banners.size() > 0)
                                {
                                    if (position > 1) {
                                        return 1;
                                    }
                                    return 2;
                                }
                                if (position > 0) {
                                    return 1;
                                }
                                return 2;
                            }
                        });
                        // Only the first successful refresh adds the decoration, so its banner
                        // flag is the one from that refresh.
                        if (recommendFragment.rvList.getItemDecorationCount() == 0) {
                            recommendFragment.rvList.addItemDecoration(new SpacingItemDecoration(recommendFragment.getContext(), recommendFragment.bannerModel.banners.size() > 0));
                        }
                        // items was already rebuilt by the merge, so this only redraws it.
                        recommendFragment.adapter.setItems(recommendFragment.items);
                        recommendFragment.adapter.notifyDataSetChanged();
                        // Empty means neither a banner nor any video came back, since the title is
                        // only added alongside videos.
                        if (recommendFragment.items.size() == 0) {
                            recommendFragment.statusLayout.showError("暂无数据");
                        } else {
                            recommendFragment.statusLayout.setVisibility(View.GONE);
                        }
                        recommendFragment.refreshLayout.finishRefresh();
                    }
                    @Override public void onError(Throwable e)
                    {
                        super.onError(e);
                        // items stays as the last merge left it. Only the status layout or a toast
                        // changes.
                        recommendFragment.refreshLayout.finishRefresh();
                        if (ApiException.isNetworkError(e)) {
                            recommendFragment.statusLayout.showNetworkError();
                        } else {
                            recommendFragment.showToast(e.getMessage());
                        }
                    }
                });
    }
}

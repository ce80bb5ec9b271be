/*
 * Appends hot videos to the recommend grid when the user pulls up for more. The request runs on an
 * I/O thread and is bound to the fragment's lifecycle. Its answer is parsed into NewsBean items on
 * the main thread. A non-empty page is appended to items, while an empty one puts the footer into
 * its no-more-data state. Failures end the load-more and toast the message without touching the
 * list.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.api.ApiClient;

import org.json.JSONObject;

import java.util.List;

final class RecommendLoadMoreListener implements OnLoadMoreListener {
    private final RecommendFragment recommendFragment;

    RecommendLoadMoreListener(RecommendFragment fragment) { this.recommendFragment = fragment; }

    @Override
    public final void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout)
    {
        // The response is parsed inside onNext on the main thread rather than in a map step,
        // unlike the refresh path.
        ApiClient.getInstance().fetchHotVideo( 1 ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindFragment(recommendFragment.lifecycleSubject))
                .subscribe( new DefaultObserver()
                {
                    @Override public void onNext( Object o )
                    {
                        JSONObject resp = (JSONObject) o;
                        super.onNext( resp );
                        List<NewsBean> list = JsonListParser.parseList(resp.optJSONArray("list"), NewsBean.class);
                        // Nothing is appended on an empty page, so the grid keeps its current
                        // rows.
                        if (list.size() == 0) {
                            recommendFragment.refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            recommendFragment.items.addAll(list);
                            recommendFragment.refreshLayout.finishLoadMore();
                        }
                        // The adapter is re-pointed at items and redrawn on both branches, so an
                        // empty page still redraws the grid.
                        recommendFragment.adapter.setItems(recommendFragment.items);
                        recommendFragment.adapter.notifyDataSetChanged();
                    }
                    @Override public void onError(Throwable e)
                    {
                        super.onError(e);
                        recommendFragment.refreshLayout.finishLoadMore();
                        recommendFragment.showToast(e.getMessage());
                    }
                });
    }
}

/*
 * Shows the user's liked news items as a paged list with pull-to-refresh and load-more.
 * loadLikedList asks the API for one page of 15 items and parses the response's "list" array into
 * NewsBean rows. A refresh replaces the rows in newsList and a load-more appends to them; newsList
 * is the list the adapter was given. Each row is routed to a single-image, three-image or video
 * binder. The scroll listener and loadLikedList call onVideoPaused to remove the inline player
 * when the playing row leaves the view or the list reloads. getNewsBean reads rows from that same
 * list by position.
 */
package com.ralvalor.mediaconvergence.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.PlayingVideoAdapter;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.SingleImageViewBinder;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.ThreeImageViewBinder;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.VideoViewBinder;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.widget.MCPlayerView;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我赞过的
 */
public class LikesActivity extends BaseVideoListActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;
    /**
     * 1-based number of the page most recently asked for. loadLikedList moves it before the
     * request, and onError moves a failed load-more back.
     */
    private int page = 1;
    private final int pageSize = 15;
    PlayingVideoAdapter adapter;
    /**
     * Handed to the adapter in onCreate. Loads only clear and add to it and then call
     * notifyDataSetChanged; setItems is never called again.
     */
    List<NewsBean> newsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likes);
        setPageTitle(R.string.like_page_tile);
        ButterKnife.bind(this);
        adapter = new PlayingVideoAdapter();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        refreshLayout.setOnLoadMoreListener(new LikesLoadMoreListener(this));
        refreshLayout.setOnRefreshListener(new LikesRefreshListener(this));
        adapter.setItems(newsList);
        VideoViewBinder videoBinder = new VideoViewBinder(true, new LikesVideoBinderListener(this));
        adapter.register(NewsBean.class)
                .to(new SingleImageViewBinder(new LikesSingleImageListener(this)),
                        new ThreeImageViewBinder(new LikesThreeImageListener(this)), videoBinder)
                .withClassLinker((position, newsBean) -> {
                    if (newsBean.getType() == 3) {
                        if (newsBean.getImageType() == 1) {
                            return SingleImageViewBinder.class;
                        }
                        else {
                            return ThreeImageViewBinder.class;
                        }
                    }
                    else {
                        return VideoViewBinder.class;
                    }
                });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only acts while a playback has been requested. Otherwise scrolling never touches
                // the player.
                if (MCPlayerView.getInstance().playRequested) {
                    // Positive dy moves the content up, so only a playing row that is the first
                    // visible one can be leaving through the top.
                    if (dy > 0) {
                        //向上滑动 正在播放的item三分之二移出顶部时停止播放
                        int position = adapter.playingPosition;
                        if (layoutManager.findFirstVisibleItemPosition() == position) {
                            View itemView = layoutManager.findViewByPosition(position);
                            // With an item 300 px tall and a recycler top of 0, playback stops
                            // once the item's bottom reaches 100, that is, once 200 px (two
                            // thirds) are above the top.
                            if (itemView.getBottom() - itemView.getHeight()/3 <= mRecyclerView.getTop()) {
                                onVideoPaused();
                            }
                        }
                    } else if (dy < 0){
                        //向下滑动 正在播放的item三分之二移出底部时停止播放
                        int position = adapter.playingPosition;
                        if (layoutManager.findLastVisibleItemPosition() == position) {
                            View itemView = layoutManager.findViewByPosition(position);
                            // Mirror of the upward case: with a 300 px item and a recycler bottom
                            // of 1000, playback stops once the item's top reaches 900.
                            if (itemView.getTop() + itemView.getHeight() / 3 >= mRecyclerView.getBottom()) {
                                onVideoPaused();
                            }
                        }
                    }
                }
            }
        });
        loadLikedList(true);
    }

    /**
     * A refresh always restarts from page 1, and each load-more asks for the next page.
     */
    final void loadLikedList(final boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        // Playback is stopped before the rows change, so the adapter is not left holding a player
        // at a position that may now hold another row.
        if (MCPlayerView.getInstance().playRequested) {
            onVideoPaused();
        }
        // bindActivity ties the request to lifecycleSubject, so RxLifecycle ends the subscription
        // at the matching activity lifecycle event.
        ApiClient.getApi().obtainUserLikedList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe(new DefaultObserver() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        JSONObject jsonObject = (JSONObject) o;
                        JSONArray jsonArray = jsonObject.optJSONArray("list");
                        List<NewsBean> list = JsonListParser.parseList(jsonArray, NewsBean.class);
                        if (refresh) {
                            // A refresh replaces the rows, so an empty first page leaves none.
                            newsList.clear();
                        }
                        newsList.addAll(list);
                        // The empty message depends on the whole list, not on this page. A
                        // load-more that returns nothing while rows exist keeps the rows visible.
                        if (newsList.size() == 0) {
                            statusLayout.showError("暂无数据");
                        } else {
                            statusLayout.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        if (refresh) {
                            refreshLayout.finishRefresh();

                        } else {
                            // An empty load-more page tells the refresh layout that there is no
                            // more data. A non-empty page just ends the loading state.
                            if (list.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!refresh) {
                            page--; // the same page is asked for again on the next load more
                        }
                        // Both completion calls are made because this handler does not check
                        // refresh. Refresh success uses finishRefresh() and load-more success uses finishLoadMore().
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Network failures switch the status layout to its network-error state.
                        // Any other failure only shows the exception message as a toast.
                        if (ApiException.isNetworkError(e)) {
                            statusLayout.showNetworkError();
                        } else {
                            showToast(e.getMessage());
                        }

                    }
                });
    }

    @Override
    public final NewsBean getNewsBean(int position) {
        // Indexes newsList directly, so a position outside the current rows throws
        // IndexOutOfBoundsException.
        return newsList.get(position);
    }

    @Override
    public final void onVideoPaused() {
        // A playingPosition of -1 means nothing is playing. Otherwise the video view is removed
        // from the playing row.
        if (adapter != null && adapter.playingPosition != -1) {
            adapter.removeVideoView(adapter.playingPosition);
        }
    }

    final void openNewsDetail(NewsBean newsBean) {
        Intent intent = new Intent();
        intent.setClass(this, NewsDetailActivity.class);
        // The whole bean is passed as the "news" extra, which the putExtra overloads only accept
        // for Serializable or Parcelable types.
        intent.putExtra("news", newsBean);
        startActivity(intent);
    }
}

/*
 * Lists the content of one channel and pages through it with pull-to-refresh and load-more.
 * onCreate requires a channelId extra and then picks the layout from the type extra. A type of 4
 * gives a vertical news list whose rows use the single-image or three-image binder according to
 * imageType; any other value gives a two-column video grid. loadChannelContent fetches 15 items
 * per page into items, which both the adapter and the row click listeners read by position.
 * autoRefresh triggers the first load through RefreshListener.
 */
package com.ralvalor.mediaconvergence.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.SimpleVideoViewBinder;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.SingleImageViewBinder;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.ThreeImageViewBinder;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.ChannelType;
import com.ralvalor.mediaconvergence.common.GridSpacingItemDecoration;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Description 频道页
 */
public class ZFMovieChannelActivity extends BaseActivity {

    MultiTypeAdapter adapter;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    /**
     * The adapter and the row listeners both read this same list, and click positions index into
     * it directly.
     */
    List<NewsBean> items = new ArrayList<>();

    private int channelId;
    private String channelName;
    private int contentType;
    /**
     * The page number of the latest request. It starts at 1, goes back to 1 on refresh, rises
     * before each load-more, and drops again when that load fails.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_z_f_movie_channel);
        ButterKnife.bind(this);

        // Without a channelId there is nothing to load, so the screen closes at once, and the
        // return skips the rest of setup.
        if (getIntent().getIntExtra("channelId", -1) == -1) {
            finish();
            return;
        }

        channelId = getIntent().getIntExtra("channelId", -1);
        channelName = getIntent().getStringExtra("channelName");
        // A missing type extra gives -1, which falls into the video grid branch below.
        contentType = getIntent().getIntExtra("type", -1);

        adapter = new MultiTypeAdapter();
        adapter.setItems(items);

        //根据contentType设置内容样式和分割线
        if (contentType != 4) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            // The spacing decoration is added only when none exists, so it is never applied twice.
            if (rcvList.getItemDecorationCount() == 0) {
                rcvList.addItemDecoration(new GridSpacingItemDecoration(this));
            }
            rcvList.setLayoutManager(gridLayoutManager);


            // In the grid branch every NewsBean uses the video card binder.
            adapter.register(NewsBean.class, new SimpleVideoViewBinder(new ChannelVideoListener(this)));
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rcvList.setLayoutManager(linearLayoutManager);

            // Any decoration at index 0 is removed so the vertical list has no grid spacing.
            if (rcvList.getItemDecorationCount() > 0) {
                rcvList.removeItemDecorationAt(0);
            }

            //注册两种viewBinder
            adapter.register(NewsBean.class)
                    .to(new SingleImageViewBinder(new ChannelSingleImageListener(this)),
                            new ThreeImageViewBinder(new ChannelThreeImageListener(this)))
                    .withClassLinker((position, bean) -> {
                        // imageType 1 picks the single-image row, and every other value, including
                        // unknown ones, picks the three-image row.
                        if (bean.getImageType() == 1) {
                            return SingleImageViewBinder.class;
                        }
                        return ThreeImageViewBinder.class;
                    });
        }
        rcvList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
        // autoRefresh fires onRefresh, so the first page loads through the same path as a manual
        // pull.
        refreshLayout.autoRefresh();

        setPageTitleText(channelName);
    }

    /**
     * For example, after pages 1 and 2 have loaded, a load-more sets page to 3. If that request
     * fails, page drops back to 2, so the next load-more asks for 3 again.
     */
    final void loadChannelContent(final boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }

        // A type of 4 requests the news channel type and anything else requests video. The map
        // step runs after observeOn, so the list array is parsed on the main thread.
        ApiClient.getApiService().fetchFZBChannelContent(contentType == 4 ? ChannelType.NEWS : ChannelType.VIDEO, channelId, 15, page, 1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .map(jsonObject -> JsonListParser.parseList(jsonObject.optJSONArray("list"), NewsBean.class))
                .subscribe(new DefaultObserver<List<NewsBean>>() {
            @Override
            public void onNext(List<NewsBean> newsBeen) {
                super.onNext(newsBeen);
                // Refresh drops the old items before adding the new page; load-more only appends.
                if (refresh) {
                    items.clear();
                }
                items.addAll(newsBeen);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                // If the list is empty after the update, the no-data message is shown; otherwise
                // the status overlay is hidden.
                if (items.size() == 0) {
                    statusLayout.showError("暂无数据");
                } else {
                    statusLayout.setVisibility(View.GONE);
                }
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    // An empty load-more page is treated as the end, and the footer switches to
                    // its no-more-data state.
                    if (newsBeen.size() > 0) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!refresh) {
                    page--; // the same page is asked for again on the next load more
                }
                // Both finish calls run whatever the request kind was, so whichever indicator is
                // spinning stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A ConnectException shows the network error page; any other failure only shows
                // its message in a toast.
                if (e instanceof ConnectException) {
                    statusLayout.showNetworkError();
                } else {
                    showToast(e.getMessage());
                }
            }
        });
    }

    /**
     * This method is static so the row listeners can open details with the activity as the
     * Context. Because NewsBean is put in the news extra, it must be Parcelable or Serializable
     * for putExtra to accept it.
     */
    static void openNewsDetail(Context context, NewsBean newsBean) {
        Intent intent = new Intent();
        intent.setClass(context, NewsDetailActivity.class);
        intent.putExtra("news", newsBean);
        context.startActivity(intent);
    }
}

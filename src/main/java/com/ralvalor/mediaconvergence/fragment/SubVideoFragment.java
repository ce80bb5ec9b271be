/*
 * Shows a two-column grid of one channel's videos, fetched 15 at a time with pull-to-refresh and
 * load-more, plus an optional sort bar whose clicks go to separate listener classes. fetchVideos
 * keeps pageIndex in step: a refresh resets it to 1, a load-more increments it before the request,
 * and a failed load-more steps it back. Each response is parsed into NewsBean items that are kept
 * in items and rendered by the MultiTypeAdapter, with orderType sent along as the sort choice.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.SimpleVideoViewBinder;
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

public class SubVideoFragment extends LazyLoadFragment {

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;

    /**
     * Sent unchanged as the channel argument of every fetch.
     */
    public int channelId = -1;
    private int pageIndex = 1;
    /**
     * Read only in initView, so it must be set before then to show the sort bar.
     */
    public boolean showOrder;
    boolean loadFlag;
    /**
     * Passed as the last argument of every fetch.
     */
    int orderType = 1;

    /**
     * The same list is given to the adapter and changed in place.
     */
    List<Object> items = new ArrayList<>();

    MultiTypeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sub_video;
    }

    @Override
    public void lazyLoad() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(new SubVideoRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SubVideoLoadMoreListener(this));

        adapter = new MultiTypeAdapter();
        adapter.register(NewsBean.class, new SimpleVideoViewBinder(new SubVideoItemClickListener(this)));
        adapter.setItems(items);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rcvList.addItemDecoration(new GridSpacingItemDecoration(getContext()));
        rcvList.setLayoutManager(layoutManager);
        rcvList.setAdapter(adapter);

        // The bar is only ever made visible here, never hidden.
        if (showOrder) {
            llOrder.setVisibility(View.VISIBLE);
        }
        tvOrderCount.setOnClickListener(new SubVideoCountOrderClickListener(this));
        tvOrderTime.setOnClickListener(new SubVideoTimeOrderClickListener(this));
    }

    void fetchVideos(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        ApiClient.getService()
                .fetchFZBChannelContent(ChannelType.VIDEO, channelId, 15, pageIndex, orderType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .map(jsonObject -> JsonListParser.parse(jsonObject.optJSONArray("list"), NewsBean.class))
                .subscribe(new DefaultObserver() {
                    @Override
                    public void onNext(Object o) {
                        List<NewsBean> list = (List<NewsBean>) o;
                        super.onNext(list);
                        // A refresh clears old items before appending; a load-more only appends.
                        if (isRefresh) {
                            items.clear();
                        }
                        items.addAll(list);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        if (items.size() == 0) {
                            statusLayout.showError("暂无数据");
                        } else {
                            statusLayout.setVisibility(View.GONE);
                        }
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            // An empty load-more page marks the end of the data; any non-empty
                            // page just finishes the load.
                            if (list.size() > 0) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A failed load-more asks for the same page next time.
                        if (!isRefresh) {
                            pageIndex--;
                        }
                        // Only ConnectException gets the network screen; any other failure shows
                        // its message as a toast.
                        if (e instanceof ConnectException) {
                            statusLayout.showNetworkError();
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

}

/*
 * Shows a paged news list that loads lazily on first view and supports pull-to-refresh and
 * load-more. Both gestures go through loadPage, which either replaces or appends to newsList, the
 * list the adapter renders. Each row is drawn by a single-image or three-image binder chosen by
 * the bean's image type. Tapping either kind of row opens the detail screen through openDetail,
 * which also records a tracking event, and every row attached to the window records a tracking
 * event too.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.NewsDetailActivity;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.SingleImageViewBinder;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.ThreeImageViewBinder;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.common.ChannelType;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;
import com.ralvalor.mediaconvergence.fragment.LazyLoadFragment;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONObject;

public class NewsFragment extends LazyLoadFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Next page to request on load-more. A reload resets it to 2, since the reload itself fetched
     * page 1.
     */
    private int page = 1;
    private MultiTypeAdapter adapter;
    /**
     * Shared by the adapter and both click listeners, so positions from those callbacks index
     * straight into it.
     */
    List<NewsBean> newsList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener, so the first load goes through loadPage(0).
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(new NewsRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new NewsLoadMoreListener(this));

        adapter = new MultiTypeAdapter();
        adapter.register(NewsBean.class)
                .to(new SingleImageViewBinder(new NewsImageClickListener(this)),
                        new ThreeImageViewBinder(new NewsThreeImageClickListener(this)))
                .withClassLinker((position, bean) -> {
                    // Image type 1 gets the single-image layout. Any other value falls to the
                    // three-image layout.
                    if (bean.getImageType() == 1) {
                        return SingleImageViewBinder.class;
                    } else {
                        return ThreeImageViewBinder.class;
                    }
                });
        adapter.setItems(newsList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
        rvList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // This runs whenever a row is attached, including when it scrolls back into view,
                // so the same item can be recorded more than once.
                int position = rvList.getLayoutManager().getPosition(view);
                NewsBean bean = newsList.get(position);
                TrackEvent event = new TrackEvent();
                event.setOpPlace(107);
                event.setOpType(40010);
                event.setOpTarget(bean.getId()+"");
                event.setOpTargetOther(bean.getChannelId()+"");
                TrackReporter.record(event);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }

    // type 0 reloads from the first page, any other value loads the next page
    void loadPage(int type) {
        // The page argument is 1 on a reload and the current page counter on a load-more.
        ApiClient.getInstance().fetchFZBChannelContent(ChannelType.NEWS,0,10,type == 0 ? 1 : page,1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(new DefaultObserver() {
                    @Override
                    public void onNext(Object o) {
                        JSONObject jsonObject = (JSONObject) o;
                        super.onNext(jsonObject);
                        List<NewsBean> list = JsonListParser.parseList(jsonObject.optJSONArray("list"), NewsBean.class);
                        // Example: a reload fetches page 1 and sets page to 2, then the next
                        // load-more requests page 2 and bumps page to 3. The counter advances even
                        // when a load-more returns nothing.
                        if (type == 0) {
                            newsList.clear();
                            page = 2;
                        } else {
                            page++;
                        }
                        if (type == 0) {
                            // After the clear, inserting at index 0 is the same as appending the
                            // fresh page.
                            newsList.addAll(0, list);
                            if (newsList.size() == 0) {
                                adapter.notifyDataSetChanged();
                                statusLayout.showError("暂无数据");
                            } else {
                                adapter.setItems(newsList);
                                adapter.notifyDataSetChanged();
                                statusLayout.setVisibility(View.GONE);
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            newsList.addAll(list);
                            // An empty page puts the footer into its no-more-data state, and the
                            // adapter is not notified because nothing was added.
                            if (list.size() > 0) {
                                refreshLayout.finishLoadMore();
                                adapter.notifyDataSetChanged();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Both finish calls are made because the same observer serves reload and
                        // load-more, and the type is not checked here.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (ApiException.isNetworkError(e)) {
                            statusLayout.showNetworkError();
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Starts the detail activity with the whole bean as the "news" extra, then records a tracking
     * event carrying the bean's id as its result.
     */
    void openDetail(NewsBean bean) {
        Intent intent = new Intent();
        intent.setClass(getContext(), NewsDetailActivity.class);
        intent.putExtra("news", bean);
        startActivity(intent);

        TrackEvent event = new TrackEvent();
        event.setOpPlace(107);
        event.setOpType(60001);
        event.setOpResult(bean.getId()+"");
        TrackReporter.record(event);
    }
}

/*
 * Shows a two-column grid of short videos that either recommends, searches by keyword or lists
 * liked items, chosen by the "from" argument. initView wires the pull-to-refresh layout, adapter
 * and grid, then loads at once for source types 1001 and 1003; other types wait for lazyLoad,
 * which starts an automatic refresh. loadPage picks the request from sourceType, runs it off the
 * main thread and, on the main thread, either replaces or extends newsList, which the adapter
 * shares. page, retryCount and lastLoadCount carry paging and retry state between calls.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.ralvalor.framework.network.ApiClient;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.ShortVideoAdapter;
import com.ralvalor.mediaconvergence.apiservice.CommonService;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.common.GridSpacingItemDecoration;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ShortVideoFragment extends LazyLoadFragment {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.top_title_bar)
    ConstraintLayout topTitleBar;
    @BindView(R.id.rcv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    ShortVideoAdapter videoAdapter;
    // 1002 推荐，1003 搜索，其余为点赞列表
    int sourceType = 1002;
    /**
     * Handed to the adapter in initView, so loadPage edits this list in place and then notifies
     * the adapter instead of passing a new list.
     */
    ArrayList<NewsBean> newsList = new ArrayList<>();
    private final int pageSize = 10;

    String keyword = "";
    int contentId = 0;
    /**
     * Counts the empty recommendation pages already retried; 0 allows one retry, and any
     * non-retried answer sets it back to 0.
     */
    private int retryCount = 0;

    private CommonService apiService;
    /**
     * Next page number for the search and liked-list requests; it only advances after a non-empty
     * result.
     */
    int page = 1;
    /**
     * Size of the last replacing load, used for the recommendation prompt count.
     */
    private int lastLoadCount = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_short_video;
    }


    @Override
    public final void initView() {
        if (getArguments() != null) {
            sourceType = getArguments().getInt("from");
            keyword = getArguments().getString("search", "");
        }
        ivTopBack.setVisibility(View.GONE);
        tvPageTitle.setText(R.string.bnb_title_mini_movie);

        refreshLayout.setOnRefreshListener(new ShortVideoRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new ShortVideoLoadMoreListener(this));
        videoAdapter = new ShortVideoAdapter(getContext());
        videoAdapter.itemClickListener = new ShortVideoItemClickListener(this);
        videoAdapter.setItems(newsList);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(getContext(), 2, 2));
        mRecyclerView.setAdapter(videoAdapter);

        // Records a tracking event each time a grid cell is attached, so a cell scrolled away and
        // back is recorded again.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public final void onChildViewAttachedToWindow(View view) {
                int position = layoutManager.getPosition(view);
                NewsBean newsItem = (NewsBean) videoAdapter.getItem(position);
                // Missing items and items whose id is -1 are not tracked.
                if (newsItem == null || newsItem.getId() == -1) {
                    return;
                }
                TrackEvent trackEvent = new TrackEvent();
                trackEvent.setOpType(50007);
                trackEvent.setOpTarget(String.valueOf(newsItem.getId()));
                trackEvent.setType(2);
                trackEvent.setLocalTime(System.currentTimeMillis() / 1000);
                trackEvent.setOpPlace(400);
                TrackReporter.record(trackEvent);
            }

            @Override
            public final void onChildViewDetachedFromWindow(View view) {

            }
        });

        videoAdapter.notifyDataSetChanged();
        // These types load immediately with the title bar hidden and pull-to-refresh off; any
        // other type waits for lazyLoad.
        if (sourceType == 1001 || sourceType == 1003) {
            topTitleBar.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(false);
            loadPage(0);
        }
    }

    @Override
    public final void lazyLoad() {
        // Starts the refresh animation and fires the refresh listener set in initView, rather than
        // calling loadPage directly.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that it exists before initView can call loadPage.
        apiService = ApiClient.create(CommonService.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * An index of 0 replaces the list and ends a refresh; any other index appends and ends a
     * load-more.
     */
    final void loadPage(int index) {
        Observable<JSONObject> observable = null;
        // The recommendation request ignores page and index and always sends 2 and pageSize.
        if (sourceType == 1002) {
            observable = apiService.obtainNewRecommend(2, pageSize);
        } else if (sourceType == 1003) {
            observable = apiService.searchSVideoByKeyword(page, pageSize, keyword);
        } else {
            observable = apiService.obtainShortVideoLikedList(page, pageSize);
        }
        // Runs the request on the IO scheduler, delivers results on the main thread, and ends the
        // stream at the matching fragment lifecycle event so no callback reaches views after they
        // are gone.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(new DefaultObserver<JSONObject>() {

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        super.onNext(jsonObject);
                        List<NewsBean> tempList = JsonListParser.parseList(jsonObject.optJSONArray("list"), NewsBean.class);
                        // An empty recommendation page with is_end 0 (-1 when the key is absent)
                        // sends the same request again with the same index, once.
                        // Only the answer to that is shown.
                        if (tempList.size() == 0 && sourceType == 1002
                                && jsonObject.optInt("is_end", -1) == 0 && retryCount == 0) {
                            retryCount++;
                            // 网络重试
                            loadPage(index);
                            return;
                        } else {
                            retryCount = 0;
                        }
                        // Clearing before adding makes a refresh show only the new page.
                        if (index == 0) {
                            newsList.clear();
                            lastLoadCount = tempList.size();
                            newsList.addAll(0, tempList);
                            // With no items the error text is shown and page is not advanced.
                            if (newsList.size() == 0) {
                                statusLayout.showError("暂无数据");
                            } else {
                                page += 1;
                                // Only recommendations get the prompt, for example "为你推荐10条内容"
                                // when 10 items arrived.
                                if (lastLoadCount > 0 && lastLoadCount != 0 && sourceType == 1002) {
                                    Toast toast = new Toast(getContext());
                                    int[] location = new int[2];
                                    refreshLayout.getLocationInWindow(location);
                                    // The y offset is the refresh layout's top in the window, so
                                    // the prompt sits at the top of the list area rather than the
                                    // top of the screen.
                                    toast.setGravity(Gravity.TOP, 0, location[1]);
                                    LayoutInflater inflater = LayoutInflater.from(getContext());
                                    View v = inflater.inflate(R.layout.refresh_text_prompt_layout, null);
                                    TextView tv_text = v.findViewById(R.id.tv_text);
                                    String str = String.format(Locale.getDefault(), "为你推荐%d条内容", lastLoadCount);
                                    tv_text.setText(str);
                                    toast.setView(v);
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                                statusLayout.setVisibility(View.GONE);
                                videoAdapter.notifyDataSetChanged();
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            // Append branch: the status view is hidden even when nothing arrived.
                            newsList.addAll(tempList);
                            statusLayout.setVisibility(View.GONE);
                            if (tempList.size() > 0) {
                                page += 1;
                                videoAdapter.notifyDataSetChanged();
                                refreshLayout.finishLoadMore();
                            } else {
                                // An empty page stops further load-more attempts and leaves page
                                // unchanged.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Both are finished because the failed request may have come from either a
                        // refresh or a load-more.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Only a failed connection switches to the network error view; other
                        // errors show their message as a toast.
                        if (throwable instanceof ConnectException) {
                            statusLayout.showNetworkError();
                        } else {
                            showToast(throwable.getMessage());
                        }
                    }

                });
    }

}

/*
 * Keyword search screen: a saved history of up to ten keywords is shown until the first successful
 * search, after which a paged list of news results takes its place. onEditorAction runs
 * search(true) for the keyboard's search action, which checks the text and calls requestSearch for
 * page 1; the load-more gesture calls loadNextPage, which asks for the page held in page. Each
 * successful reply moves the keyword to the front of the history and saves it to preferences. It
 * also builds the result adapter on first use, merges the items into newsList and updates the
 * paging and empty states.
 */
package com.ralvalor.mediaconvergence.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.flowlayout.FlowLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.framework.storage.PrefsProvider;
import com.ralvalor.framework.util.AppContext;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.PlayingVideoAdapter;
import com.ralvalor.mediaconvergence.adapter.TagAdapter;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.SingleImageViewBinder;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.ThreeImageViewBinder;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.VideoViewBinder;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.widget.ClearEditText;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.essentials.StringUtils;
import org.json.JSONObject;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.cet_search)
    ClearEditText cetSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory;
    @BindView(R.id.rcv_search_history)
    RecyclerView rcvSearchHistory;
    @BindView(R.id.ctl_search_history)
    ConstraintLayout ctlSearchHistory;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv_search_list)
    RecyclerView rcvSearchList;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Page number the next load-more request asks for. A full refresh requests page 1 and resets
     * this to 2, and each non-empty load-more reply adds one, so after pages 1 and 2 have loaded
     * it holds 3.
     */
    private int page = 2;
    /**
     * Items requested per page; it is sent with every request and never compared with the size of
     * the reply.
     */
    private final int pageSize = 15;

    TagAdapter searchHistoryAdapter;
    /**
     * Null until the first setupHistory call fills it from preferences; afterwards it is the live
     * list behind searchHistoryAdapter, edited in place by every successful search.
     */
    List<String> historyList = null;

    /**
     * Accumulated results shown by listAdapter; a full refresh clears it and every reply appends
     * to it.
     */
    List<NewsBean> newsList = new ArrayList<>();
    /**
     * Created on the first successful reply, so the result list has no adapter before then.
     */
    PlayingVideoAdapter listAdapter;
    private VideoViewBinder videoBinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // History must exist before any search can reply, because the reply handler edits
        // historyList and would hit a null list otherwise.
        setupHistory();

        cetSearch.setOnEditorActionListener(new SearchEditorActionListener(this));

        cetSearch.setOnClearListener(new SearchClearListener(this));

        cetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvSearch.setOnClickListener(new CloseSearchClickListener(this));

    }

    /**
     * Only the search action starts a search; every other action is ignored, and false is returned
     * in every case.
     */
    final boolean onEditorAction(int actionId) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(true);
        }

        return false;
    }
    /**
     * The emptiness check uses the trimmed text while the request uses getKeyword, so "  " is
     * rejected with a toast and " news today " is sent as "newstoday".
     */
    private void search(boolean isFullReflush) {
        if(TextUtils.isEmpty(cetSearch.getText().toString().trim())) {
            showToast("搜索内容不能为空");
        }else {
            String searchStr = getKeyword();
            requestSearch(searchStr, isFullReflush);
        }

    }
    /**
     * Strips every space, not just the ends: " a b " becomes "ab".
     */
    private String getKeyword() {
        return cetSearch.getText().toString().trim().replaceAll(" ", "");
    }
    /**
     * The adapter, layout manager and the item-click and clear-history listeners are created only
     * on the first call, while historyList is null. Every call, later ones included, matches the
     * panel's visibility to the list size and refreshes the adapter.
     */
    final void setupHistory() {
        if (historyList == null) {
            historyList = loadSearchHistory();
            searchHistoryAdapter = new TagAdapter(this);
            searchHistoryAdapter.setItems(historyList);
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
            rcvSearchHistory.setLayoutManager(flowLayoutManager);
            rcvSearchHistory.setAdapter(searchHistoryAdapter);
            searchHistoryAdapter.itemClickListener = new SearchHistoryItemListener(this);

            rcvSearchHistory.addItemDecoration(new com.library.flowlayout.SpaceItemDecoration());
            tvClearHistory.setOnClickListener(new ClearHistoryClickListener(this));
        }

        if (historyList.size() > 0) {
            ctlSearchHistory.setVisibility(View.VISIBLE);
        } else {
            ctlSearchHistory.setVisibility(View.GONE);
        }
        searchHistoryAdapter.notifyDataSetChanged();
    }
    /**
     * Reads the comma-joined history string, drops duplicates while keeping the first occurrence
     * and keeps at most the first ten; "a,b,a,c" gives [a, b, c]. An empty or missing value gives
     * a new empty list.
     */
    private static List<String> loadSearchHistory() {
        String hotTags = PrefsProvider.getInstance(AppContext.getContext(), "SearchHistory").getString("history", "");
        if (!TextUtils.isEmpty(hotTags)) {
            String[] tagsStr = hotTags.split(",");
            List<String> tagList = Arrays.asList(tagsStr);
            List<String> modifyList = new ArrayList<>();
            for (String tag : tagList) {
                if (!modifyList.contains(tag)) {
                    modifyList.add(tag);
                }
            }
            if (modifyList.size() > 10) {
                // subList returns a view over modifyList, which still supports the remove and add
                // calls each later search makes.
                return modifyList.subList(0, 10);
            }
            return modifyList;
        } else {
            return new ArrayList<>();
        }
    }
        /**
         * Writes the whole in-memory history back as one comma-joined string, the format
         * loadSearchHistory splits.
         */
        final void saveSearchHistory() {
        String tags = StringUtils.join(historyList, ",");
        PrefsProvider.getInstance(AppContext.getContext(), "SearchHistory").putString("history", tags);
    }
    /**
     * search(false) re-reads and re-checks the current text instead of reusing the last keyword
     * sent.
     */
    final void loadNextPage() {
        search(false);
    }
    /**
     * Asks for page 1 on a full refresh and for the page in page otherwise. The request runs on an
     * IO thread and replies on the main thread; binding to lifecycleSubject ends the subscription
     * with the activity.
     */
    final void requestSearch(String searchStr, boolean isFullReflush) {
        int p = 0;
        if(isFullReflush){
            p = 1;
        }else {
            p = page;
        }
        ApiClient.getApi().searchByKeyword(p, pageSize, searchStr).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe(new DefaultObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        super.onNext(jsonObject);


                        // The history entry is the field's text when the reply arrives, not the
                        // searchStr that was sent. It moves to the front, so [b, a] with keyword a
                        // becomes [a, b], and an eleventh entry falls off the end.
                        String searchStr = getKeyword();
                        historyList.remove(searchStr);
                        historyList.add(0, searchStr);
                        if (historyList.size() > 10) historyList.remove(10); // at most 10, as loaded
                        saveSearchHistory();

                        // A full refresh swaps the history panel for the results area; load-more
                        // replies leave visibility as it is.
                        if(isFullReflush){
                            ctlSearchHistory.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        // On the first reply only, pull-to-refresh is switched off and load-more
                        // on, and the three item binders are registered for the shared NewsBean
                        // type.
                        if(listAdapter == null){
                            refreshLayout.setEnableRefresh(false);
                            refreshLayout.setEnableLoadMore(true);
                            listAdapter = new PlayingVideoAdapter();
                            videoBinder = new VideoViewBinder(false, new SearchVideoClickListener(SearchActivity.this));
                            listAdapter.register(NewsBean.class)
                                    .to(
                                            new SingleImageViewBinder(new SearchSingleImageListener(SearchActivity.this)),
                                            new ThreeImageViewBinder(new SearchThreeImageListener(SearchActivity.this)),
                                            videoBinder
                                    )
                                    .withClassLinker((position, news) -> {
                                        // Picks a binder for each item: type 3 with imageType 1
                                        // uses the single-image layout, type 3 with any other
                                        // imageType uses three images, and every other type is
                                        // shown as a video.
                                        if (news.getType() == 3) {
                                            if (news.getImageType() == 1) {
                                                return SingleImageViewBinder.class;
                                            } else {
                                                return ThreeImageViewBinder.class;
                                            }
                                        } else {
                                            return VideoViewBinder.class;
                                        }
                                    })
                            ;


                            listAdapter.setItems(newsList);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false);
                            rcvSearchList.setLayoutManager(linearLayoutManager);
                            rcvSearchList.setAdapter(listAdapter);
                            refreshLayout.setOnLoadMoreListener(layout -> loadNextPage());

                        }

                        List<NewsBean> newsTmpList = JsonListParser.parseList(jsonObject.optJSONArray("list"), NewsBean.class);
                        if(isFullReflush){
                            // the first page has just been loaded, the next request asks for page 2
                            page = 2;
                            // Results and the no-more-data flag left over from an earlier search
                            // are dropped, so the new keyword starts fresh.
                            newsList.clear();
                            refreshLayout.setNoMoreData(false);
                        }else {
                            if(newsTmpList.size() > 0){
                                page ++;
                            }
                        }
                        newsList.addAll(newsTmpList);

                        // If there are no items at all after merging, the empty state is shown and
                        // the adapter is told that the list was emptied.
                        if(newsList.size() == 0){
                            statusLayout.showError("暂无数据");
                            listAdapter.notifyDataSetChanged();
                            refreshLayout.finishLoadMore();
                            // Returning here skips the no-more-data handling below, so the
                            // load-more footer is only finished.
                            return;
                        }
                        else {
                            statusLayout.setVisibility(View.GONE);
                        }

                        // A non-empty page keeps load-more available. An empty page marks the end,
                        // and only a later full refresh clears that mark.
                        if(newsTmpList.size() > 0){
                            listAdapter.notifyDataSetChanged();
                            refreshLayout.finishLoadMore();
                        }
                        else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both the load-more and refresh indicators are stopped so that neither
                        // keeps spinning. A network failure switches statusLayout to its
                        // network-error state, and any other error shows its message as a toast.
                        super.onError(e);
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if(ApiException.isNetworkError(e)){
                            statusLayout.showNetworkError();
                        }
                        else {
                            showToast(e.getMessage());
                        }
                    }
                });
    }
    /**
     * Records a tracking event carrying the news id, then opens NewsDetailActivity with the whole
     * NewsBean as the "news" extra, so NewsBean has to be a type an Intent can carry.
     */
    final void openNews(NewsBean news) {
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.setOpPlace(201);
        trackEvent.setOpType(60001);
        trackEvent.setOpResult(String.valueOf(news.getId()));
        TrackReporter.record(trackEvent);


        Intent detailIntent = new Intent();
        detailIntent.setClass(this, NewsDetailActivity.class);
        detailIntent.putExtra("news", news);
        startActivity(detailIntent);
    }
}

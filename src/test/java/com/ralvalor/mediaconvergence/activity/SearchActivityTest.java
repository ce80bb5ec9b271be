/*
 * Covers SearchActivity as opened from the home tab's search bar: keyword searches, highlighted
 * and paged results, opening a result, the empty-keyword guard and the saved search history.
 * Searches are counted by the server's recorded paths ending in content/searchList, so each wait
 * can require exactly one more request. search() types a keyword, fires the IME search action, and
 * waits until the request is sent and the trimmed keyword heads historyList. row() scrolls to a
 * position and returns its bound view. setUp overwrites the history key in the SearchHistory
 * preferences before each test.
 */
package com.ralvalor.mediaconvergence.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.framework.storage.PrefsProvider;
import com.ralvalor.framework.util.AppContext;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.TagAdapter;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.stubserver.StandInServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = ServerHosts.fresh();
        PrefsProvider.getInstance(AppContext.getContext(), "SearchHistory").putString("history", "");
    }

    /** The home tab's search bar opens SearchActivity; the screen as it opens. */
    private SearchActivity openFromHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The HomePage fragment is found by its tag. This needs the idle above, so that the
        // fragment and its view exist.
        main.getSupportFragmentManager().findFragmentByTag("HomePage").getView().findViewById(R.id.tv_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is only recorded, so SearchActivity is built from it here.
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
    }

    private long searches() {
        return server.paths().stream().filter(p -> p.endsWith("content/searchList")).count();
    }

    private void search(SearchActivity activity, String keyword) throws Exception {
        long before = searches();
        activity.cetSearch.setText(keyword);
        activity.cetSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both conditions are required. The request count alone could pass before the history
        // updates, and index 0 confirms the keyword became the newest entry.
        Await.until("searched " + keyword, () -> searches() == before + 1 && activity.historyList.indexOf(keyword.trim()) == 0);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling binds the holder at that position, since findViewHolderForAdapterPosition
        // returns null for unbound positions.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void resultsShowTheKeywordHighlightedPageToTheEndOpenTheirArticleOrVideoAndPageAgainForANewKeyword() throws Exception {
        SearchActivity activity = openFromHome();
        search(activity, "足球");
        RecyclerView list = activity.rcvSearchList;
        assertEquals(View.VISIBLE, activity.refreshLayout.getVisibility());
        // The first request returns a page of 15 rows.
        assertEquals(15, list.getAdapter().getItemCount());
        CharSequence title = ((TextView) row(list, 0).findViewById(R.id.tv_news_title)).getText();
        assertEquals("足球新闻：联赛第1轮战报", title.toString());
        Spanned spans = (Spanned) title;
        // Exactly one coloured span, covering only the keyword text, shows how the highlight is
        // applied to this title.
        ForegroundColorSpan[] colored = spans.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, colored.length);
        assertEquals("足球", title.subSequence(spans.getSpanStart(colored[0]), spans.getSpanEnd(colored[0])).toString());

        // 52 titles hold 足球: pages of 15, 15, 15, 7, then an empty one ends the paging
        SmartRefreshLayout refresh = activity.refreshLayout;
        for (int expected : new int[] {30, 45, 52, 52}) {
            // Lets delayed work posted by the previous load run before the next autoLoadMore
            // starts another one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            long before = searches();
            refresh.autoLoadMore();
            // The wait covers both the request and the layout's return to RefreshState.None, so
            // the row count is read after the page has been appended.
            Await.until("page loaded", () -> searches() == before + 1 && refresh.getState() == RefreshState.None);
            assertEquals(expected, list.getAdapter().getItemCount());
        }
        long before = searches();
        // Once an empty page has arrived, load-more must not send another request. The unchanged
        // count proves this.
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("no request past the end", before, searches());

        row(list, 0).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // The first result carries id 7001 in the server's data for this keyword.
        assertEquals(7001, ((NewsBean) article.getParcelableExtra("news")).getId());
        int video = 0;
        // Skips rows of type 3 to reach the first row of another type, which must open
        // VideoPlayActivity. The loop has no bound, so such a row must exist in the results.
        while (activity.newsList.get(video).getType() == 3) {
            video++;
        }
        row(list, video).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(activity.newsList.get(video).getId(), play.getIntExtra("videoId", 0));

        // a second keyword pages again: 20 titles hold 合集, page 2 appends the last 5
        search(activity, "合集");
        // The new keyword replaces the 52 rows with its own first page of 15 instead of appending,
        // and paging starts again from its page 2.
        assertEquals(15, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        long firstPage = searches();
        refresh.autoLoadMore();
        Await.until("second keyword's page 2 loaded", () -> searches() == firstPage + 1 && refresh.getState() == RefreshState.None);
        assertEquals(20, list.getAdapter().getItemCount());
        // Index 19 is the 20th and last row. Its id must be 1120 from the server's data for the
        // second keyword.
        assertEquals(1120, activity.newsList.get(19).getId());
    }

    @Test
    public void anEmptyKeywordSearchesNothing() throws Exception {
        SearchActivity activity = openFromHome();
        // A keyword made only of spaces must be treated as empty.
        activity.cetSearch.setText("   ");
        activity.cetSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No search request may be sent at all, only the toast shown.
        assertEquals(0, searches());
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** Twelve searches, one a repeat: the history keeps the latest ten, newest first, once each; clear empties it. */
    @Test
    public void historyKeepsTheLatestTenWithoutRepeatsAndIsCleared() throws Exception {
        SearchActivity activity = openFromHome();
        // k3 is repeated, so the 12 searches hold 11 distinct keywords. Keeping ten drops k1, the
        // oldest, and the repeat moves k3 ahead of k10, just behind k11.
        for (String keyword : new String[] {"k1", "k2", "k3", "k4", "k5", "k6", "k7", "k8", "k9", "k10", "k3", "k11"}) {
            search(activity, keyword);
        }
        // The listener is built and called directly, which does what the field's clear icon does.
        new SearchClearListener(activity).onClear(); // the field's clear icon: the history again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.ctlSearchHistory.getVisibility());
        assertEquals(10, activity.searchHistoryAdapter.getDataCount());
        activity.finish();

        // A second SearchActivity must show the same ten entries, so the history is persisted and
        // not only kept in the first instance.
        SearchActivity again = openFromHome();
        assertEquals(View.VISIBLE, again.ctlSearchHistory.getVisibility());
        TagAdapter tags = (TagAdapter) again.rcvSearchHistory.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tags.getDataCount(); i++) {
            shown.add(tags.getItem(i));
        }
        assertEquals(Arrays.asList("k11", "k3", "k10", "k9", "k8", "k7", "k6", "k5", "k4", "k2"), shown);
        // For the history list, row() returns the item view itself as the TextView, and position 1
        // holds k3.
        assertEquals("k3", ((TextView) row(again.rcvSearchHistory, 1)).getText().toString());

        again.tvClearHistory.performClick();
        assertEquals(View.GONE, again.ctlSearchHistory.getVisibility());
        // A newly opened screen must also hide the history, so clearing it is persisted as well.
        assertEquals(View.GONE, openFromHome().ctlSearchHistory.getVisibility());
    }

    /** A keyword without results after one with results: the old rows go and the empty state shows. */
    @Test
    public void aSearchWithoutResultsAfterResultsShowsNoRows() throws Exception {
        SearchActivity activity = openFromHome();
        search(activity, "足球");
        search(activity, "无此内容");
        shadowOf(Looper.getMainLooper()).idle();
        // A child count of 0 means no row views from the earlier results are left.
        assertEquals(0, activity.rcvSearchList.getChildCount());
        assertEquals(View.VISIBLE, activity.statusLayout.getVisibility());
    }
}

/*
 * Covers the zf movie tab and the ZFMovieChannelActivity it opens. Blocks open VideoPlayActivity;
 * "next page" opens the channel page with its channel id; that page pages through its news, and a
 * row opens NewsDetailActivity. The second test checks that a failed load-more recovers. Started
 * activities are only recorded, not launched, so each test builds the next activity from the
 * captured Intent and counts "content/list" requests in server.paths() to know when a page was
 * asked for.
 */
package com.ralvalor.mediaconvergence.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.MainActivity;
import com.ralvalor.mediaconvergence.activity.NewsDetailActivity;
import com.ralvalor.mediaconvergence.activity.VideoPlayActivity;
import com.ralvalor.mediaconvergence.activity.ZFMovieChannelActivity;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.stubserver.StandInServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZFYYFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = ServerHosts.fresh();
    }

    /**
     * Scrolls and idles before the lookup, so an off-screen position is laid out; otherwise
     * findViewHolderForAdapterPosition returns null and itemView throws.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The zf movie tab's blocks, once the server's two are shown. */
    private static RecyclerView blocks(MainActivity main) throws InterruptedException {
        // The tab click adds the fragment tagged "zfmovie"; idling commits that transaction before
        // the lookup.
        main.findViewById(R.id.tv_zf_movie).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag("zfmovie").getView();
        RecyclerView blocks = tab.findViewById(R.id.rcv_list);
        // Returns only once both served blocks are shown.
        Await.until("movie blocks", () -> blocks.getAdapter().getItemCount() == 2);
        return blocks;
    }

    /** zf movie tab: a block's video opens the player; "next page" of the news block opens its paged channel list, a row the article. */
    @Test
    public void movieBlocksOpenTheirVideoAndTheirChannelPageWhichPagesToTheEnd() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView blocks = blocks(main);

        View films = row(blocks, 0);
        // Block 0 is named "正在热映" and holds a grid of four; tapping item 1 must start the player
        // with video 5002.
        assertEquals("正在热映", ((TextView) films.findViewById(R.id.tv_channel_name)).getText().toString());
        RecyclerView grid = films.findViewById(R.id.rcv_list);
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(5002, video.getIntExtra("videoId", 0));

        View reviews = row(blocks, 1);
        // Block 1's "next page" must start the channel page for channel 51.
        reviews.findViewById(R.id.tv_next_page).performClick();
        Intent channel = shadowOf(main).getNextStartedActivity();
        assertEquals(ZFMovieChannelActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals(51, channel.getIntExtra("channelId", 0));

        // Built from the captured Intent, so the channelId extra reaches the page.
        ZFMovieChannelActivity page = Robolectric.buildActivity(ZFMovieChannelActivity.class, channel).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.rcv_list);
        Await.until("the channel's news", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals("影评 1：银幕上的足球", ((TextView) row(list, 0).findViewById(R.id.tv_news_title)).getText().toString());
        // Advances the clock so the refresh's delayed finish runs; a load-more started during the
        // refresh could be refused.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the refresh's finish
        // Counts list requests before the load-more, so the wait sees exactly one more.
        long lists = server.paths().stream().filter(p -> p.endsWith("content/list")).count();
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) page.findViewById(R.id.refresh_layout)).autoLoadMore();
        Await.until("page 2 asked", () -> server.paths().stream().filter(p -> p.endsWith("content/list")).count() == lists + 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The page-2 request added nothing, so the list stays at four.
        assertEquals("no more after the last page", 4, list.getAdapter().getItemCount());

        // Row 2 must open the article whose parcelable "news" has id 5103.
        row(list, 2).performClick();
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(5103, ((NewsBean) article.getParcelableExtra("news")).getId());
    }

    /** 正在热映's channel page (17 videos, pages of 15): a failed load more ends its footer, and the next one brings the page that failed. */
    @Test
    public void aFailedLoadMoreOfAChannelPageEndsItsFooterAndItsPageComesNextTime() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Block 0's channel holds 17 videos, so the first page shows 15 and the next shows 2.
        row(blocks(main), 0).findViewById(R.id.tv_next_page).performClick();
        ZFMovieChannelActivity page = Robolectric.buildActivity(ZFMovieChannelActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.rcv_list);
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        Await.until("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15 && refresh.getState() == RefreshState.None);
        // The 500 answer is queued before counting, so only the coming load-more fails.
        server.answerOnce("1.0/content/list", 500, "服务器错误");
        long lists = server.paths().stream().filter(p -> p.endsWith("content/list")).count();
        assertTrue(refresh.autoLoadMore());
        // Waits for both the failed request and the end of loading; a second autoLoadMore during
        // loading could be refused.
        Await.until("load more failed and ended", () -> server.paths().stream().filter(p -> p.endsWith("content/list")).count() == lists + 1
                && refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        // 17 = 15 + 2, so the page that failed is the one loaded next.
        Await.until("page 2 shown", () -> list.getAdapter().getItemCount() == 17);
    }
}

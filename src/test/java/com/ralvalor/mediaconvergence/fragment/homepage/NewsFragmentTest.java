/*
 * Robolectric tests of the home page's news tab. Each test builds and shows a fresh MainActivity,
 * opens its NewsFragment as home page 1, and answers its requests from the server that
 * ServerHosts.fresh() returns. setUp returns only once the first page has filled newsList, so
 * every test starts from loaded rows. The tests drive the fragment through its fields (rvList,
 * newsList, refreshLayout). They check the rows on screen, the intents that taps start, the list
 * requests the server recorded, and the TrackEvent rows stored in ObjectBox. Every load-more or
 * refresh waits first for refreshLayout to be back at RefreshState.None, because the test asserts
 * that the call starts a load.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.HomePages;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.MainActivity;
import com.ralvalor.mediaconvergence.activity.NewsDetailActivity;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.common.util.ObjectBoxManager;
import com.ralvalor.stubserver.StandInServer;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import io.objectbox.Box;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private StandInServer server;
    private MainActivity activity;
    private NewsFragment news;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps server.paths() to this test's requests; count() relies on
        // that, and the first page is list request number 1.
        server = ServerHosts.fresh();
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        news = HomePages.open(activity, 1); // 资讯
        Await.until("first page", () -> news.newsList.size() > 0);
    }

    @Test
    public void singleAndThreeImageRowsOpenTheirArticle() {
        RecyclerView list = news.rvList;
        // The first page holds exactly ten rows.
        assertEquals(10, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals(news.newsList.get(0).getTitle(), ((TextView) row.itemView.findViewById(R.id.tv_news_title)).getText().toString());
        // Finds the first row whose image type is not 1; for example, rows of types 1, 1, 3 give
        // gallery = 2. If the first page held no such row, get() would run past the list and
        // throw.
        int gallery = 0;
        while (news.newsList.get(gallery).getImageType() == 1) {
            gallery++;
        }
        list.scrollToPosition(gallery);
        // Running the main looper lets the RecyclerView lay out the row it scrolled to; without
        // this, findViewHolderForAdapterPosition can give null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView images = list.findViewHolderForAdapterPosition(gallery).itemView.findViewById(R.id.rcv_news_images);
        assertEquals("three-image row", 3, images.getAdapter().getItemCount());
        // Taps row 0 and then the gallery row. getNextStartedActivity takes each intent off the
        // queue, so the second pass reads its own intent and not the first one again.
        for (int position : new int[] {0, gallery}) {
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(news.newsList.get(position).getId(), ((NewsBean) next.getParcelableExtra("news")).getId());
        }
    }

    /** 22 news: load-more brings pages 2 and 3 (is_end), then an empty page ends the list: no more requests. */
    @Test
    public void loadMoreStopsAtTheEndOfTheList() throws Exception {
        for (int pages = 2; pages <= 4; pages++) {
            Await.until("load-more ready", () -> news.refreshLayout.getState() == RefreshState.None);
            assertTrue(news.refreshLayout.autoLoadMore());
            // A final copy of pages for the lambda. Waiting for the count to equal the page number
            // ties request n to page n.
            int requests = pages;
            Await.until("page " + pages, () -> count("/api/1.0/content/list") == requests);
        }
        Await.until("list ended", () -> news.refreshLayout.getState() == RefreshState.None);
        assertEquals(22, news.rvList.getAdapter().getItemCount());
        // After the empty fourth page, load-more no longer starts, and the count stays at 4, so no
        // fifth request was sent.
        assertFalse(news.refreshLayout.autoLoadMore());
        assertEquals(4, count("/api/1.0/content/list"));
    }

    /**
     * Counts exact matches among all recorded paths, which carry the /api/ prefix that answerOnce
     * leaves out.
     */
    private int count(String path) {
        return java.util.Collections.frequency(server.paths(), path);
    }

    /** A news row shown is recorded as an impression of its item. */
    @Test
    public void shownRowsAreRecordedAsImpressions() throws Exception {
        String id = String.valueOf(news.newsList.get(0).getId());
        // The same ObjectBox box of TrackEvent that TrackReporterTest reads.
        Box<TrackEvent> box = ObjectBoxManager.getBoxStore().boxFor(TrackEvent.class);
        // Impressions arrive asynchronously, so the test waits for any stored event with these
        // type and place values and, as target, the first row's id in string form.
        Await.until("impression recorded", () -> box.getAll().stream().anyMatch(e -> e.getOpType() == 40010
                && e.getOpPlace() == 107 && id.equals(e.getOpTarget())));
    }

    /** A refresh whose first page comes back empty takes the old rows off the screen. */
    @Test
    public void anEmptyRefreshEmptiesTheShownList() throws Exception {
        Await.until("refresh ready", () -> news.refreshLayout.getState() == RefreshState.None);
        // Only the next list request gets the empty answer; later requests go back to the server's
        // normal pages.
        server.answerOnce("1.0/content/list", 0, "{\"list\":[],\"is_end\":1}");
        assertTrue(news.refreshLayout.autoRefresh());
        Await.until("refreshed empty", () -> news.newsList.isEmpty() && news.refreshLayout.getState() == RefreshState.None);
        // Checks the views on screen, not only the data list.
        assertEquals(0, news.rvList.getChildCount());
    }
}

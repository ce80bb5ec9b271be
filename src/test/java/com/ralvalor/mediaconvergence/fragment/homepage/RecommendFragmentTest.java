/*
 * Robolectric tests of the recommend page, which sits among the home page's child fragments under
 * MainActivity. setUp sets a privacy timestamp in prefs, builds the activity, and waits until the
 * ViewPager has its channels. It then finds the RecommendFragment and waits until its first rows
 * are laid out and its refresh layout is idle. The tests tap banners and hot-video rows through
 * tap(), which returns the intent that was started. They check load-more, refresh and failure
 * paths through the fragment's items, adapter and refreshLayout, with answerOnce steering a single
 * server reply.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.framework.storage.PrefsProvider;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.MainActivity;
import com.ralvalor.mediaconvergence.activity.NewsDetailActivity;
import com.ralvalor.mediaconvergence.activity.VideoPlayActivity;
import com.ralvalor.mediaconvergence.activity.WebViewActivity;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.stubserver.StandInServer;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private RecommendFragment recommend;

    @Before
    public void setUp() throws Exception {
        server = ServerHosts.fresh();
        // Written before MainActivity is built, in seconds, e.g. 5000 ms gives 5.
        PrefsProvider.get(app, "Setting").putLong("privacy_show_timestamp", System.currentTimeMillis() / 1000);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ViewPager pager = activity.findViewById(R.id.vp_container);
        // The pager gets an adapter only after the channels arrive; before that, the home page has
        // no child fragments to search.
        Await.until("channels loaded", () -> pager.getAdapter() != null);
        HomePageFragment home = (HomePageFragment) activity.getSupportFragmentManager().findFragmentByTag("HomePage");
        // If no child is a RecommendFragment, recommend stays null and the wait below throws a
        // NullPointerException.
        for (androidx.fragment.app.Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof RecommendFragment) recommend = (RecommendFragment) page;
        }
        // More than two children means row 0 (banners), row 1 (header) and row 2 (first hot video)
        // exist, as the first test reads them.
        Await.until("recommend loaded", () -> recommend.rvList.getChildCount() > 2
                && recommend.refreshLayout.getState() == RefreshState.None);
    }

    /**
     * Runs the main-looper work the click posted, then takes the next started intent from the
     * application's shadow, which sees starts from any context; gives null when nothing was
     * started.
     */
    private Intent tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theBannersLeadWhereTheirJumpTypeSaysAndTheHotVideosPlay() throws Exception {
        ViewGroup banners = recommend.rvList.getChildAt(0).findViewById(R.id.lvpBanner);
        assertEquals(3, banners.getChildCount());
        Class<?>[] targets = {VideoPlayActivity.class, NewsDetailActivity.class, WebViewActivity.class};
        for (int i = 0; i < banners.getChildCount(); i++) {
            View page = banners.getChildAt(i);
            String title = ((TextView) page.findViewById(R.id.tv_banner_title)).getText().toString();
            // Picks the expected screen from the title prefix, so the check does not depend on the
            // order of the banner pages: the first prefix gives 0 (video), the second 1 (news),
            // anything else 2 (web page).
            int at = title.startsWith("精彩集锦") ? 0 : title.startsWith("联赛") ? 1 : 2;
            Intent opened = tap(page.findViewById(R.id.banner_cover));
            assertEquals(title, targets[at].getName(), opened.getComponent().getClassName());
            // Each target gets its own extra: a videoId, a parcelable NewsBean under news, or a
            // url built on server.h5Url().
            if (at == 0) assertEquals(1101, opened.getIntExtra("videoId", -1));
            if (at == 1) assertEquals(7001, ((NewsBean) opened.getParcelableExtra("news")).getId());
            if (at == 2) assertEquals(server.h5Url() + "/activity/summer.html", opened.getStringExtra("url"));
        }

        assertEquals("今日热点", ((TextView) recommend.rvList.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // Row 2 on screen is items index 2, the first hot video.
        NewsBean first = (NewsBean) recommend.items.get(2);
        Intent video = tap(recommend.rvList.getChildAt(2));
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(first.getId(), video.getIntExtra("videoId", -1));
    }

    @Test
    public void loadMoreAppendsHotVideosAndRefreshRebuildsTheList() throws Exception {
        int shown = recommend.items.size();
        recommend.refreshLayout.autoLoadMore();
        // Also waits for the adapter count to match items and for the footer to be idle, so the
        // size read below is settled.
        Await.until("more loaded", () -> recommend.items.size() > shown
                && recommend.adapter.getItemCount() == recommend.items.size() && recommend.refreshLayout.getState() == RefreshState.None);
        // One load-more page adds exactly ten hot videos.
        assertEquals(shown + 10, recommend.items.size());

        recommend.refreshLayout.autoRefresh();
        // A refresh replaces rather than appends: the size returns to what setUp showed, and the
        // banner item is first again.
        Await.until("refreshed", () -> recommend.items.size() == shown && recommend.refreshLayout.getState() == RefreshState.None);
        assertTrue(recommend.items.get(0) instanceof com.ralvalor.mediaconvergence.model.BannerResponse);
    }

    /** A banner of a jump type that leads to no screen opens nothing when tapped, and the app goes on. */
    @Test
    public void aBannerOfAnotherJumpTypeOpensNothing() throws Exception {
        // Only the next banner request gets this single banner with jumpType 2.
        server.answerOnce("1.0/fzb/banner", 0, "{\"list\": [{\"title\": \"直播预告\", \"coverImageUrl\": \"/files/img/banner-4.png\", \"jumpType\": 2, \"jumpValue\": \"9001\"}]}");
        recommend.refreshLayout.autoRefresh();
        Await.until("one banner", () -> recommend.refreshLayout.getState() == RefreshState.None
                && ((TextView) recommend.rvList.getChildAt(0).findViewById(R.id.tv_banner_title)).getText().toString().equals("直播预告"));
        // Makes Robolectric throw when a started intent resolves to no activity, so any attempt to
        // open a screen would fail here; the null then shows that nothing was started.
        shadowOf(app).checkActivities(true);
        assertNull(tap(recommend.rvList.getChildAt(0).findViewById(R.id.banner_cover)));
    }

    /** A failed load-more ends the footer's loading, so more can be asked for again. */
    @Test
    public void aFailedLoadMoreEndsTheFooter() throws Exception {
        // Only the next hot-list request fails with status 500.
        server.answerOnce("1.0/fzb/videoHotList", 500, "服务器错误");
        recommend.refreshLayout.autoLoadMore();
        // Both conditions are needed: the request was really sent, and the footer left its loading
        // state.
        Await.until("load-more failed and ended", () -> server.paths().contains("/api/1.0/fzb/videoHotList")
                && recommend.refreshLayout.getState() == RefreshState.None);
        // autoLoadMore returns true only from the idle state, so this shows the footer accepts a
        // new load.
        assertTrue(recommend.refreshLayout.autoLoadMore());
    }

    /** Pull to refresh: the answers rebuild the grid's items on the main thread, not while it lays them out. */
    @Test
    public void aRefreshRebuildsTheItemsOnTheMainThread() throws Exception {
        Object shown = recommend.items.get(2);
        int requests = server.paths().size();
        // Calls the listener directly; this test thread does not idle the main looper, so posted
        // work waits.
        new RecommendRefreshListener(recommend).onRefresh(recommend.refreshLayout);
        // Waits at most 400 × 25 ms = 10 s for at least two more requests to be recorded.
        for (int i = 0; i < 400 && server.paths().size() < requests + 2; i++) {
            Thread.sleep(25); // the main looper does not run meanwhile
        }
        // Gives the answers time to come in; the item at index 2 must still be the same object,
        // because nothing may touch items off the main thread.
        Thread.sleep(300);
        assertSame(shown, recommend.items.get(2));
        // Only this wait sees the rebuilt list, with the adapter count matching items.
        Await.until("refreshed", () -> recommend.items.get(2) != shown && recommend.adapter.getItemCount() == recommend.items.size());
    }
}

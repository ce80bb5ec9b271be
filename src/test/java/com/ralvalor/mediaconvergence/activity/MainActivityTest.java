/*
 * Drives MainActivity under Robolectric against a StandInServer to check the bottom tab bar and
 * the status bar style. setUp points ServerHosts at a newly started server before the activity is
 * built, so the activity's first requests go to that server. It then idles the main looper so
 * pending fragment work has run before any assertion. Small helpers report which tab fragments are
 * shown, tap a tab and idle, and read the light-status-bar flag. The tests combine these helpers
 * with direct ViewPager page changes.
 */
package com.ralvalor.mediaconvergence.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.framework.ServerHosts;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.fragment.MallFragment;
import com.ralvalor.mediaconvergence.fragment.MineFragment;
import com.ralvalor.mediaconvergence.fragment.MiniMovieFragment;
import com.ralvalor.mediaconvergence.fragment.ZFYYFragment;
import com.ralvalor.mediaconvergence.fragment.homepage.HomePageFragment;
import com.ralvalor.stubserver.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * shownTabs counts only these five classes, so any other fragment in the activity's manager is
     * ignored.
     */
    private static final List<Class<?>> TABS = Arrays.asList(HomePageFragment.class, MallFragment.class,
            MineFragment.class, MiniMovieFragment.class, ZFYYFragment.class);

    private MainActivity activity;

    @Before
    public void setUp() {
        // This must run before buildActivity, because setup() takes the activity through create,
        // start and resume, and its requests can start there.
        ServerHosts.use(StandInServer.start());
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Runs the posted main-looper work, such as fragment commits, so the first assertions see
        // the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tab fragments that are added and not hidden. */
    private List<Class<?>> shownTabs() {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A tab counts only when it is added and not hidden. This lets the assertions check
            // that switching tabs hides the previous fragment rather than leaving it visible.
            if (TABS.contains(fragment.getClass()) && fragment.isAdded() && !fragment.isHidden()) {
                shown.add(fragment.getClass());
            }
        }
        return shown;
    }

    private void tap(int tabId) {
        activity.findViewById(tabId).performClick();
        // The tab switch goes through fragment transactions posted to the main looper, so idling
        // is needed before shownTabs reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }


    private boolean lightStatusBar() {
        // Masks a single bit out of the decor view's flags. Any non-zero result means the light
        // status bar is requested, which gives dark icons.
        return (activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Test
    public void eachBottomTabShowsItsOwnFragmentOnly() {
        assertEquals(Arrays.asList(HomePageFragment.class), shownTabs());
        assertTrue(activity.findViewById(R.id.tv_home_page).isSelected());

        // ids and fragments pair up by index. The last pair taps home again after it was hidden,
        // so re-showing a hidden tab is covered. After each tap only that tab's view may be
        // selected.
        int[] ids = {R.id.tv_mall, R.id.tv_personal_profile, R.id.tv_mini_movie, R.id.tv_zf_movie, R.id.tv_home_page};
        Class<?>[] fragments = {MallFragment.class, MineFragment.class, MiniMovieFragment.class,
                ZFYYFragment.class, HomePageFragment.class};
        for (int i = 0; i < ids.length; i++) {
            tap(ids[i]);
            assertEquals(Arrays.asList(fragments[i]), shownTabs());
            for (int id : ids) {
                assertEquals(id == ids[i], activity.findViewById(id).isSelected());
            }
        }
    }

    @Test
    public void theStatusBarFollowsTheChannelStyleOfTheHomePage() throws Exception {
        assertTrue(lightStatusBar());
        ViewPager pager = activity.findViewById(R.id.vp_container);
        // Channels arrive from the server asynchronously. More than two pages are required because
        // page index 2 is used below.
        Await.until("channels loaded", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 2);

        pager.setCurrentItem(2); // 赛事: a dark nav bar, statusBarBlack 0
        // The pager's page change reaches the status bar through posted work, so the looper is
        // idled before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("dark channel: light status bar icons", !lightStatusBar());

        tap(R.id.tv_mall);
        assertTrue("the mall: dark icons", lightStatusBar());
        // Returning home must restore the style of the current channel, index 2, not reset it to
        // the light default.
        tap(R.id.tv_home_page);
        assertTrue("back home: the channel's style again", !lightStatusBar());

        pager.setCurrentItem(1); // 资讯: no style
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("unstyled channel: dark icons", lightStatusBar());
    }
}

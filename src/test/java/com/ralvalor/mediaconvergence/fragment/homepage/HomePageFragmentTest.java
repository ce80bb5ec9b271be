/*
 * Checks the home tab of MainActivity: the privacy agreement on first start, an announcement when
 * an earlier stamp is stored, the server's channels as tabs with a nav bar colour per channel, the
 * search bar, the announcement surviving a rotation, and the first page's visibility after
 * switching bottom tabs. Both dialogs are added to HomePageFragment's child fragment manager under
 * the tags "privacy" and "announcement". The long "privacy_show_timestamp" in the "Setting" prefs
 * decides which dialog shows; closing one writes the current time in seconds there, which stamp
 * reads.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.framework.ServerHosts;
import com.ralvalor.framework.storage.PrefsProvider;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.MineTab;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.MainActivity;
import com.ralvalor.mediaconvergence.activity.SearchActivity;
import com.ralvalor.mediaconvergence.activity.WebViewActivity;
import com.ralvalor.stubserver.StandInServer;

import java.util.Objects;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    private StandInServer server;
    /**
     * Activities started from the dialogs and the search bar are read from the application's
     * shadow, not the activity's.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private HomePageFragment home;

    @Before
    public void setUp() {
        server = ServerHosts.fresh();
    }

    /** MainActivity on the home tab, once the channels are loaded and their dialogs handled. */
    private FragmentManager open() throws InterruptedException {
        // Sets the activity and home fields the tests use afterwards; a second call builds a new
        // activity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        home = (HomePageFragment) activity.getSupportFragmentManager().findFragmentByTag("HomePage");
        ViewPager pager = activity.findViewById(R.id.vp_container);
        Await.until("channels loaded", () -> pager.getAdapter() != null);
        // There is no state to poll for a dialog that should not appear, so this waits a fixed 300
        // ms of wall time before tests look dialogs up or assert their absence.
        long handled = System.currentTimeMillis() + 300;
        Await.until("dialogs handled", () -> System.currentTimeMillis() > handled);
        return home.getChildFragmentManager();
    }

    /**
     * Requires a non-zero size, so the dialog was laid out and not only created.
     */
    private static String text(DialogFragment dialog, int id) {
        TextView view = dialog.getDialog().findViewById(id);
        assertTrue("shown", view.getWidth() > 0 && view.getHeight() > 0);
        return view.getText().toString();
    }

    /**
     * Seconds since the epoch; tests compare it with currentTimeMillis / 1000 and accept any
     * difference under 60.
     */
    private static long stamp() {
        return PrefsProvider.get(RuntimeEnvironment.getApplication(), "Setting").getLong("privacy_show_timestamp");
    }

    @Test
    public void theFirstStartShowsThePrivacyAgreementWhoseRuleLinkOpensThePrivacyPage() throws Exception {
        // No stamp is stored, so the privacy agreement is the dialog shown.
        DialogFragment privacy = (DialogFragment) open().findFragmentByTag("privacy");
        assertTrue(text(privacy, R.id.tv_privacy_content).contains("隐私政策"));

        privacy.getDialog().findViewById(R.id.tv_privacy_rule).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The rule link must open WebViewActivity with the server's h5Url plus the privacy page
        // path and customId 119.
        assertEquals(server.h5Url() + "/agreement/privacy.html?customId=119", page.getStringExtra("url"));
        // The same click must also remove the dialog and write a fresh stamp.
        assertTrue("closed and stamped", !privacy.isAdded() && System.currentTimeMillis() / 1000 - stamp() < 60);
    }

    @Test
    public void anAnnouncementNewerThanTheLastShownOneIsShownOnce() throws Exception {
        // A stored stamp counts as agreed before, so no privacy prompt appears and the served
        // announcement is shown instead.
        PrefsProvider.get(app, "Setting").putLong("privacy_show_timestamp", 1717999999);
        DialogFragment announcement = (DialogFragment) open().findFragmentByTag("announcement");
        assertEquals("本平台用户协议与隐私政策已更新，请阅读后继续使用。", text(announcement, R.id.tv_privacy_content));
        assertNull("agreed before: no privacy prompt", home.getChildFragmentManager().findFragmentByTag("privacy"));

        announcement.getDialog().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(System.currentTimeMillis() / 1000 - stamp() < 60);
        // Closing wrote a current stamp, so a second open must not show the announcement again.
        assertNull("shown once", open().findFragmentByTag("announcement"));
    }

    @Test
    public void theServersChannelsAreTabsEachStyledAndTheSearchBarOpensSearch() throws Exception {
        // A current stamp, so no dialog is expected to cover the tabs.
        PrefsProvider.get(app, "Setting").putLong("privacy_show_timestamp", System.currentTimeMillis() / 1000);
        open();
        TabLayout tabs = activity.findViewById(R.id.tl_homepage);
        // Six tabs, in the server's order.
        String[] titles = {"推荐", "资讯", "赛事", "视频", "纪录片", "热点"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        ViewPager pager = activity.findViewById(R.id.vp_container);
        // Page 2 must colour the nav bar #0B3D91 and page 1 white, so the colour follows the
        // selected channel.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#0B3D91"), ((ColorDrawable) activity.findViewById(R.id.ll_nav_bar).getBackground()).getColor());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getColor(R.color.white), ((ColorDrawable) activity.findViewById(R.id.ll_nav_bar).getBackground()).getColor());

        activity.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void browseOnlyClosesThePrivacyAgreementWithoutOpeningAPage() throws Exception {
        DialogFragment privacy = (DialogFragment) open().findFragmentByTag("privacy");
        // Browse-only must start no activity, yet still close the dialog and write the stamp.
        privacy.getDialog().findViewById(R.id.tv_only_browse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue("closed and stamped", !privacy.isAdded() && System.currentTimeMillis() / 1000 - stamp() < 60);
    }

    /** A rotation while the announcement shows: the system recreates the screen and the dialog with it. */
    @Test
    public void theAnnouncementKeepsItsTextThroughARotation() throws Exception {
        PrefsProvider.get(app, "Setting").putLong("privacy_show_timestamp", 1717999999);
        // The controller is kept so the activity can be recreated.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        FragmentManager dialogs = main.get().getSupportFragmentManager().findFragmentByTag("HomePage").getChildFragmentManager();
        Await.until("announced", () -> dialogs.findFragmentByTag("announcement") != null);
        // recreate destroys and rebuilds the activity; the dialog is then found by searching every
        // top fragment's child manager, not by the "HomePage" tag.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment announcement = (DialogFragment) main.get().getSupportFragmentManager().getFragments().stream()
                .map(f -> f.getChildFragmentManager().findFragmentByTag("announcement")).filter(Objects::nonNull).findFirst().get();
        assertEquals("本平台用户协议与隐私政策已更新，请阅读后继续使用。", text(announcement, R.id.tv_privacy_content));
    }

    /** Back on the home tab from the mine tab, its first page is the visible one again. */
    @Test
    public void theFirstPageIsVisibleAgainWhenTheHomeTabComesBack() throws Exception {
        open();
        Fragment first = ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.vp_container)).getAdapter()).getItem(0);
        // The first page is visible on the home tab, hidden while the mine tab shows, and visible
        // again on return.
        assertTrue(first.getUserVisibleHint());
        MineTab.tap(activity.findViewById(R.id.tv_personal_profile));
        assertFalse(first.getUserVisibleHint());
        MineTab.tap(activity.findViewById(R.id.tv_home_page));
        assertTrue(first.getUserVisibleHint());
    }
}

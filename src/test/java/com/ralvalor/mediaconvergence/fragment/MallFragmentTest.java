/*
 * Opens MainActivity, taps the mall tab and checks that the fragment tagged mall loads the mall
 * page in its WebView with JavaScript and DOM storage enabled.
 */
package com.ralvalor.mediaconvergence.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.MainActivity;
import com.ralvalor.stubserver.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MallFragmentTest {

    @Before
    public void setUp() {
        // Each test starts with a fresh server from ServerHosts before MainActivity is built.
        StandInServer server = ServerHosts.fresh();
    }

    /** The mall tab shows the mall's web page, with JavaScript and DOM storage on. */
    @Test
    public void theMallTabLoadsTheMallPage() {
        // The activity is made visible, and the looper is idled after the tap so the fragment
        // transaction completes before findFragmentByTag runs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        activity.findViewById(R.id.tv_mall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = activity.getSupportFragmentManager().findFragmentByTag("mall").getView().findViewById(R.id.wv_content);
        // The tab is expected to load exactly this address.
        assertEquals("https://mall-web.example/assets/microfilm/", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(page.getSettings().getDomStorageEnabled());
    }
}

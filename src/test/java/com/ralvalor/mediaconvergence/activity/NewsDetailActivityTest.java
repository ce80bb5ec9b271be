/*
 * Exercises NewsDetailActivity by reaching it as a user would: MainActivity's home tab, the news
 * channel page, a tapped row, then the intent that tap started. openArticleFromNewsChannel
 * performs this navigation and waits until the article HTML is loaded into the WebView. The tests
 * then call the WebViewClient directly to check asset references, image download and injection,
 * link handling, the image viewer, and the reading-time TrackEvent stored in ObjectBox. setUp
 * empties the TrackEvent box so events from earlier tests cannot satisfy the tracking wait.
 */
package com.ralvalor.mediaconvergence.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.common.util.ObjectBoxManager;
import com.ralvalor.mediaconvergence.fragment.ImageViewerFragment;
import com.ralvalor.mediaconvergence.fragment.homepage.NewsFragment;
import com.ralvalor.stubserver.StandInServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = ServerHosts.fresh();
        ObjectBoxManager.getBoxStore().boxFor(TrackEvent.class).removeAll();
    }

    /** Home tab, news channel (资讯): tap the first row of the given image_type (1: one image, 2: a three-image row). */
    static ActivityController<NewsDetailActivity> openArticleFromNewsChannel(int imageType) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ViewPager channels = main.findViewById(R.id.vp_container);
        // At least two channel pages are required because page index 1 is the one opened.
        Await.until("channels loaded", () -> channels.getAdapter() != null && channels.getAdapter().getCount() > 1);
        channels.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment news = null;
        // Searches the child managers of every top-level fragment, and the last NewsFragment found
        // is kept. If none is found, news stays null and getView() below throws a
        // NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                news = child instanceof NewsFragment ? child : news;
            }
        }
        RecyclerView rows = news.getView().findViewById(R.id.rv_list);
        // The list fills asynchronously. More than three rows gives the search below rows to look
        // through.
        Await.until("news rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 3);
        // The loop has no upper bound and assumes a row with the wanted image type exists;
        // otherwise get(i) throws IndexOutOfBoundsException. Every item before the match must be a
        // NewsBean, or the cast throws.
        for (int i = 0; ; i++) {
            NewsBean bean = (NewsBean) ((me.drakeet.multitype.MultiTypeAdapter) rows.getAdapter()).getItems().get(i);
            if (bean.getImageType() == imageType) {
                // Scrolling binds a view holder at position i. findViewHolderForAdapterPosition
                // returns null for a position with no bound holder.
                rows.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                rows.findViewHolderForAdapterPosition(i).itemView.performClick();
                break;
            }
        }
        Intent article = shadowOf(main).getNextStartedActivity();
        // Robolectric records the started intent but does not launch the activity, so the detail
        // activity is built from the captured intent.
        ActivityController<NewsDetailActivity> controller = Robolectric.buildActivity(NewsDetailActivity.class, article).setup();
        ShadowWebView page = shadowOf((WebView) controller.get().findViewById(R.id.wv_content));
        // The article is fetched asynchronously. A recorded loadDataWithBaseURL call marks it as
        // rendered.
        Await.until("article loaded", () -> page.getLastLoadDataWithBaseURL() != null);
        return controller;
    }

    @Test
    public void theArticleShowsItsImagesOpensItsLinksAndTracksTheReadingTime() throws Exception {
        ActivityController<NewsDetailActivity> controller = openArticleFromNewsChannel(1);
        NewsDetailActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.wv_content);
        ShadowWebView page = shadowOf(webView);
        String html = page.getLastLoadDataWithBaseURL().data;
        int id = activity.information.getId();
        // Passing html as the failure message prints the page when the check fails. viewimage/0 is
        // the tap target that the page gives its first image.
        assertTrue(html, html.contains(activity.information.getTitle()) && html.contains("ralvalor://viewimage/0"));
        // what the page loads from the app's assets is packaged
        Matcher asset = Pattern.compile("file:///android_asset/([^'\"]+)").matcher(html);
        int assets = 0;
        // open() throws an IOException for a path missing from the assets, which fails the test.
        // The count must then come to exactly three references.
        for (; asset.find(); assets++) {
            activity.getAssets().open(asset.group(1)).close();
        }
        assertEquals(3, assets);

        // the image is downloaded and set into the page once it is loaded
        page.getWebViewClient().onPageFinished(webView, "http://m.news.example/");
        String src = activity.information.getImages().get(0).getSrc();
        // The download is started from onPageFinished. The test waits for the resulting setImage
        // call for image 0, which must point at a local file URL.
        Await.until("image set", () -> String.valueOf(page.getLastEvaluatedJavascript()).startsWith("javascript:setImage(0,'file://"));
        // Cuts the image URL down to the part from /files/ onward. For example, a src ending in
        // /files/a.jpg must appear as /files/a.jpg among the server's paths.
        assertTrue(server.paths().toString(), server.paths().contains(src.substring(src.indexOf("/files/"))));

        // a link in the article opens the web page screen
        String link = activity.information.getLinks().get(0).getHref();
        // A true return means the client handled the link itself instead of letting the WebView
        // navigate to it.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, link));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("url"));

        // Pausing and stopping ends the reading session. An event with opType 60004 whose target
        // is the article id must then be stored.
        controller.pause().stop();
        Await.until("reading time tracked", () -> ObjectBoxManager.getBoxStore().boxFor(TrackEvent.class).getAll().stream()
                .anyMatch(e -> e.getOpType() == 60004 && String.valueOf(id).equals(e.getOpTarget())));
    }

    /** ralvalor://viewimage/N opens the viewer on image N (1-based page N + 1); swiping turns the page. */
    @Test
    public void tappingAnImageOpensTheViewerOnThatImage() throws Exception {
        NewsDetailActivity activity = openArticleFromNewsChannel(2).get();
        WebView webView = activity.findViewById(R.id.wv_content);
        assertEquals(2, activity.information.getImages().size());
        // The index in the URL is zero-based, so viewimage/1 opens the second of the two images
        // and the viewer shows page 2 of 2.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "ralvalor://viewimage/1");
        shadowOf(Looper.getMainLooper()).idle();
        ImageViewerFragment viewer = (ImageViewerFragment) activity.getSupportFragmentManager().findFragmentByTag("ZQImageViewer");
        TextView page = viewer.getView().findViewById(R.id.tv_page);
        assertEquals("2", page.getText().toString());
        assertEquals("2", ((TextView) viewer.getView().findViewById(R.id.tv_total_page)).getText().toString());
        ((ViewPager) viewer.getView().findViewById(R.id.vp_image)).setCurrentItem(0);
        // The label is read without idling the looper, so it must update directly on the page
        // switch.
        assertEquals("1", page.getText().toString());
    }
}

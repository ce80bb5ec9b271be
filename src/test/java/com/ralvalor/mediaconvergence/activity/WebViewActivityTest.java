/*
 * Drives WebViewActivity through a link opened from a news article: the article's WebViewClient is
 * handed the link, and the Intent it starts is reused to build three separate activities, one each
 * for back navigation, the close button and the JavaScript bridge. The bridge part passes a
 * channel item's JSON to JsInterface.getShareInfo and shares it through the ShareDialog. It checks
 * the recorded platform, title and link and the server's share count, then ends the activity with
 * the page's JTN_close_web command. setUp gives each test a fresh server from ServerHosts and
 * calls Platform.resetStandIn before any share is made.
 */
package com.ralvalor.mediaconvergence.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.dialog.ShareDialog;
import com.ralvalor.stubserver.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = ServerHosts.fresh();
        Platform.resetStandIn();
    }

    /**
     * A link of an article (news channel) opens the server's H5 page; back walks its history, close and the page's JTN_close_web end it;
     * the share button shares the item whose share info the page handed over.
     */
    @Test
    public void theLinkedPageGoesBackThroughItsHistoryClosesOnCloseOrOnThePagesCommandAndSharesItsItem() throws Exception {
        NewsDetailActivity article = NewsDetailActivityTest.openArticleFromNewsChannel(1).get();
        WebView articlePage = article.findViewById(R.id.wv_content);
        String link = article.information.getLinks().get(0).getHref();
        // Calling shouldOverrideUrlLoading directly acts like a tap on the link; the article
        // answers by starting an activity, whose Intent is read back on the next line.
        shadowOf(articlePage).getWebViewClient().shouldOverrideUrlLoading(articlePage, link);
        Intent intent = shadowOf(article).getNextStartedActivity();

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf((WebView) activity.findViewById(R.id.zq_webview));
        assertEquals(link, page.getLastLoadedUrl());
        assertEquals("网页", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        // Two history entries are pushed so the first back press has somewhere to go: it calls
        // goBack once and leaves the activity open.
        page.pushEntryToHistory(link);
        page.pushEntryToHistory(link + "&page=2"); // the user followed a link in the page
        activity.findViewById(R.id.ib_back).performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        activity.findViewById(R.id.ib_back).performClick();
        assertTrue("no history left: back closes", activity.isFinishing());

        // Each scenario builds a new activity from the same Intent, because the first one is
        // already finishing.
        WebViewActivity closed = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        closed.findViewById(R.id.tv_title_close).performClick();
        assertTrue(closed.isFinishing());

        WebViewActivity bridged = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The bridge is looked up under the name AndroidOBJ and cast to its JsInterface type, so
        // its methods can be called the way the page's script would call them.
        WebViewActivity.JsInterface js = (WebViewActivity.JsInterface) shadowOf((WebView) bridged.findViewById(R.id.zq_webview))
                .getJavascriptInterface("AndroidOBJ");
        JSONObject item = ApiClient.getApi().fetchFZBChannelContent(3, 70, 10, 1, 1).blockingFirst().getJSONArray("list").getJSONObject(0);
        int id = item.getInt("content_id");
        // The count is read before sharing so the later wait checks for exactly one more share.
        int sharesBefore = server.shareCount(id);
        js.getShareInfo(item.toString()); // as the page's script hands it over
        bridged.findViewById(R.id.ib_top_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 of the sheet's platform list is expected to be WeChat Moments, as the next
        // assertion checks.
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        ((RecyclerView) sheet.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(WechatMoments.NAME, Platform.getLastSharePlatform());
        assertEquals(item.getString("title"), Platform.getLastShareParams().getTitle());
        // The shared URL must equal the shareLink the detail endpoint returns for this id with 3
        // as its second argument.
        assertEquals(ApiClient.getApi().obtainNewsDetail(id, 3).blockingFirst().getJSONObject("content").getString("shareLink"),
                Platform.getLastShareParams().getUrl());
        // The share reaches the server asynchronously, so Await.until polls instead of asserting
        // at once.
        Await.until("share counted", () -> server.shareCount(id) == sharesBefore + 1);

        js.js_to_native("JTN_close_web");
        // The looper is idled so any work the command posts to the main thread has run before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bridged.isFinishing());
    }
}

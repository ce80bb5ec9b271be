/*
 * Shows one news article in a WebView. The article id from the Intent's news extra is sent to the
 * server, and the returned content becomes an HTML page whose link and image placeholders are
 * replaced by markup. Images are then downloaded one by one and pushed into the page through a
 * JavaScript setImage call. Because downloads can finish before the page does, pageLoaded and
 * pendingImages hand finished images to onPageFinished. Image taps open a viewer, other links open
 * WebViewActivity, the right button shares the article, and onStop records a tracking event.
 */
package com.ralvalor.mediaconvergence.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.mob.MobSDK;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.bean.information.Image;
import com.ralvalor.mediaconvergence.bean.information.Information;
import com.ralvalor.mediaconvergence.bean.information.Link;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.dialog.ShareDialog;
import com.ralvalor.mediaconvergence.common.util.DensityUtil;
import com.ralvalor.mediaconvergence.common.util.ImageDownloader;
import com.ralvalor.mediaconvergence.fragment.ImageViewerFragment;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsDetailActivity extends BaseActivity {

    @BindView(R.id.wv_content)
    WebView wv_content;

    /**
     * Read later by onStop and onTitleRightClick, which only run once onCreate has passed its null
     * check.
     */
    private NewsBean newsBean;
    /**
     * Parsed article; it is null until the detail request succeeds and is read when an image link
     * is tapped.
     */
    Information information;

    /**
     * Maps image index to local file URI for downloads that finished before the page loaded;
     * onPageFinished replays them.
     */
    SparseArray<String> pendingImages = new SparseArray<>();
    /**
     * Set once the WebView reports the page finished; it decides whether a download is pushed at
     * once or queued.
     */
    boolean pageLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        // Without the extra there is nothing to load. Finishing inside onCreate skips onStart
        // through onStop, so onStop never meets a null newsBean, and onDestroy sees a null
        // wv_content because binding has not run.
        if (getIntent().getParcelableExtra("news") == null) {
            finish();
            return;
        }

        newsBean = getIntent().getParcelableExtra("news");

        // The inherited rightTextView is shown with the share icon at its left.
        rightTextView.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_news_detail_share);
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // Binding must come before the settings below, since it assigns wv_content.
        ButterKnife.bind(this);
        wv_content.getSettings().setSupportZoom(true);
        wv_content.getSettings().setBuiltInZoomControls(true);
        wv_content.getSettings().setDisplayZoomControls(false);
        wv_content.getSettings().setAllowFileAccess(true);
        // JavaScript is needed for information.js and for the setImage calls this class makes.
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_content.getSettings().setDomStorageEnabled(true);
        wv_content.getSettings().setDatabaseEnabled(true);
        // The suffix is appended directly to the default user agent, with no separating space.
        wv_content.getSettings().setUserAgentString(wv_content.getSettings().getUserAgentString() + "ZQAndroid");

        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Set before replaying, so downloads finishing from here on go straight to the
                // page.
                pageLoaded = true;
                for (int i = 0; i < pendingImages.size(); i++) {
                    String uri = pendingImages.keyAt(i) + ",'" + pendingImages.valueAt(i) + "');";
                    String script = "javascript:setImage(" + uri;
                    boolean invoked = false;
                    // evaluateJavascript exists from KitKat; on older versions, or if it throws,
                    // the same script is run by loading it as a javascript: URL.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        try {
                            wv_content.evaluateJavascript(script, null);
                            invoked = true;
                        } catch (Exception ignored) {
                        }
                    }
                    if (!invoked) {
                        wv_content.loadUrl(script);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The prefix is matched case-insensitively but cut by its length of 21 characters,
                // and the rest is read as a decimal index; a URL ending in viewimage/3 opens the
                // viewer at image 3 of information's list.
                if (url.toLowerCase().startsWith("ralvalor://viewimage/")) {

                    String indexStr = url.substring(21);
                    ImageViewerFragment fragment = ImageViewerFragment.newInstance((ArrayList<Image>) information.getImages(), Integer.valueOf(indexStr));
                    fragment.show(getSupportFragmentManager(), "ZQImageViewer");
                } else if (!super.shouldOverrideUrlLoading(view, url)) {
                    Intent intent = new Intent(MobSDK.getContext(), WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "网页");
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
            }
        });

        // Detail request tied to the activity's lifecycle, with results handled on the main
        // thread.
        ApiClient.getApi().obtainNewsDetail(newsBean.getId(), 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe(new DefaultObserver<JSONObject>() {
                    @Override
                    public final void onNext(JSONObject value) {
                        super.onNext(value);

                        // Parsing can yield null, in which case nothing is loaded into the
                        // WebView.
                        information = Information.parseInformation(value.optJSONObject("content"));
                        if (information != null) {
                            // Title and publish time are HTML-escaped before being placed in the
                            // header paragraphs.
                            String html = "<p id='title'>" + escapeHtml(information.getTitle()) + "</p>";
                            html += "<p id='summary'>";
                            html += "<span id='publish-time'>" + escapeHtml(information.getAddTime()) + "</span>";
                            html += "</p>";
                            String content = information.getContent();
                            List<Link> links = information.getLinks();
                            if (links != null && links.size() > 0) {
                                for (int i = 0; i < links.size(); i++) {
                                    Link link = links.get(i);
                                    if (link != null) {
                                        // String.replace swaps every occurrence of the link's
                                        // placeholder text in the body for an anchor paragraph
                                        // with an escaped href and title.
                                        content = content.replace(link.getRef(),
                                                "<p><a href='" + escapeHtml(link.getHref()) + "'><span class='link'>" + escapeHtml(link.getTitle()) + "</span></a></p>");
                                    }
                                }
                            }
                            List<Image> images = information.getImages();
                            if (images != null && images.size() > 0) {
                                for (int i = 0; i < images.size(); i++) {
                                    Image image = images.get(i);
                                    if (image != null) {
                                        // The final copy of the index lets the download callback,
                                        // which may run later, target the matching img element.
                                        final int index = i;
                                        // The anchor's URL carries the index that
                                        // shouldOverrideUrlLoading parses, and the img id embeds
                                        // the same index.
                                        String imgContent = "<p><a href='ralvalor://viewimage/" + index + "'><img id='image" + index + "' class='";
                                        // Images narrower than two thirds of the screen keep their
                                        // own size; if dp2px turns 200 + 24 into 448 px on a 1080
                                        // px screen, 448 < 720 selects image-actualsize, while a
                                        // wider image gets image-fullsize.
                                        if (DensityUtil.dp2px(image.getWidth() + 24) < (DensityUtil.getScreenWidth() * 2 / 3)) {
                                            imgContent += "image-actualsize";
                                        } else {
                                            imgContent += "image-fullsize";
                                        }
                                        // Every image starts as a bundled placeholder cover until
                                        // its download arrives.
                                        imgContent += "' src='file:///android_asset/game_default_cover_image.png'/></a>";
                                        if (!TextUtils.isEmpty(image.getAlt())) {
                                            imgContent += "<span class='image-title' id='image-title" + index + "'>" + escapeHtml(image.getAlt()) + "</span>";
                                        }
                                        imgContent += "</p>";
                                        content = content.replace(image.getRef(), imgContent);
                                        // The source URL gets a query carrying the image's width
                                        // and height; a failed download leaves the placeholder,
                                        // since onFailureImpl does nothing.
                                        ImageDownloader.download(image.getSrc() + "?imageView2/1/w/" + image.getWidth() + "/h/" + image.getHeight() + "/ignore-error/1", new ImageDownloader.ImageDownloadCallback(MobSDK.getContext()) {
                                            @Override
                                            public final void onDownloaded(File image) {
                                                // wv_content is null once onDestroy has run, so
                                                // downloads arriving later are dropped.
                                                if (wv_content != null) {
                                                    // Uses the same script format and fallback as
                                                    // onPageFinished.
                                                    if (pageLoaded) {
                                                        String uri = index + ",'file://" + image.getAbsolutePath() + "');";
                                                        String script = "javascript:setImage(" + uri;
                                                        boolean invoked = false;
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                            try {
                                                                wv_content.evaluateJavascript(script, null);
                                                                invoked = true;
                                                            } catch (Exception ignored) {
                                                            }
                                                        }
                                                        if (!invoked) {
                                                            wv_content.loadUrl(script);
                                                        }
                                                    } else {
                                                        // the page is not ready yet, the image is set in onPageFinished
                                                        pendingImages.put(index, "file://" + image.getAbsolutePath());
                                                    }
                                                }
                                            }

                                            @Override
                                            public final void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

                                            }
                                        });
                                    }
                                }
                            }
                            String source = "<p id='footer'><span id='source'>来源：" + information.getSource() + "</span></p>";
                            // Header, body, stylesheet and script are loaded as one document under
                            // a fixed http base URL, with the stylesheet and script taken from the
                            // app's assets and placed after the content.
                            wv_content.loadDataWithBaseURL("http://m.news.example/", html + content + "<link rel='stylesheet' type='text/css' href='file:///android_asset/information.css'/><script type='text/javascript' src='file:///android_asset/information.js'></script>", "text/html", "UTF-8", null);
                        }
                    }

                    // A failed request shows the error message and closes the screen.
                    @Override
                    public final void onError(Throwable e) {
                        super.onError(e);
                        showToast(e.getMessage());
                        finish();
                    }
                });
    }

    /**
     * String.valueOf lets any value be escaped; htmlEncode also encodes quotes, which matters
     * because the attributes built here are single-quoted.
     */
    private static String escapeHtml(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Holds the resume timestamp, and after onStop the milliseconds spent since the last resume.
     */
    private long resumeTime;

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public final void onTitleRightClick() {
        ShareDialog dialog = new ShareDialog(this);
        dialog.setShareData(newsBean, 4, 0);
        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resumed at 10000 ms and stopped at 25000 ms leaves 15000.
        resumeTime = System.currentTimeMillis() - resumeTime;
        // The event carries the article id and its channel id as strings.
        TrackEvent event = new TrackEvent();
        event.setOpPlace(111);
        event.setOpTarget(String.valueOf(newsBean.getId()));
        event.setOpTargetOther(String.valueOf(newsBean.getChannelId()));
        event.setOpType(60004);
        TrackReporter.record(event);
    }

    @Override
    public void onDestroy() {
        // wv_content is null when onCreate finished early. The view is cleared and destroyed
        // before super.onDestroy, and nulling it lets pending download callbacks see that the page
        // is gone.
        if (wv_content != null) {
            wv_content.removeAllViews();
            wv_content.destroy();
            wv_content = null;
        }
        super.onDestroy();
    }
}

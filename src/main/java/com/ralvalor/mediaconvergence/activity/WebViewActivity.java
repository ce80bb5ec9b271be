/*
 * Shows a web page in RalvalorWebView with a title bar, an optional share button and a close
 * button. The URL, title, origin and share flag come from intent extras. Page JavaScript reaches
 * the app through a bridge named AndroidOBJ: getShareInfo stores the data that the share button
 * later reads, and js_to_native passes commands on toward onJsCommand. Back walks the web history
 * before leaving, and leaving a page opened with from set to Launch reopens MainActivity.
 */
package com.ralvalor.mediaconvergence.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.dialog.ShareDialog;
import com.ralvalor.mediaconvergence.common.widget.RalvalorWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：webview载体
 */
public class WebViewActivity extends BaseActivity implements RalvalorWebView.WebViewJsListener {

    private Context context;

    @BindView(R.id.zq_webview)
    RalvalorWebView mWebView;
    @BindView(R.id.top_title)
    TextView mTitleText;
    @BindView(R.id.tv_title_close)
    TextView mTvTitleClose;

    /**
     * Share data the page posts through getShareInfo. It stays null until the page calls that
     * method, and a later parse failure keeps the earlier value.
     */
    private JSONObject shareInfo;

    /**
     * Only the value Launch changes behaviour, in onBackPressed.
     */
    private String from;//网页来源

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.webview_activity);

        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        from = getIntent().getStringExtra("from");
        // The share button is shown unless the caller passes showShare as false.
        boolean showShare = getIntent().getBooleanExtra("showShare", true);

        mTitleText.setText(title);
        ImageButton shareButton = findViewById(R.id.ib_top_share);
        shareButton.setVisibility(showShare ? View.VISIBLE : View.GONE);

        mWebView.loadUrl(url);
        mWebView.requestFocusFromTouch();

        // Pinch zoom is on, but the on-screen zoom buttons are hidden. The wide viewport lets
        // pages use their own viewport width.
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setUseWideViewPort(true);

        // Page scripts call the methods of this object under the name AndroidOBJ.
        mWebView.setJSInterface("AndroidOBJ", new JsInterface(mWebView));

        // 设置js调原生函数接口的监听处理器
        mWebView.setJSToNativeHandler(this);
    }

    @OnClick(R.id.ib_top_share)
    void onShareClick() {
        // Builds the dialog from shareInfo as the page last set it. That value is null if the page
        // never called getShareInfo.
        ShareDialog dialog = new ShareDialog(this);
        dialog.setShareData(JsonListParser.parseObject(shareInfo, NewsBean.class), 4, 0);
        dialog.show();
    }

    @OnClick(R.id.ib_back)
    public void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's own history; the screen closes only when there
        // is none left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            //如果时从启动图跳转过来，回到界面点击返回键要返回首页
            if (from != null && from.equals("Launch")) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    @OnClick(R.id.tv_title_close)
    void onClickClose() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The web view is destroyed before the cookies are cleared.
        mWebView.destroy();

        // On versions before Lollipop, createInstance must run before
        // CookieSyncManager.getInstance is called below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //当SDK版本小于21(android 5.0)调用
            CookieSyncManager.createInstance(this);
        }
        // All cookies, session and persistent, are removed whenever this screen is destroyed, and
        // sync flushes the removal to storage.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public final boolean onJsCommand(String commandName) throws JSONException {
        switch (commandName) {
            case "JTN_close_web":
                finish();
                return true;

            default:
                break;
        }

        return false;
    }

    /**
     * The bridge object exposed to page JavaScript. The WebView calls its annotated methods on a
     * background thread, not the main thread.
     */
    final class JsInterface extends RalvalorWebView.JsInterfaceBase {

        public JsInterface(RalvalorWebView webView) {
            super(webView);
        }


        //安卓4.2以上js方法需要添加该注解为，否则无法调用
        @JavascriptInterface
        public final void js_to_native(String message) {
            // Hands the raw message, with an empty first argument, to dispatchJsToNative in the
            // base class.
            super.dispatchJsToNative("", message);
        }

        @JavascriptInterface
        public final void getShareInfo(String shareInfoStr) {
            try {
                // Malformed JSON is only logged, and shareInfo keeps its previous value.
                shareInfo = new JSONObject(shareInfoStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

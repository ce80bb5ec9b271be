/*
 * Shows a fixed web page in a WebView with zoom, file access, JavaScript, DOM storage and the
 * database API enabled. The page is loaded in initView, and lazyLoad does nothing.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ralvalor.mediaconvergence.R;

public class MallFragment extends LazyLoadFragment {
    @BindView(R.id.wv_content)
    WebView wv_content;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall;
    }

    @Override
    public void initView() {
        // Built-in zoom is on but the on-screen zoom buttons are hidden, so the page zooms by
        // gesture only.
        wv_content.getSettings().setSupportZoom(true);
        wv_content.getSettings().setBuiltInZoomControls(true);
        wv_content.getSettings().setDisplayZoomControls(false);
        wv_content.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据

        // JavaScript may open windows without a user gesture, and DOM storage lets the page keep
        // local state.
        wv_content .getSettings().setJavaScriptEnabled(true);
        wv_content .getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_content.getSettings().setDomStorageEnabled(true);     // 开启 DOM storage API 功能
        wv_content.getSettings().setDatabaseEnabled(true);

        String url;
        url = "https://mall-web.example/assets/microfilm/";
        wv_content.loadUrl(url);
        wv_content.requestFocusFromTouch();
        wv_content.getSettings().setUseWideViewPort(true);
        // The client overrides only the SSL error callback, and that override just calls
        // WebViewClient's own handling.
        WebViewClient client = new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        };
        wv_content.setWebViewClient(client);

    }

    @Override
    public void lazyLoad() {
    }
}

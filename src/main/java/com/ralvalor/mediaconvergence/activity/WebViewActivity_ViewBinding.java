/*
 * Connects WebViewActivity's layout to its fields and click methods. The constructor looks up the
 * close text, web view and title by id and attaches click listeners to close, back and share that
 * call the activity's handlers. It also keeps those three views so unbind can detach their
 * listeners. unbind clears the fields and listeners and may run only once.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.RalvalorWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View closeView;

  private View backView;

  private View shareView;

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_title_close, "field 'mTvTitleClose' and method 'onClickClose'");
    target.mTvTitleClose = Utils.castView(view, R.id.tv_title_close, "field 'mTvTitleClose'", TextView.class);
    closeView = view;
    // DebouncingOnClickListener drops repeat clicks that come before the main thread has handled
    // the previous one, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickClose();
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.zq_webview, "field 'mWebView'", RalvalorWebView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onBackClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_top_share, "method 'onShareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: it is cleared first, so a second unbind throws
    // IllegalStateException instead of touching nulled views.
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleClose = null;
    target.mWebView = null;
    target.mTitleText = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}

/*
 * Shows an error state as an image above a text line. Each constructor inflates the layout into
 * this view, binds the image and text views, then attaches a ReloadClickListener to the image, so
 * binding must come before that last step. showError and showNetworkError both make the layout
 * visible and set the networkError flag, which decides whether a click on the image reaches the
 * listener given to setOnReloadListener.
 */
package com.ralvalor.mediaconvergence.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.mediaconvergence.R;

public class StatusLayout extends ConstraintLayout {

  @BindView(R.id.iv_status)
  ImageView ivStatus;
  @BindView(R.id.tv_error) TextView tvError;

  OnReloadListener reloadListener;
  // Reload on click is only offered while a network error is shown
  boolean           networkError;

  public StatusLayout(Context context) {
    super(context);
    init(context);
  }

  public StatusLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater.from(context)
                  .inflate(R.layout.status_layout, this);
    ButterKnife.bind(this);
    ivStatus.setOnClickListener(new ReloadClickListener(this));
  }

  public final void showError(String error) {
    setVisibility(VISIBLE);

    ivStatus.setImageResource(R.drawable.ic_status_data_error);
    tvError.setText(error);
    // Clearing the flag means a click on a data-error image never triggers a reload.
    networkError = false;
  }

  public final void showNetworkError() {
    setVisibility(VISIBLE);

    networkError = true;
    ivStatus.setImageResource(R.drawable.ic_status_net_error);
    // The message text is fixed here rather than passed in.
    tvError.setText("网络出错请重试");
  }

  public void setOnReloadListener(OnReloadListener reloadListener) {
    this.reloadListener = reloadListener;
  }

  public interface OnReloadListener {
    void onReload();
  }
}

/*
 * Calls the status layout's reload callback on click only when a callback is set and a network
 * error is being shown; any other click is ignored.
 */
package com.ralvalor.mediaconvergence.common.widget;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
  private final StatusLayout statusLayout;

  @Override public final void onClick(View ignored) {
    if (statusLayout.reloadListener != null && statusLayout.networkError) {
      statusLayout.reloadListener.onReload();
    }
  }

  ReloadClickListener(StatusLayout statusLayout) {
    this.statusLayout = statusLayout;
  }
}

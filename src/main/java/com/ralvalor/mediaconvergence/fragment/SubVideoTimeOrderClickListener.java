/*
 * Twin of the count-order listener, with orderType 1 and the label colors swapped. Between them,
 * orderType stays 1 or 2 once either label has been tapped.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * Click handler for the time-order label. It holds the fragment so it can change that fragment's
 * order state and label colors.
 */
final class SubVideoTimeOrderClickListener implements View.OnClickListener {
  private final SubVideoFragment fragment;

  @Override
  public final void onClick(View view) {
    Log.d("text", "tvOrderTime onclick extOrder" + fragment.orderType);
    // switch to ordering by time and reload, unless already active
    if (fragment.orderType != 1) {
      // The colors mirror the new state: the count label is greyed and the time label is
      // highlighted before orderType becomes 1.
      fragment.tvOrderCount.setTextColor(Color.parseColor("#666666"));
      fragment.tvOrderTime.setTextColor(Color.parseColor("#FF0034"));
      fragment.orderType = 1;
      // Runs after orderType changes, so a refresh that reads it uses 1. A starting value other
      // than 1 or 2, such as 0, lets the first tap on either label apply.
      fragment.refreshLayout.autoRefresh();
    }
  }

  SubVideoTimeOrderClickListener(SubVideoFragment fragment) {
    this.fragment = fragment;
  }
}

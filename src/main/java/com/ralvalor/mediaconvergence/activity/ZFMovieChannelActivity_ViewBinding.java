/*
 * Assigns ZFMovieChannelActivity's list, refresh layout and status layout fields from the inflated
 * layout, and fails if an id is missing or has another view type. unbind nulls those fields again.
 * target doubles as the bound flag: unbind clears it first, so a second call throws
 * IllegalStateException.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

public class ZFMovieChannelActivity_ViewBinding implements Unbinder {
  private ZFMovieChannelActivity target;

  public ZFMovieChannelActivity_ViewBinding(ZFMovieChannelActivity target, View source) {
    this.target = target;

    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    ZFMovieChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.refreshLayout = null;
    target.statusLayout = null;
  }
}

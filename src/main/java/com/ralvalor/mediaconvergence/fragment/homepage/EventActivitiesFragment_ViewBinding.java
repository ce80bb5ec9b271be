/*
 * Fills the event fragment's three view fields from the inflated layout and clears them on unbind.
 * The constructor looks up each view by id and type. unbind nulls those fields and its own target,
 * so any later call returns early.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

public class EventActivitiesFragment_ViewBinding implements Unbinder {
  private EventActivitiesFragment target;

  public EventActivitiesFragment_ViewBinding(EventActivitiesFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local before nulling the field lets the fields be cleared once, and it
    // makes a second unbind a no-op.
    EventActivitiesFragment target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
    target.statusLayout = null;
  }
}

package com.ralvalor.mediaconvergence.fragment.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.c;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

public class EventActivitiesFragment_ViewBinding implements Unbinder {
  private EventActivitiesFragment target;

  public EventActivitiesFragment_ViewBinding(EventActivitiesFragment target, View source) {
    this.target = target;

    target.rvList = c.a(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = c.a(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusLayout = c.a(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }
}

/*
 * Reruns a past search when a history entry is tapped. The term is put into the search box and
 * searched again, the tap is reported to tracking, and the soft keyboard is hidden.
 */
package com.ralvalor.mediaconvergence.activity;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvalor.mediaconvergence.adapter.BaseHeaderFooterAdapter;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

final class SearchHistoryItemListener implements BaseHeaderFooterAdapter.OnItemClickListener {
  private final SearchActivity activity;

  /**
   * 点击搜索历史项
   */
  @Override
  public final void onItemClick(int index) {
    SearchActivity searchActivity = this.activity;
    searchActivity.cetSearch.setText(searchActivity.searchHistoryAdapter.getItem(index));
    searchActivity.requestSearch(searchActivity.searchHistoryAdapter.getItem(index), true);

    // A tracking event with fixed place and type codes records this history tap.
    TrackEvent trackEvent = new TrackEvent();
    trackEvent.setOpPlace(201);
    trackEvent.setOpType(30001);
    TrackReporter.record(trackEvent);

    //点击搜索隐藏键盘
    InputMethodManager imm = (InputMethodManager) searchActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // 得到InputMethodManager的实例
    if (imm.isActive()) {
      // 如果开启
      View currentFocus = searchActivity.getCurrentFocus();
      // The focused view can be null when nothing has focus, and its window token can be null when
      // it is detached, so each is checked before hiding the keyboard.
      if (currentFocus != null) {
        IBinder iBinder = currentFocus.getWindowToken();
        if (iBinder != null) {
          imm.hideSoftInputFromWindow(iBinder, 0);// 关闭软键盘
        }
      }
    }
  }

  SearchHistoryItemListener(SearchActivity activity) {
    this.activity = activity;
  }
}

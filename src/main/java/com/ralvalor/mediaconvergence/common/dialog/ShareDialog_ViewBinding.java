/*
 * Binds ShareDialog's RecyclerView and routes taps on the cancel view to onCancelClick through a
 * debouncing listener. unbind clears the target and the recycler field and removes that listener.
 * The constructor runs from ButterKnife.bind(this) in the dialog's onCreate, after setContentView.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  /**
   * Kept so unbind can detach the cancel view's click listener.
   */
  private View viewSource;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    viewSource = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    // Filters out rapid repeat taps before forwarding to onCancelClick.
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onCancelClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A null target means the binding was already cleared, so this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewSource.setOnClickListener(null);
  }
}

/*
 * Connects AnnouncementDialog to its inflated layout when ButterKnife.bind(this, rootView) runs.
 * It assigns the text and close views to the dialog's fields and routes clicks on both agreement
 * links to onClickText. unbind undoes all of this and may be called only once.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class AnnouncementDialog_ViewBinding implements Unbinder {
  private AnnouncementDialog target;

  /**
   * Kept so unbind can detach the click listener from the user-rule view.
   */
  private View viewSource;

  /**
   * Kept so unbind can detach the click listener from the privacy-rule view.
   */
  private View viewSource1;

  @UiThread
  public AnnouncementDialog_ViewBinding(final AnnouncementDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type.
    target.tvPrivacyContent = Utils.findRequiredViewAsType(source, R.id.tv_privacy_content, "field 'tvPrivacyContent'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewSource = Utils.findRequiredView(source, R.id.tv_user_rule, "method 'onClickText'");
    // The debouncing listener filters out rapid repeat taps before doClick forwards the view to
    // the dialog.
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickText(v);
      }
    });
    viewSource1 = Utils.findRequiredView(source, R.id.tv_privacy_rule, "method 'onClickText'");
    viewSource1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickText(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementDialog target = this.target;
    // A null target marks the binding as already cleared, so a second unbind fails loudly instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrivacyContent = null;
    target.ivClose = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}

/*
 * Assigns six views of the privacy agreement layout to PrivacyAgreementDialog's fields when
 * ButterKnife.bind runs. Each view is checked for presence and type by findRequiredViewAsType.
 * unbind sets all six back to null. No click handlers are bound here; the dialog attaches its own
 * after binding.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class PrivacyAgreementDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the binding cleared.
   */
  private PrivacyAgreementDialog target;

  @UiThread
  public PrivacyAgreementDialog_ViewBinding(PrivacyAgreementDialog target, View source) {
    this.target = target;

    // Any of these lookups throws if its id is missing from the layout or the view has a different
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrivacyContent = Utils.findRequiredViewAsType(source, R.id.tv_privacy_content, "field 'tvPrivacyContent'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvPrivacyRule = Utils.findRequiredViewAsType(source, R.id.tv_privacy_rule, "field 'tvPrivacyRule'", TextView.class);
    target.tvOnlyBrowse = Utils.findRequiredViewAsType(source, R.id.tv_only_browse, "field 'tvOnlyBrowse'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyAgreementDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind is rejected by the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvPrivacyContent = null;
    target.llBottom = null;
    target.tvPrivacyRule = null;
    target.tvOnlyBrowse = null;
    target.tvAgree = null;
  }
}

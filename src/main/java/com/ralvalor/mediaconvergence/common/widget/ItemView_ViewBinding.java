/*
 * Binds the required TextView tv_item_text into ItemView's tvItemText field and clears it on
 * unbind; further unbind calls return early.
 */
package com.ralvalor.mediaconvergence.common.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class ItemView_ViewBinding implements Unbinder {
  private ItemView target;

  public ItemView_ViewBinding(ItemView target, View source) {
    this.target = target;

    target.tvItemText = Utils.findRequiredViewAsType(source, R.id.tv_item_text, "field 'tvItemText'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemView target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.tvItemText = null;
  }
}

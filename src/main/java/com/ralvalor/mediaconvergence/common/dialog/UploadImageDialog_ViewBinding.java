/*
 * Wires the three option views of UploadImageDialog to its onClick through debouncing click
 * listeners. It keeps each view so unbind can detach the listener and drop the reference. All
 * three views are required, so a missing id fails when the binding is built.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class UploadImageDialog_ViewBinding implements Unbinder {
  private UploadImageDialog target;

  /**
   * These view fields are kept only so unbind can remove their listeners.
   */
  private View takePhotoView;

  private View selectAlbumView;

  private View cancelView;

  public UploadImageDialog_ViewBinding(final UploadImageDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_take_photo, "method 'onClick'");
    takePhotoView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // handled, then forwards to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_album, "method 'onClick'");
    selectAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UploadImageDialog target = this.target;
    // Once target is null, later calls return at once, so unbind can safely run twice.
    if (target == null) {
      return;
    }
    this.target = null;


    // Removing the listeners stops taps from reaching a dialog that has been unbound.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    selectAlbumView.setOnClickListener(null);
    selectAlbumView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

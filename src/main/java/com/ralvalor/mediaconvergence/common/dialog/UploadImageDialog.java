/*
 * Bottom dialog offering take photo, pick from album or cancel. A tap is passed to an optional
 * PickListener, and any of the three taps then closes the dialog.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.util.DensityUtil;

/**
 * 选择图片
 **/
public class UploadImageDialog extends BottomDialog {

  public interface PickListener {
    void onTakePhoto();
    void onSelectAlbum();
  }

  /**
   * Optional; when null, each tap only dismisses the dialog.
   */
  public PickListener listener;

  /**
   * Private; instances come from newInstance.
   */
  private UploadImageDialog(Context context) {
    super(context);
  }

  public static UploadImageDialog newInstance(Context context) {
    return new UploadImageDialog(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A transparent window background leaves only the layout's own drawing visible.
    getWindow().setBackgroundDrawableResource(R.color.transparent);
    setContentView(R.layout.dialog_upload_image);
    // Sets the inherited dialogHeight to 194 dp converted to pixels.
    dialogHeight = DensityUtil.dp2px(194.0F);
    // Binding runs after setContentView so the three click targets exist.
    ButterKnife.bind(this);
  }

  @OnClick({R.id.tv_take_photo, R.id.tv_select_album, R.id.tv_cancel})
  void onClick(View view) {
    if (listener != null) {
      if (view.getId() == R.id.tv_take_photo) {
        listener.onTakePhoto();
      } else if (view.getId() == R.id.tv_select_album) {
        listener.onSelectAlbum();
      } else if (view.getId() == R.id.tv_cancel) {
      }
    }
    // Cancel reaches here too; it has no callback and only dismisses.
    dismiss();
  }
}

/*
 * Starts the update download when the app may install packages; otherwise it sends the user to the
 * system screen that grants that permission.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.ralvalor.mediaconvergence.common.UpdateService;

/**
 * 后台下载
 */
final class UpdateNowClickListener implements View.OnClickListener {
  private final UpdateDialog dialog;

  @Override
  public final void onClick(View view) {
    // Before Android O there is no per-app install permission to check, so the download path is
    // always taken; from O on, canRequestPackageInstalls decides.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || dialog.getActivity()
        .getPackageManager()
        .canRequestPackageInstalls()) {
      dialog.dismiss();

      // The download details from the dialog's updateInfo travel to UpdateService as intent
      // extras.
      Intent intent = new Intent(dialog.getActivity(), UpdateService.class);
      intent.putExtra("url", dialog.updateInfo.url);
      intent.putExtra("version", dialog.updateInfo.version);
      intent.putExtra("content", dialog.updateInfo.content);
      intent.putExtra("size", dialog.updateInfo.size);
      dialog.getActivity().startService(intent);
      Toast.makeText(dialog.getActivity(), "正在后台下载", Toast.LENGTH_SHORT).show();
    } else {
      //没有未知应用管理权限，让用户手动开启
      Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
      // The package URI points the settings screen at this app's own entry.
      Uri uri = Uri.parse("package:" + dialog.getActivity().getPackageName());
      intent.setData(uri);
      // Request code 1002 lets the activity recognise the result when the user returns; the dialog
      // stays open on this path.
      dialog.getActivity().startActivityForResult(intent, 1002);
    }
  }

  UpdateNowClickListener(UpdateDialog dialog) {
    this.dialog = dialog;
  }
}

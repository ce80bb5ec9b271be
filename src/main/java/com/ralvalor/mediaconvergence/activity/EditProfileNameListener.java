/*
 * Checks the nickname confirmed in the text dialog. When it is not empty, it is handed to the
 * activity's updateProfile as a one-entry map under the key name.
 */
package com.ralvalor.mediaconvergence.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.ralvalor.mediaconvergence.common.dialog.EditTextDialogFragment;

import java.util.HashMap;
import java.util.Map;

final class EditProfileNameListener implements EditTextDialogFragment.TextConfirmListener {
    private final EditProfileActivity activity;

    EditProfileNameListener(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public final void onTextConfirmed(String name) {
        EditProfileActivity editProfileActivity = this.activity;
        // Null or empty text shows a toast and sends nothing. Text made only of spaces still
        // passes.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(editProfileActivity, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        editProfileActivity.updateProfile(params);
    }
}

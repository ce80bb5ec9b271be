/*
 * Shows an update prompt with the release description, a close icon and an update-now button. The
 * back key and outside taps cannot dismiss it. The UpdateInfo given to the constructor is written
 * as JSON in onSaveInstanceState and read back in onCreate, so it is available again before
 * onCreateView reads its description. Close and update-now taps go to UpdateDismissClickListener
 * and UpdateNowClickListener, each given this dialog.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.model.UpdateInfo;

public class UpdateDialog extends DialogFragment {

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tv_update_content)
    TextView tvUpdateContent;

    @BindView(R.id.tv_update_now)
    TextView tvUpdateNow;

    UpdateInfo updateInfo;

    private View rootView;

    public UpdateDialog(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    /** Used by the system to recreate the dialog, which takes updateInfo back from its saved state. */
    public UpdateDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated instance has saved state; on first creation the constructor's value
        // stays. If the key is absent, getString gives null and Gson returns null for it.
        if (savedInstanceState != null) {
            updateInfo = new Gson().fromJson(savedInstanceState.getString("updateInfo"), UpdateInfo.class);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Serialized to a JSON string because a Bundle cannot hold the UpdateInfo object directly.
        outState.putString("updateInfo", new Gson().toJson(updateInfo));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme supplies the DialogFragment's style for the dialog.
        Dialog dialog = new Dialog(getActivity(), getTheme());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With back and outside taps disabled, only the two buttons' listeners can close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_update, container, false);
        ButterKnife.bind(this, rootView);
        // Requires updateInfo to be non-null at this point.
        tvUpdateContent.setText(updateInfo.description);
        // Scrolling is enabled only when the layout allows at least four lines: maxLines 6
        // scrolls, maxLines 3 does not.
        if (tvUpdateContent.getMaxLines() >= 4) {
            tvUpdateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        ivClose.setOnClickListener(new UpdateDismissClickListener(this));
        tvUpdateNow.setOnClickListener(new UpdateNowClickListener(this));
        return rootView;
    }
}

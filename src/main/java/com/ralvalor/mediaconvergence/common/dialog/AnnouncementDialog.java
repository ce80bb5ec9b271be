/*
 * Shows a dialog with scrollable announcement text and two links that open the user agreement or
 * the privacy agreement page in WebViewActivity. ButterKnife binds the views and the two link
 * clicks in onCreateView. The close icon is handled by AnnouncementDismissListener. Every
 * dismissal, whatever triggers it, passes through onDismiss, which records the moment in seconds
 * under privacy_show_timestamp in the "Setting" preferences.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.framework.GlobalConfig;
import com.ralvalor.framework.util.AppContext;
import com.ralvalor.framework.storage.PrefsProvider;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.WebViewActivity;

/**
 * Shows announcementContent with links to the user and privacy agreements. Set announcementContent
 * before the view is created; a recreated dialog takes it back from its saved state.
 */
public class AnnouncementDialog extends DialogFragment {

    private View rootView;

    public String announcementContent;

    @BindView(R.id.tv_privacy_content)
    TextView tvPrivacyContent;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setCanceledOnTouchOutside(true);
        // Clears the window's default background so only what the inflated layout draws is visible
        // around the content.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Stored in whole seconds by integer division, so a dismissal at 12,345 ms writes 12.
        PrefsProvider.of(AppContext.get(), "Setting")
                .putLong("privacy_show_timestamp",
                        System.currentTimeMillis() / 1000);
        super.onDismiss(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_announcement, container,
                false);
        // Binding must come before any use of tvPrivacyContent or ivClose; until then both fields
        // are null.
        ButterKnife.bind(this, rootView);

        // Lets text longer than the view's height scroll inside the TextView itself.
        tvPrivacyContent.setMovementMethod(ScrollingMovementMethod
                .getInstance());

        // Only a recreated dialog has saved state, so on first creation the value set by the
        // caller is kept; a null value makes setText show an empty view.
        if (savedInstanceState != null) {
            announcementContent = savedInstanceState.getString("announcementContent");
        }
        tvPrivacyContent.setText(announcementContent);

        // The listener is given this dialog so it can act on it when the close icon is tapped.
        ivClose.setOnClickListener(new AnnouncementDismissListener(this));

        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("announcementContent", announcementContent);
    }

    /**
     * Shared by both agreement links: it picks the page path from the clicked view's id and
     * appends customId, for example host + "/agreement/privacy.html?customId=" + id for the
     * privacy link.
     */
    @OnClick({R.id.tv_user_rule, R.id.tv_privacy_rule})
    void onClickText(View view) {
        Intent intent = new Intent();
        intent.setClass(requireContext(), WebViewActivity.class);
        // Tells WebViewActivity not to offer sharing for these pages.
        intent.putExtra("showShare", false);
        // Only the two ids listed in @OnClick reach this method, so any id other than tv_user_rule
        // means the privacy link.
        if (view.getId() == R.id.tv_user_rule) {
            intent.putExtra("url", GlobalConfig.getH5Host() +
                    "/agreement/index.html?customId=" + GlobalConfig.customId);
            intent.putExtra("title", getString(R.string.user_rule));
        } else {
            intent.putExtra("url", GlobalConfig.getH5Host() +
                    "/agreement/privacy.html?customId=" + GlobalConfig.customId);
            intent.putExtra("title", getString(R.string.privacy_rule));
        }
        startActivity(intent);
    }
}

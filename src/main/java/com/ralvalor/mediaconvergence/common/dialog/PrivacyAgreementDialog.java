/*
 * Shows a privacy agreement dialog with scrollable text, a rule link whose last four characters
 * are colored, and agree and browse-only buttons. The constructor creates the rule link's listener
 * so it exists before any view does. onCreateView binds the views with ButterKnife and attaches
 * all three listeners. onDismiss stores the dismissal time in seconds under privacy_show_timestamp
 * in the "Setting" preferences, the same key AnnouncementDialog writes.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.util.AppContext;
import com.ralvalor.framework.storage.PrefsProvider;
import com.ralvalor.mediaconvergence.R;

public class PrivacyAgreementDialog extends DialogFragment {

    private View rootView;

    /**
     * Package-visible so other code can read or replace it, but a replacement takes effect only if
     * made before onCreateView attaches it.
     */
    View.OnClickListener clickListener;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_privacy_content)
    TextView tvPrivacyContent;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.tv_privacy_rule)
    TextView tvPrivacyRule;

    // 只浏览
    @BindView(R.id.tv_only_browse)
    TextView tvOnlyBrowse;

    // 同意
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    public PrivacyAgreementDialog() {
        // The rule link's listener; browse-only dismisses like agree.
        this.clickListener = new PrivacyRuleClickListener(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        // Tapping outside dismisses the dialog, which also runs onDismiss and records the
        // timestamp.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Whole seconds by integer division, for example 12,345 ms stores 12.
        PrefsProvider.of(AppContext.get(), "Setting").putLong(
                "privacy_show_timestamp",
                System.currentTimeMillis() / 1000
        );
        super.onDismiss(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_privacy_agreement,
                container, false);
        ButterKnife.bind(this, rootView);

        tvPrivacyContent.setMovementMethod(ScrollingMovementMethod
                .getInstance());
        // Copies the rule text into a builder so a color span can cover only part of it.
        SpannableStringBuilder builder = new SpannableStringBuilder(tvPrivacyRule.getText());
        // Colors the range [length-4, length), so a 10-character text colors indices 6 to 9. The
        // text needs at least four characters; a shorter one gives a negative start and setSpan
        // throws.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF265D")), tvPrivacyRule.getText().length() - 4,
                tvPrivacyRule.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivacyRule.setText(builder);

        // Agree and browse-only each get their own listener instance, both holding this dialog.
        tvAgree.setOnClickListener(new PrivacyDismissClickListener
                (PrivacyAgreementDialog.this));
        tvOnlyBrowse.setOnClickListener(new PrivacyDismissClickListener(PrivacyAgreementDialog.this));
        tvPrivacyRule.setOnClickListener(clickListener);
        return rootView;
    }
}

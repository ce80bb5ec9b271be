/*
 * On click, opens WebViewActivity on the hosted privacy page, titled with the privacy rule string,
 * and then closes the privacy agreement dialog.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.content.Intent;
import android.view.View;

import com.ralvalor.framework.GlobalConfig;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.WebViewActivity;

final class PrivacyRuleClickListener implements View.OnClickListener {
    private final PrivacyAgreementDialog dialog;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(dialog.getContext(), WebViewActivity.class);
        intent.putExtra("showShare",false);
        // The address is the configured H5 host plus the privacy page path, with the global
        // customId added as a query parameter.
        intent.putExtra("url", GlobalConfig.getH5Host() + "/agreement/privacy.html?customId=" + GlobalConfig.customId);
        intent.putExtra("title", dialog.getString(R.string.privacy_rule));
        dialog.getContext().startActivity(intent);
        // Dismissal comes after startActivity; the dialog's context is used both to build the
        // intent and to launch it.
        dialog.dismiss();
    }

    PrivacyRuleClickListener(PrivacyAgreementDialog dialog) {
        this.dialog = dialog;
    }
}

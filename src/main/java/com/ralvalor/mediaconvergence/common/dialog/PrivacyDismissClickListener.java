/*
 * Click handler that only dismisses the PrivacyAgreementDialog it holds; the clicked view is
 * ignored.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.view.View;

final class PrivacyDismissClickListener implements View.OnClickListener {
    private final PrivacyAgreementDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    PrivacyDismissClickListener(PrivacyAgreementDialog dialog) {
        this.dialog = dialog;
    }
}

/*
 * Looks up three views in source, stores the text view in the activity and the two clickable views
 * here, and wires those two to the activity's handlers. unbind reverses each step.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

/**
 * Binds the bound-mobile text and routes the change-mobile row and the delete button.
 */
public class AccountSettingsActivity_ViewBinding implements Unbinder {
    private AccountSettingsActivity target;
    private View changeMobileView;
    private View deleteAccountView;

    public AccountSettingsActivity_ViewBinding(final AccountSettingsActivity target, View source) {
        this.target = target;
        target.tvMobileNum = Utils.findRequiredViewAsType(source, R.id.tv_mobile_num, "field 'tvMobileNum'", TextView.class);
        changeMobileView = Utils.findRequiredView(source, R.id.ctl_change_mobile, "method 'onChangeMobileClick'");
        // DebouncingOnClickListener drops further clicks until its re-enable post runs on the main
        // thread, so a double tap starts only one VerifyMobileActivity.
        changeMobileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChangeMobileClick(view);
            }
        });
        deleteAccountView = Utils.findRequiredView(source, R.id.tv_delete_account, "method 'onDeleteAccountClick'");
        deleteAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDeleteAccountClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Repeated unbind is a no-op.
        if (target == null) {
            return;
        }
        target.tvMobileNum = null;
        target = null;
        // Removing the listeners releases the anonymous classes that captured the activity.
        changeMobileView.setOnClickListener(null);
        changeMobileView = null;
        deleteAccountView.setOnClickListener(null);
        deleteAccountView = null;
    }
}

/*
 * Shows the bound number from UserManager and opens VerifyMobileActivity with isMobileBound true
 * and that number. Deleting the account goes through a confirmation dialog whose OK goes to
 * DeleteAccountListener.
 */
package com.ralvalor.mediaconvergence.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.account.UserManager;

/**
 * Account settings: change the bound mobile (verify the current number, then bind a new one) and
 * delete the account after a confirmation.
 */
public class AccountSettingsActivity extends BaseActivity {

    @BindView(R.id.tv_mobile_num)
    TextView tvMobileNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        ButterKnife.bind(this);
        setPageTitle(R.string.account_settings);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The number is read on every resume rather than once, so a number changed in the verify
        // flow shows when the user comes back. This expects UserManager to hold userInfo.
        tvMobileNum.setText(UserManager.getInstance().userInfo.getMobile());
    }

    @OnClick(R.id.ctl_change_mobile)
    void onChangeMobileClick(View view) {
        Intent intent = new Intent(this, VerifyMobileActivity.class);
        intent.putExtra("isMobileBound", true);
        intent.putExtra("mobileNum", UserManager.getInstance().userInfo.getMobile());
        startActivity(intent);
    }

    @OnClick(R.id.tv_delete_account)
    void onDeleteAccountClick(View view) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete_account_confirm)
                .setPositiveButton(android.R.string.ok, new DeleteAccountListener(this))
                .setNegativeButton(android.R.string.cancel, DismissDialogListener.INSTANCE)
                .show();
    }

    /**
     * Closes the given dialog; it needs no activity state.
     */
    static void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }
}

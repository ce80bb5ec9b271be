package com.ralvalor.mediaconvergence.activity;

import io.reactivex.functions.Consumer;

final class LoginFailureConsumer implements Consumer<Object> {
    private final LoginActivity activity;

    LoginFailureConsumer(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void accept(Object obj) {
        LoginActivity loginActivity = this.activity;
        // Runs on subscribe, like LoginResultConsumer: the third-party login shows the same
        // progress dialog. The emitted value is ignored.
        loginActivity.runOnUiThread(() -> loginActivity.showProgress());
    }
}

package com.ralvalor.mediaconvergence.activity;

final class LoginResultConsumer implements io.reactivex.a.d {
    private final LoginActivity activity;

    LoginResultConsumer(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void a(Object obj) {
        LoginActivity loginActivity = this.activity;
        // runOnUiThread keeps updateLoginState on the main thread. The emitted value is ignored.
        loginActivity.runOnUiThread(() -> loginActivity.updateLoginState());
    }
}

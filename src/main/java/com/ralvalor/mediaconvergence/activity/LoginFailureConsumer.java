package com.ralvalor.mediaconvergence.activity;

final class LoginFailureConsumer implements io.reactivex.a.d {
    private final LoginActivity activity;

    LoginFailureConsumer(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void a(Object obj) {
        LoginActivity loginActivity = this.activity;
        // Failure refreshes the login state the same way success does. The emitted error is
        // ignored.
        loginActivity.runOnUiThread(() -> loginActivity.updateLoginState());
    }
}

/*
 * Ignores what it receives and shows LoginActivity's progress on the main thread, so it may run on
 * any scheduler. It keeps a strong reference to the activity.
 */
package com.ralvalor.mediaconvergence.activity;

import io.reactivex.functions.Consumer;

final class LoginProgressConsumer implements Consumer<Object> {
    private final LoginActivity activity;

    LoginProgressConsumer(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void accept(Object obj) {
        LoginActivity loginActivity = this.activity;
        // runOnUiThread keeps showProgress on the main thread. The emitted value is ignored.
        loginActivity.runOnUiThread(() -> loginActivity.showProgress());
    }
}

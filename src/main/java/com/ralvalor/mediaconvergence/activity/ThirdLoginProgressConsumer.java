/*
 * Behaves like LoginProgressConsumer, as a separate class for the third-party login chain:
 * whatever it receives, it posts showProgress to LoginActivity's main thread.
 */
package com.ralvalor.mediaconvergence.activity;

import io.reactivex.functions.Consumer;

final class ThirdLoginProgressConsumer implements Consumer<Object> {
    private final LoginActivity activity;

    ThirdLoginProgressConsumer(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void accept(Object obj) {
        LoginActivity loginActivity = this.activity;
        // Runs on subscribe, like LoginProgressConsumer: the third-party login shows the same
        // progress dialog. The emitted value is ignored.
        loginActivity.runOnUiThread(() -> loginActivity.showProgress());
    }
}

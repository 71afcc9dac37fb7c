/*
 * Stateless BooleanCallback singleton that ignores every result; submitPayment and queryBalance
 * pass it, and the private constructor leaves instance as the only copy.
 */
package app.presenter;

import app.net.callback.BooleanCallback;

public final class QuietCallback implements BooleanCallback {
    public static final QuietCallback instance = new QuietCallback();

    private QuietCallback() {
    }

    @Override
    public final void onResult(boolean success) {
    }
}

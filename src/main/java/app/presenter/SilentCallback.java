/*
 * Stateless BooleanCallback singleton that ignores every result; authorizeEquip passes it, and the
 * private constructor leaves instance as the only copy.
 */
package app.presenter;

import app.net.callback.BooleanCallback;

public final class SilentCallback implements BooleanCallback {
    public static final SilentCallback instance = new SilentCallback();

    private SilentCallback() {
    }

    @Override
    public final void onResult(boolean success) {
    }
}

/*
 * Stateless BooleanCallback singleton that ignores every result; fetchOrderStatus passes it, and
 * the private constructor leaves instance as the only copy.
 */
package app.presenter;

import app.net.callback.BooleanCallback;

public final class NullCallback implements BooleanCallback {
    public static final NullCallback instance = new NullCallback();

    private NullCallback() {
    }

    @Override
    public final void onResult(boolean success) {
    }
}

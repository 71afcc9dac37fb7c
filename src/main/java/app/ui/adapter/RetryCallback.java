/*
 * Callback interface whose one method is invoked to ask for a retry.
 */
package app.ui.adapter;

public interface RetryCallback {
    void onRetry();
}

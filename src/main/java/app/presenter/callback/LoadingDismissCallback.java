/*
 * Reusable BooleanCallback that dismisses a LoadingDialog when the result is false and does
 * nothing on true. The dialog is fixed at construction and must be non-null whenever false is
 * reported, since it is dismissed without a check.
 */
package app.presenter.callback;

import app.net.callback.BooleanCallback;

import com.telrolio.glcxw.base.dialogs.LoadingDialog;

public final class LoadingDismissCallback implements BooleanCallback {
    private final LoadingDialog loadingDialog;

    @Override
    public final void onResult(boolean success) {
        LoadingDialog loadingDialog = LoadingDismissCallback.this.loadingDialog;
        if (!success) {
            loadingDialog.dismiss();
        }
    }

    public LoadingDismissCallback(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }
}

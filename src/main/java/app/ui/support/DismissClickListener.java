/*
 * Click listener that dismisses the dialog it was built with, for closing a dialog from any view's
 * click.
 */
package app.ui.support;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public final void onClick(View it) {
        this.dialog.dismiss();
    }

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}

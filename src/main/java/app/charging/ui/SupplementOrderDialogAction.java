/*
 * The singleton positive-button action of the multiple-orders dialog in SupplementOrderCallback.
 * It casts its argument to MaterialDialog, passes it to startSupplementOrder and returns null.
 */
package app.charging.ui;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function1;

public final class SupplementOrderDialogAction implements Function1 {
    public static final SupplementOrderDialogAction instance = new SupplementOrderDialogAction();

    private SupplementOrderDialogAction() {}

    @Override
    public final Object invoke(Object dialog) {
        SupplementOrderCallback.startSupplementOrder((MaterialDialog) dialog);
        return null;
    }
}

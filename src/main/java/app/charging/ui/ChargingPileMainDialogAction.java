/*
 * A singleton Kotlin one-argument function used as a MaterialDialog button action. When invoked it
 * casts its argument to MaterialDialog, forwards it to
 * ChargingPileMainFragment.openSupplementOrder and returns null.
 */
package app.charging.ui;

import com.telrolio.glcxw.ui.charging_pile.ChargingPileMainFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function1;

public final class ChargingPileMainDialogAction implements Function1 {
    public static final ChargingPileMainDialogAction instance = new ChargingPileMainDialogAction();

    private ChargingPileMainDialogAction() {}

    @Override
    public final Object invoke(Object dialog) {
        ChargingPileMainFragment.openSupplementOrder((MaterialDialog) dialog);
        return null;
    }
}

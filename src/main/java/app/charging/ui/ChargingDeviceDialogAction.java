/*
 * A singleton Kotlin one-argument function used as a MaterialDialog button action. When invoked it
 * casts its argument to MaterialDialog, forwards it to
 * ChargingDeviceFragment.Companion.onDialogConfirm and returns null.
 */
package app.charging.ui;

import com.telrolio.glcxw.ui.charging_pile.ChargingDeviceFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function1;

public final class ChargingDeviceDialogAction implements Function1 {
    public static final ChargingDeviceDialogAction instance = new ChargingDeviceDialogAction();

    private ChargingDeviceDialogAction() {}

    @Override
    public final Object invoke(Object dialog) {
        ChargingDeviceFragment.Companion.onDialogConfirm((MaterialDialog) dialog);
        return null;
    }
}

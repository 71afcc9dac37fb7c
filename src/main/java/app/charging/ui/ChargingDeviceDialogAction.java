package app.charging.ui;

import com.telrolio.glcxw.ui.charging_pile.ChargingDeviceFragment;

import dialog.button.d;

import s.v.b.Function1;

public final class ChargingDeviceDialogAction implements Function1 {
    public static final ChargingDeviceDialogAction instance = new ChargingDeviceDialogAction();

    private ChargingDeviceDialogAction() {}

    @Override
    public final Object invoke(Object p1) {
        ChargingDeviceFragment.Companion.onDialogConfirm((d) p1);
        return null;
    }
}

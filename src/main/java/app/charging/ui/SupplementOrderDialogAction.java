package app.charging.ui;

import dialog.button.d;

import s.v.b.Function1;

public final class SupplementOrderDialogAction implements Function1 {
    public static final SupplementOrderDialogAction instance = new SupplementOrderDialogAction();

    private SupplementOrderDialogAction() {}

    @Override
    public final Object invoke(Object p1) {
        SupplementOrderCallback.startSupplementOrder((d) p1);
        return null;
    }
}

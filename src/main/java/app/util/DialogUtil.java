package app.util;

import android.app.Activity;
import android.app.Dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.telrolio.glcxw.base.dialogs.LoadingDialog;

/** Loading dialog and dialog-lifecycle helpers under the name DialogUtil (served by DialogUtils). */
public class DialogUtil {

    public static LoadingDialog getLoadingDialog(androidx.fragment.app.FragmentManager fm) {
        return DialogUtils.DialogHelper.show(fm, null);
    }

    /** Dismisses the dialog when the activity is destroyed (material-dialogs' lifecycleOwner). */
    public static void bindLifecycle(Dialog dialog, Activity activity) {
        if (!(activity instanceof LifecycleOwner)) {
            return;
        }
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dialog.dismiss();
            }
        });
    }
}

/*
 * Base for a countdown layout; the constructor forwards the binding component, root and observable
 * field count to ViewDataBinding, and the class declares no fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.TimerCircle;

public abstract class BaseTimerBinding extends ViewDataBinding {
    public BaseTimerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            TimerCircle cpbCountdown) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

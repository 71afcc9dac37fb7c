/*
 * Base type for the login binding. The subclass passes its mapped views through this constructor,
 * which calls ViewDataBinding first and then keeps the views in public final fields that screens
 * read directly.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.telrolio.glcxw.base.views.ClearEditText;
import com.telrolio.glcxw.base.views.TimingTextView;

/**
 * Holds the login views. etCode comes before etPhone and both are ClearEditText, so swapping the
 * two arguments compiles but routes input to the wrong field.
 */
public abstract class LoginBinding extends ViewDataBinding {

    public  LoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnLogin
        , ClearEditText etCode
        , ClearEditText etPhone
        , LinearLayout llLayout
        , AppCompatSpinner spinner
        , TimingTextView tvTime
        , View vBg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.btnLogin = btnLogin;
                this.etCode = etCode;
                this.etPhone = etPhone;
                this.spinner = spinner;
                this.tvTime = tvTime;
                // The vBg parameter is kept as viewBackground and typed only as View, so any view
                // type in that slot fits, and callers must cast it themselves.
                this.viewBackground = vBg;
    }
    public final Button btnLogin;
    public final ClearEditText etCode;
    public final ClearEditText etPhone;
    public final AppCompatSpinner spinner;
    public final TimingTextView tvTime;
    public final View viewBackground;
}

/*
 * Keeps three payment-screen views as final fields that the constructor sets. The parameter names
 * differ from the field names, so qrcodeContainer becomes llCamera, parkContainer becomes
 * llLocation, and totalText becomes tvSave.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class PaymentBaseBinding extends ViewDataBinding {

    // views
    public final LinearLayout llCamera;
    public final LinearLayout llLocation;
    @NonNull
    public final TextView tvSave;


    // The two LinearLayouts are matched only by position, so swapping them compiles and exchanges
    // llCamera and llLocation.
    public PaymentBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount,
                              @NonNull LinearLayout qrcodeContainer,@NonNull LinearLayout parkContainer,
                              @NonNull TextView carText,@NonNull TextView totalText) {
        super(bindingComponent, root, localFieldCount);

        this.llCamera = qrcodeContainer;
        this.llLocation = parkContainer;
        this.tvSave = totalText;
    }

}

/*
 * Holds the four advert views as final fields that the constructor fills once, after the base
 * ViewDataBinding is set up. The subclass looks the views up and passes them in, so the parameter
 * order decides which view lands in which field, not the order the fields are declared in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class AdvertBaseBinding extends ViewDataBinding {

    // views
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageView advertImage;
    @NonNull
    public final TextView advertDetailText;
    @NonNull
    public final TextView skipAdvertText;


    // Arguments bind by position, and here skipAdvertText comes before advertDetailText. Both are
    // TextViews, so swapping them at a call site still compiles.
    public AdvertBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount,
                             @NonNull ImageView advertImage, @NonNull TextView skipAdvertText,
                             @NonNull TextView advertDetailText, @NonNull RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);

        this.advertImage = advertImage;
        this.skipAdvertText = skipAdvertText;
        this.advertDetailText = advertDetailText;
        this.rootLayout = rootLayout;
    }

}

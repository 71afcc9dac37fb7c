/*
 * Holds the views of a screen that combines an image banner, a header image with four texts, a
 * close icon and an embedded AgentWebView. All are final and set once, after the base binding is
 * initialised, from views a subclass passes in by position.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.just.agentweb.AgentWebView;
import com.youth.banner.Banner;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class WebBannerBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Banner banner;
    @NonNull
    public final ImageView headerImage, closeIcon;
    @NonNull
    public final TextView titleText, subtitleText, actionText, footerText;
    @NonNull
    public final AgentWebView webView;


    // The four TextViews arrive in a row as title, subtitle, action and footer. They are matched
    // only by position, so a reordered call compiles and fills the wrong fields.
    public WebBannerBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount,
                                @NonNull Banner banner, @NonNull ImageView headerImage, @NonNull TextView titleText,
                                @NonNull TextView subtitleText, @NonNull TextView actionText, @NonNull TextView footerText,
                                @NonNull ImageView closeIcon, @NonNull AgentWebView webView) {
        super(bindingComponent, root, localFieldCount);

        // Every field is assigned exactly once here, as Java requires for final fields before the
        // constructor returns.
        this.banner = banner;
        this.headerImage = headerImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.footerText = footerText;
        this.closeIcon = closeIcon;
        this.webView = webView;
    }

}

/*
 * Holds typed references to a page with a banner, a header of icon and text views, and an embedded
 * web view. The abstract constructor stores these views after ViewDataBinding setup.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.just.agentweb.AgentWebView;
import com.youth.banner.Banner;

public abstract class WebBannerBinding extends ViewDataBinding {
    public final Banner banner;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final TextView tvCreatetime;
    public final TextView tvDesc;
    public final ImageView ivShare;
    public final AgentWebView webView;

    public WebBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Banner banner, ImageView ivAvatar, TextView tvName, TextView tvTime,
        TextView tvPhone, TextView tvType, ImageView ivLabel,
        AgentWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
// Fields take renamed arguments: ivIcon gets ivAvatar, tvTitle gets tvName, tvSubtitle gets
// tvTime, tvCreatetime gets tvPhone, tvDesc gets tvType and ivShare gets ivLabel.
this.banner = banner;
this.ivIcon = ivAvatar;
this.tvTitle = tvName;
this.tvSubtitle = tvTime;
this.tvCreatetime = tvPhone;
this.tvDesc = tvType;
this.ivShare = ivLabel;
this.webView = webView;
    }

}

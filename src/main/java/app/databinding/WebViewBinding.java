/*
 * Abstract binding that keeps a ProgressBar, a NestedScrollView and an AgentWebView of a layout as
 * public final fields, each set once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.just.agentweb.AgentWebView;

public abstract class WebViewBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final NestedScrollView vBg;

    @NonNull
    public final AgentWebView webView;

    /**
     * Subclasses pass the views by position in progress bar, scroll view, web view order.
     */
    public WebViewBinding(Object bindingComponent, View root, int localFieldCount
            , ProgressBar progressBar
            , NestedScrollView vBg
            , AgentWebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.vBg = vBg;
        this.webView = webView;
    }
}

/*
 * Holds typed references to a progress bar and a web view. The abstract constructor forwards
 * binding setup to ViewDataBinding and stores both views in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.just.agentweb.AgentWebView;

public abstract class WebProgressBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final AgentWebView webView;

    public WebProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ProgressBar progressBar, AgentWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
this.progressBar = progressBar;
this.webView = webView;
    }
}

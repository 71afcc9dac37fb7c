/*
 * Keeps a ProgressBar and an AgentWebView as final fields, after passing the binding component,
 * root view and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.just.agentweb.AgentWebView;

public abstract class ProgressWebBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final AgentWebView webView;

    public ProgressWebBinding(Object bindingComponent, View view, int localFieldCount, ProgressBar progressBar, AgentWebView webView) {
        super(bindingComponent, view, localFieldCount);
        this.progressBar = progressBar;
        this.webView = webView;
    }
}

/*
 * Abstract base that keeps a subclass's progress bar, blank view and web view in final public
 * fields. They are assigned only after ViewDataBinding's constructor has taken the component, root
 * and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.just.agentweb.AgentWebView;

/**
 * Holds a web page's progress bar, blank view and web view, in this constructor order.
 */
public abstract class FragmentAgreementBinding extends ViewDataBinding {

    public  FragmentAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar
        , View viewBlank
        , AgentWebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.progressBar = progressBar;
                // viewBlank is typed View, so any view a subclass passes is accepted and stored
                // without checks.
                this.viewBlank = viewBlank;
                this.webView = webView;
    }
    public final ProgressBar progressBar;
    public final View viewBlank;
    public final AgentWebView webView;
}

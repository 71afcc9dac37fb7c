// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, not served):
// the component handed to bindings and mappers; this app's bindings use no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}

// The screens' data-binding view model: the observable object a screen hands to its binding
// (BaseFragment creates it and sets it as the layout's variable). One class for every package name
// the screens and bindings import it under.
package app.databinding.model;

import androidx.databinding.BaseObservable;

public class BindingModel extends BaseObservable {
}

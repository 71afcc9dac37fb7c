// The tabbed/list screens' data-binding view model (MainFragment, CustomizedMainFragment). One class
// for every package name the screens and bindings import it under.
package app.main.core.viewmodel;

import androidx.databinding.BaseObservable;

public class ListViewModel extends BaseObservable {
}

// The home screen's data-binding view model (the variable FragmentHomeBindingImpl takes).
package app.databinding.model;

import androidx.databinding.BaseObservable;

public class HomeInfo extends BaseObservable {
}

// The home screen's data-binding view model (the variable HomeBinding2 takes).
package app.databinding.model;

import androidx.databinding.BaseObservable;

public class HomeInfo extends BaseObservable {
}

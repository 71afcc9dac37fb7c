// The balance/order screens' data-binding view model (the variable their layouts take under id 9).
// One class for every package name the screens and bindings import it under.
package app.databinding.model;

import androidx.databinding.BaseObservable;

public class BalanceDetailModel extends BaseObservable {
}

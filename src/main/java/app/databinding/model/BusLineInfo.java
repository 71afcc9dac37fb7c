// The bus-line screens' data-binding view model (the variable BusLineBinding and
// MapLineDetailBinding take). One class for every package name the bindings import it under.
package app.databinding.model;

import androidx.databinding.BaseObservable;

public class BusLineInfo extends BaseObservable {
}

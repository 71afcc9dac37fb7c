/*
 * Empty interface implemented by PaymentPresenter; it declares no methods.
 */
package app.presenter;

public interface PaymentContract {

}

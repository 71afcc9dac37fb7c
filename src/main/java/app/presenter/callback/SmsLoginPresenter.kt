/*
 * Keeps an SmsView for the SmsContract and adds no behavior of its own.
 */
package app.presenter.callback

import app.contract.SmsView
import app.presenter.SmsContract

class SmsLoginPresenter(var view: SmsView) : SmsContract

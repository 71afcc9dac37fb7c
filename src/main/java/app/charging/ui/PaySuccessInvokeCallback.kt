/*
 * Function object taking a MaterialDialog. Each call posts a PaySuccessDelayedRunnable on the
 * fragment's submit button with a 500 ms delay, and that runnable then rechecks the pay result.
 */
package app.charging.ui

import com.afollestad.materialdialogs.MaterialDialog

import app.databinding.SubmitBaseBinding
import com.telrolio.glcxw.ui.charging_pile.ChargePileOrderPaySuccessFragment

class PaySuccessInvokeCallback(
    val fragment: ChargePileOrderPaySuccessFragment
) : (MaterialDialog) -> Unit {

    override fun invoke(it: MaterialDialog) {
        // The cast requires the fragment's binding to be a SubmitBaseBinding.
        val fragmentBinding = ChargePileOrderPaySuccessFragment.requireBinding(fragment) as SubmitBaseBinding
        fragmentBinding.submitButton.postDelayed(PaySuccessDelayedRunnable(this), 500L)
    }
}

/*
 * Shows a payment-method screen with a titled toolbar over a two-text layout, and routes taps to
 * other screens: the first text opens PayListFragment and the second opens PayAliFragment. Other
 * fragments open it through Launcher.
 */
package com.telrolio.glcxw.ui.my

import android.os.Bundle
import android.view.View
import app.databinding.BaseTwoTextBinding
import app.databinding.model.BindingModel
import cn.com.peltario.R
import com.telrolio.glcxw.base.basic.BaseFragment
import me.yokeyword.fragmentation.SupportFragment

class PayWayFragment : BaseFragment<BaseTwoTextBinding, BindingModel>() {

    companion object Launcher {
        /**
         * Creates a fresh instance, attaches the optional bundle as its arguments, then hands it
         * to the caller's start to open it.
         */
        fun start(fragment: SupportFragment, args: Bundle?) {
            val subFragment = PayWayFragment()
            subFragment.arguments = args
            fragment.start(subFragment)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pay_way
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.payment_method_title))
        // Both targets are opened with no arguments.
        binding.secondText.setOnClickListener {
            PayAliFragment.start(this, null)
        }
        binding.firstText.setOnClickListener {
            PayListFragment.start(this, null)
        }
    }

    override fun initData() {

    }

    override fun getVariableId(): Int {
        return 3
    }
}

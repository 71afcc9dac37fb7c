/*
 * Shows the charging-pile payment success screen and decides where the user goes next from a jump
 * type read from the fragment arguments. The toolbar's navigation icon, the submit button and the
 * system back key all call navigateByJumpType, so every exit behaves the same. For the B2B entry
 * the page shows a loading dialog and polls checkPayOrder until a response reports status 1000,
 * re-querying every two seconds while retryCount counts unconfirmed answers, and after ten of them
 * it shows an alert instead. The companion start method replaces the calling fragment with this
 * page.
 */
package com.telrolio.glcxw.ui.charging_pile

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import cn.com.peltario.R
import app.util.AppContext
import app.net.subscriber.ResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.TopActivityHolder
import app.util.UserHolder
import app.databinding.SubmitBaseBinding
import app.charging.ui.PaySuccessInvokeCallback
import app.databinding.model.BindingModel
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.fragment.MainFragment
import app.util.DialogUtils
import me.yokeyword.fragmentation.SupportFragment
import models.PayBaseBean
import retrofit2.Response

/**
 * 充电桩支付成功页面。
 */
class ChargePileOrderPaySuccessFragment :
    BaseFragment<SubmitBaseBinding, BindingModel>() {
    /**
     * Stays null when the fragment has no arguments, which sends every exit to the default delayed
     * pop in the else branch.
     */
    private var jumpType: Int? = null
    private var orderNumber: String? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Counts unconfirmed pay-result responses in the current polling round; checkPayResultAgain
     * and onDestroy set it back to zero.
     */
    private var retryCount = 0

    override fun initData() {}

    override fun getLayoutId(): Int = R.layout.fragment_charge_pile_order_pay_success

    override fun getVariableId(): Int = 3

    override fun getBackgroundColorRes(): Int = R.color.transparent

    /**
     * Returning true consumes the back press so the default pop does not run, and the jump type
     * alone decides where the user goes.
     */
    override fun onBackPressedSupport(): Boolean {
        navigateByJumpType()
        return true
    }

    /**
     * 根据支付入口处理返回和确认按钮的跳转。
     */
    private fun navigateByJumpType() {
        when (jumpType) {
            JUMP_TYPE_ORDER -> {
                // The pop is posted on the button's view with a 300 ms delay, so it runs later on
                // the main thread rather than inside the click or back event.
                binding.submitButton.postDelayed({ pop() }, 300)
            }

            JUMP_TYPE_CONTINUE -> {
                // Pops back until MainFragment is on top, and false keeps MainFragment itself on
                // the stack; the !! throws if no top activity is held.
                TopActivityHolder.getTopActivity()!!.popTo(MainFragment::class.java, false)
            }

            JUMP_TYPE_B2B -> {
                // The dialog stays open through all retries and is dismissed only when a response
                // reports status 1000.
                loadingDialog = DialogUtils.DialogHelper.show(childFragmentManager)
                queryPayResult()
            }

            else -> {
                binding.submitButton.postDelayed({ pop() }, 300)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        retryCount = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.successful_payment_title))
        binding.root.findViewById<Toolbar>(R.id.tool_bar).setNavigationOnClickListener {
            navigateByJumpType()
        }
        arguments?.let { args ->
            jumpType = args.getInt(ARG_JUMP_TYPE, JUMP_TYPE_ORDER)
            orderNumber = args.getString(ARG_ORDER_NUMBER)
        }
        binding.submitButton.setOnClickListener { navigateByJumpType() }
    }

    /**
     * 查询支付结果，确认成功后关闭页面。
     */
    fun queryPayResult() {
        // Read again on each attempt, so every retry sends the token stored at that moment.
        val token = AppContext.getPrefsManager().getString("accessToken", "")
        subscribe(
            RetrofitClient.cpService.checkPayOrder(
                orderNumber.toString(),
                UserHolder.userInfoBean.memberId,
                token
            ),
            object : ResponseSubscriber<String, Response<PayBaseBean<String>>>(), DelayedPayCheck {
                override val fragment = this@ChargePileOrderPaySuccessFragment

                override fun onSuccess(stringPayBaseBean: PayBaseBean<String>) {
                    // Status 1000 is the only value treated as confirmed; any other status counts
                    // as one unconfirmed attempt.
                    if (stringPayBaseBean.status == 1000) {
                        loadingDialog?.dismiss()
                        binding.submitButton.postDelayed({ pop() }, 500)
                    } else {
                        retryPayCheck()
                    }
                }
            }
        )
    }

    /** The user was told to wait: the result is asked for again. */
    fun checkPayResultAgain() {
        // Clearing the counter gives a fresh round of nine delayed retries before the alert can
        // show again.
        retryCount = 0
        queryPayResult()
    }

    /**
     * 支付结果未确认时延时重试，超过次数后提示用户。
     */
    private fun retryPayCheck() {
        // Incremented before the check: the first unconfirmed response makes it 1, so responses 1
        // to 9 each schedule another query two seconds later and the tenth shows the alert, about
        // 18 seconds of waiting plus request time.
        retryCount++
        if (retryCount < 10) {
            binding.submitButton.postDelayed(Runnable {
                queryPayResult()
            }, 2000)
        } else {
            showAlertDialog(
                "提示",
                "当前购票人数过多，出票中，请勿重复支付，耐心等待3～5分钟后刷新订单列表查看，如仍未出票请拨打客服电话400-000-0000。",
                "我知道了",
                PaySuccessInvokeCallback(this)
            )
        }
    }

    /** A pay-result check made for this page; ResponseSubscriber closes its keyboard on failure. */
    interface DelayedPayCheck {
        /**
         * Lets code holding only the subscriber reach the page it was created for.
         */
        val fragment: ChargePileOrderPaySuccessFragment
    }

    companion object {
        private const val ARG_JUMP_TYPE = "pay_jump_type"
        private const val ARG_ORDER_NUMBER = "pay_order_number"
        private const val JUMP_TYPE_ORDER = 1
        private const val JUMP_TYPE_CONTINUE = 2
        private const val JUMP_TYPE_B2B = 3

        @JvmStatic
        fun requireBinding(fragment: ChargePileOrderPaySuccessFragment) = fragment.mBinding

        @JvmStatic
        fun queryPayResultFor(fragment: ChargePileOrderPaySuccessFragment) = fragment.queryPayResult()

        @JvmStatic
        fun hideKeyboard(fragment: ChargePileOrderPaySuccessFragment) = fragment.hideKeyboard()

        /**
         * 启动充电桩支付成功页面。
         */
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            val target = ChargePileOrderPaySuccessFragment()
            target.arguments = bundle
            // startWithPop starts the success page and removes the calling fragment, so back from
            // here does not return to the caller.
            fragment.startWithPop(target)
        }
    }
}

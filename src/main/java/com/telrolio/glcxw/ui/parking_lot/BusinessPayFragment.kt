/*
 * Shows a payment screen for one business order and pays it by account balance, Alipay or WeChat.
 * onViewCreated reads the order from the fragment arguments, fills the payTypes list, registers
 * with the WeChat API and subscribes to WeChat results on the event bus. The adapter built in
 * initPayList and its click listener share payTypes. A tap on the pay button sends insertTccPay
 * for each checked method, and submitPayOrder builds the request for the checked method from an
 * order number. The BalanceView overrides dismiss the loadingDialog opened by that tap, start the
 * Alipay or WeChat SDK, or post a PayResultEvent and open the success page.
 */
package com.telrolio.glcxw.ui.parking_lot

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.peltario.R
import com.google.gson.JsonObject
import app.adapter.PayTypeListAdapter
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.BalancePayBean
import com.telrolio.glcxw.base.respmodels.PayTypeBean
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import com.telrolio.glcxw.base.respmodels.WXOrderInfo
import app.net.subscriber.RetrofitClient
import app.util.EventBus as RxBus
import app.util.SecureRequestHelper
import app.util.ToastUtils
import app.util.UserHolder
import app.databinding.FragmentParkingPayBinding
import app.model.PayResultEvent
import app.model.WxPayResultEvent
import app.pay.AlipayRunnable
import app.pay.PayTypeClickListener
import app.presenter.callback.BalancePayCallback
import app.presenter.callback.EmptyFinishCallback
import app.presenter.callback.EmptyLoadingCallback
import app.presenter.callback.EmptyResultCallback
import app.presenter.callback.LayoutRefreshCallback
import app.presenter.callback.MessageCallback
import app.presenter.callback.NoOpListener
import app.presenter.callback.StringDataSubscriber
import app.presenter.callback.BusinessPayUserInfoCallback
import app.presenter.callback.BusinessPayPresenter
import app.presenter.callback.BusinessPayWxOrderCallback
import com.telrolio.glcxw.ui.charging_pile.ChargePileOrderPaySuccessFragment
import app.databinding.model.BindingModel
import app.contract.BalanceView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.util.DialogUtils
import me.yokeyword.fragmentation.SupportFragment
import rx.Subscription

class BusinessPayFragment :
    BaseFragment<FragmentParkingPayBinding, BindingModel>(), BalanceView {

    /**
     * Set on each pay tap and dismissed by the success, failure and SDK-start overrides. It is
     * null until the first tap, so dismiss calls made before then do nothing.
     */
    private var loadingDialog: LoadingDialog? = null

    private var wxApi: IWXAPI? = null
    private var presenter: BusinessPayPresenter? = null
    /**
     * Balance used to refuse balance payment. It is first read from UserHolder in onViewCreated
     * and later replaced by onUserInfoLoaded.
     */
    private var ownerAmount: Double? = null

    private var payJumpType: Int? = null // 1-智慧停车续费,2-月卡续费,3-景区购票
    /**
     * Amount kept as the argument string. It is sent unchanged in every request and parsed to
     * Double only for the balance check.
     */
    private var payMoney: String? = null
    private var orderNumber: String? = null
    private var serialNumber: String? = null
    private var orderTitle: String? = null

    /**
     * Bus subscriptions made in onViewCreated and cancelled in onDestroy.
     */
    private val eventSubscriptions: MutableList<Subscription> = mutableListOf()
    /**
     * Selectable payment methods, where itemValue 1 is balance, 2 is Alipay and 3 is WeChat. The
     * same list object goes to the adapter and to PayTypeClickListener, and its isChecked flags
     * are what onThrottledClick and submitPayOrder read.
     */
    private val payTypes: MutableList<PayTypeBean.TypeArrayBean> = mutableListOf()

    override fun initData() {}

    override fun getVariableId(): Int = 8

    /**
     * Binds the RecyclerView to payTypes. If context is null the adapter is null and no rows are
     * shown.
     */
    override fun initPayList() {
        val adapter = context?.let { PayTypeListAdapter(it, payTypes) }
        val manager = LinearLayoutManager(context)
        val recyclerView = mBinding.recyclerViewPay
        recyclerView.layoutManager = manager
        adapter?.itemListener = PayTypeClickListener(payTypes, adapter)
        recyclerView.adapter = adapter
    }

    /**
     * Closes the dialog, posts PayResultEvent with value 0 (the same value the WeChat listener
     * posts when count is 0) and opens the success page.
     */
    override fun onBalancePaySuccess(balancePayBean: BalancePayBean) {
        loadingDialog?.dismiss()
        val event = PayResultEvent()
        event.value = "0"
        RxBus.getDefault().subject.onNext(event)
        openPaySuccessPage()
    }

    /**
     * An empty string only closes the dialog and launches nothing. Otherwise AlipayRunnable runs
     * on a new thread, off the main thread.
     */
    override fun startAliPay(aliPayStr: String) {
        loadingDialog?.dismiss()
        if (!TextUtils.isEmpty(aliPayStr)) {
            val runnable =
                AlipayRunnable(
                    this@BusinessPayFragment,
                    aliPayStr
                )
            Thread(runnable).start()
        }
    }

    /**
     * Keeps the latest balance for the next check in onThrottledClick and stores the user info in
     * UserHolder.
     */
    override fun onUserInfoLoaded(userInfoBean: UserInfoBean) {
        ownerAmount = userInfoBean.ownerAmount
        UserHolder.userInfo.save(userInfoBean)

    }

    /**
     * An empty orderNo is handled like a failed payment. Otherwise, for each checked entry, the
     * fields for that method are added to requestBody and that method's request is sent.
     */
    override fun submitPayOrder(orderNo: String) {
        if (TextUtils.isEmpty(orderNo)) {
            loadingDialog?.dismiss()
            ToastUtils.showToastRes(R.string.pay_fail)
            return
        }
        val requestBody = JsonObject()
        for (it in payTypes) {
            if (it.isChecked) {
                when (it.itemValue) {
                    "1" -> {
                        // Balance payment uses the fragment's orderNumber argument, not the
                        // orderNo passed in, with OrderType 5 and a ReMark chosen by payJumpType.
                        // For example, type 2 with title A gives 月卡续费-A.
                        requestBody.addProperty(
                            "MemberId", UserHolder.userInfoBean.memberId
                        )
                        requestBody.addProperty("OrderId", orderNumber)
                        requestBody.addProperty("OrderFee", payMoney)
                        requestBody.addProperty("OrderType", 5)
                        when (payJumpType) {
                            1 -> {
                                requestBody.addProperty("ReMark", "智慧停车-$orderTitle")
                            }
                            2 -> {
                                requestBody.addProperty("ReMark", "月卡续费-$orderTitle")
                            }
                            3 -> {
                                requestBody.addProperty("ReMark", "景区购票-$orderTitle")
                            }
                        }

                        presenter?.let {
                            SecureRequestHelper.requestWithFragment(
                                RetrofitClient.getApiService().payBalance(requestBody),
                                BalancePayCallback(it),
                                it.view as BaseFragment<*, *>,
                                EmptyFinishCallback(),
                            )
                        }
                    }
                    "2" -> {
                        // The Alipay body uses the passed orderNo. businessType is 6 for jump
                        // types 1 and 2 and 7 for type 3, and any other type sends neither body
                        // nor businessType.
                        requestBody.addProperty("orderNo", orderNo)
                        requestBody.addProperty("price", payMoney)
                        requestBody.addProperty("subject", orderTitle)
                        when (payJumpType) {
                            1 -> {
                                requestBody.addProperty("body", "智慧停车-$orderTitle")
                                requestBody.addProperty("businessType", 6)
                            }
                            2 -> {
                                requestBody.addProperty("body", "月卡续费-$orderTitle")
                                requestBody.addProperty("businessType", 6)
                            }
                            3 -> {
                                requestBody.addProperty("body", "景区购票-$orderTitle")
                                requestBody.addProperty("businessType", 7)
                            }
                        }
                        presenter?.let {
                            SecureRequestHelper.requestWithFragment(
                                RetrofitClient.createCpService().aliPay(requestBody),
                                MessageCallback(it),
                                it.view as BaseFragment<*, *>,
                                NoOpListener(),
                            )
                        }
                    }
                    "3" -> {
                        // Same fields as the Alipay branch except subject, sent to wxAppPay.
                        requestBody.addProperty("orderNo", orderNo)
                        requestBody.addProperty("price", payMoney)
                        when (payJumpType) {
                            1 -> {
                                requestBody.addProperty("body", "智慧停车-${orderTitle}")
                                requestBody.addProperty("businessType", 6)
                            }
                            2 -> {
                                requestBody.addProperty("body", "月卡续费-${orderTitle}")
                                requestBody.addProperty("businessType", 6)
                            }
                            3 -> {
                                requestBody.addProperty("body", "景区购票-${orderTitle}")
                                requestBody.addProperty("businessType", 7)
                            }
                        }
                        presenter?.let {
                            SecureRequestHelper.requestWithFragment(
                                RetrofitClient.createCpService().wxAppPay(requestBody),
                                BusinessPayWxOrderCallback(it),
                                it.view as BaseFragment<*, *>,
                                EmptyResultCallback(),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the server's prepay fields one to one into a PayReq and hands it to the WeChat SDK.
     * When wxApi reports WeChat is not installed, only a toast is shown. The subscription in
     * onViewCreated reacts to the WxPayResultEvent that follows.
     */
    override fun startWxPay(orderInfo: WXOrderInfo) {
        loadingDialog?.dismiss()
        if (null != wxApi && !wxApi!!.isWXAppInstalled) {
            ToastUtils.showToastRes(R.string.wechat_uninstall)
        } else {
            val req = PayReq()
            req.appId = orderInfo.appid
            req.partnerId = orderInfo.partnerid
            req.prepayId = orderInfo.prepayid
            req.packageValue = orderInfo.packages
            req.nonceStr = orderInfo.noncestr
            req.timeStamp = orderInfo.timestamp
            req.sign = orderInfo.sign
            wxApi?.sendReq(req)
        }
    }

    /**
     * Closes the dialog and shows pay_fail. Unlike onPayFailed, it posts no event.
     */
    override fun showPayFailure() {
        loadingDialog?.dismiss()
        ToastUtils.showToastRes(R.string.pay_fail)
    }

    override fun showPayError() {
        loadingDialog?.dismiss()
        ToastUtils.showToastRes(R.string.pay_fail)
    }

    override fun onThrottledClick(view: View) {
        super.onThrottledClick(view)
        when (view.id) {
            // Pay button: every checked method is processed in list order.
            R.id.btn_status -> {
                var hasChecked = false
                for (bean in payTypes) {
                    if (bean.isChecked) {
                        if (bean.itemValue == "1") {
                            // With payMoney 12.50 and ownerAmount 10.0, compareTo is negative, so
                            // the toast shows and this method is skipped. hasChecked is still set,
                            // so the choose-mode toast does not also appear.
                            if (payMoney?.let { ownerAmount!!.compareTo(it.toDouble()) }!! < 0) {
                                ToastUtils.showToastRes(R.string.balance_insufficient)
                                hasChecked = true
                                continue
                            }
                        }
                        hasChecked = true
                        // The dialog opens before the request, and the result overrides close it.
                        loadingDialog = DialogUtils.showLoadingDialog(childFragmentManager, "订单支付中")
                        // Creates the payment record through insertTccPay, with repairMethod
                        // carrying itemValue. payOrderType 1 is added only for jump type 3.
                        val requestBody = JsonObject()
                        requestBody.addProperty("orderNo", orderNumber)
                        requestBody.addProperty("repairMethod", bean.itemValue)
                        requestBody.addProperty("payNumber", serialNumber)
                        requestBody.addProperty("supplementedAmount", payMoney)
                        when (payJumpType) {
                            3 -> {
                                requestBody.addProperty("payOrderType", 1)
                            }
                        }
                        presenter?.let {
                            SecureRequestHelper.requestWithFragment(
                                RetrofitClient.createCpService().insertTccPay(requestBody),
                                StringDataSubscriber(it),
                                it.view as BaseFragment<*, *>,
                                EmptyLoadingCallback()
                            )
                        }
                    }
                }
                // hasChecked stays false only when no entry is checked. For example, with jump
                // type 3, Alipay and WeChat both start unchecked until the user picks one.
                if (!hasChecked) {
                    ToastUtils.showToastRes(R.string.choice_pay_mode)
                }
            }
        }
    }

    /**
     * The success page gets pay_jump_type when it is known, and the order number only for type 3.
     */
    fun openPaySuccessPage() {
        val bundle = Bundle()
        if (null != payJumpType && payJumpType == 3) {
            bundle.putString("pay_order_number", orderNumber)
        }
        if (payJumpType != null) {
            bundle.putInt("pay_jump_type", payJumpType!!)
        }
        ChargePileOrderPaySuccessFragment.start(this, bundle)
    }

    /**
     * Posts value 1 so bus listeners learn of the failure. The screen stays on this page.
     */
    override fun onPayFailed() {
        loadingDialog?.dismiss()
        ToastUtils.showToastRes(R.string.pay_fail)
        val event = PayResultEvent()
        event.value = "1"
        RxBus.getDefault().subject.onNext(event)
    }

    override fun showPayFailNotice() {
        loadingDialog?.dismiss()
        ToastUtils.showToastRes(R.string.pay_fail)
    }

    override fun getLayoutId(): Int = R.layout.fragment_parking_pay

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(getString(R.string.pay_title))
        val toolbar = mBinding.toolbarContainer.findViewById<Toolbar>(R.id.tool_bar)
        // The back arrow pops this fragment.
        toolbar.setNavigationOnClickListener { pop() }

        //事件监听
        val subscription = RxBus.getDefault()
            .subject
            .ofType(
                WxPayResultEvent::class.java
            )
            .subscribe { payEvent ->
                val event = PayResultEvent()
                // Count 0 takes the same path as onBalancePaySuccess: post 0 and open the success
                // page. Any other count posts 1 and stays here.
                if (payEvent.count == 0) {
                    event.value = "0"
                    RxBus.getDefault().subject.onNext(event)

                    openPaySuccessPage()
                } else {
                    event.value = "1"
                    RxBus.getDefault().subject.onNext(event)
                }
            }
        // Stored so onDestroy can unsubscribe it.
        eventSubscriptions.add(subscription)

        //微信注册
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        // Registers the app with WeChat so that sendReq in startWxPay can reach the WeChat app.
        wxApi!!.registerApp("YOUR_WECHAT_APP_ID")

        //获取传递的数据
        serialNumber = arguments?.getString("pay_serial_number")
        orderNumber = arguments?.getString("pay_order_number")
        payMoney = arguments?.getString("pay_order_money")
        orderTitle = arguments?.getString("pay_order_title")
        // Bundle.getInt returns 0 when arguments exist but lack the key, so this is null only
        // without arguments. A value of 0 matches no branch, which leaves out ReMark, body and
        // businessType.
        payJumpType = arguments?.getInt("pay_jump_type")
        ownerAmount = UserHolder.userInfoBean.ownerAmount

        //支付方式-默认数据
        if (null == payJumpType || payJumpType != 3) {
            val balanceType = PayTypeBean.TypeArrayBean()
            balanceType.isChecked = true
            balanceType.itemName = "余额"
            balanceType.itemValue = "1"
            payTypes.add(balanceType)
        }
        val alipayType = PayTypeBean.TypeArrayBean()
        alipayType.isChecked = false
        alipayType.itemName = "支付宝"
        alipayType.itemValue = "2"

        payTypes.add(alipayType)
        val wechatType = PayTypeBean.TypeArrayBean()
        wechatType.isChecked = false
        wechatType.itemName = "微信"
        wechatType.itemValue = "3"

        payTypes.add(wechatType)

        mBinding.titleView.setOnClickListener(this)
        // Created before the member request, since every request passes presenter.view as the
        // hosting fragment.
        presenter = BusinessPayPresenter(this@BusinessPayFragment)

        // Fetches member info with IsAccount 1 to refresh the balance, and LayoutRefreshCallback
        // is given the swipe layout.
        val requestBody = JsonObject()
        requestBody.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        requestBody.addProperty("IsAccount", 1)
        presenter?.let {
            SecureRequestHelper.requestWithFragment(
                RetrofitClient.getApiService().getMemberInfo(requestBody),
                BusinessPayUserInfoCallback(it),
                it.view as BaseFragment<*, *>,
                LayoutRefreshCallback(mBinding.swipeLayout),
            )
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the bus subscriptions so the listener stops posting events or opening pages
        // after destruction.
        for (subscription in eventSubscriptions) subscription.unsubscribe()
        eventSubscriptions.clear()
    }

    companion object {
        /**
         * The bundle becomes the arguments read in onViewCreated, under the keys
         * pay_serial_number, pay_order_number, pay_order_money, pay_order_title and pay_jump_type.
         */
        fun launch(
            fragment: SupportFragment,
            bundle: Bundle
        ) {
            val payFragment = BusinessPayFragment()
            payFragment.arguments = bundle
            fragment.start(payFragment)
        }
    }
}

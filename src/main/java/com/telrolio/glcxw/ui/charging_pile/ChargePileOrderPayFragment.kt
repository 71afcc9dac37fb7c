/*
 * Lets the user pay a charging-pile order, or a batch of supplementary orders, by account balance,
 * WeChat Pay or Alipay. onViewCreated reads the order from the arguments, requests member info,
 * subscribes to WeChat pay result events and registers the WeChat API. The pay button picks a
 * request method from payType and orderType. Each request goes through SecureRequestHelper with a
 * presenter-bound callback, and that callback reaches back into view methods such as onUserInfo,
 * onPayTypeLoaded, startWechatPay, startAlipay and onPayResult. The fields amount, orderRepairNo,
 * orderId, supplementOrder and payType are shared state read by every request method.
 */
package com.telrolio.glcxw.ui.charging_pile

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.peltario.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.localmodels.SupplementaryPayBean
import com.telrolio.glcxw.base.respmodels.PayTypeBean
import com.telrolio.glcxw.base.respmodels.SupplementOrderBean
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import com.telrolio.glcxw.base.respmodels.WXOrderInfo
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.util.EventBus
import app.util.ToastUtils
import app.util.UserHolder
import app.util.SecureRequestHelper
import app.net.subscriber.RetrofitClient
import app.databinding.BaseButtonListBinding
import app.databinding.model.BindingModel
import app.model.WxPayResultEvent
import app.presenter.callback.ChargePileOrderPayPresenter
import app.presenter.callback.WxOrderCallback
import app.presenter.callback.EmptyResultListener
import app.presenter.callback.StringResultCallback
import app.presenter.callback.NoOpListener2
import app.presenter.callback.ChargePayUserInfoCallback
import app.presenter.callback.NoopCallback2
import app.presenter.callback.ChargePayTypeObserver
import app.presenter.callback.DismissHolderCallback
import app.presenter.callback.BatchSupplementObserver
import app.presenter.callback.IdleBoolCallbackB
import app.presenter.callback.SupplementaryPayCallback
import app.presenter.callback.DialogHolderCallback
import app.charging.ui.AlipayPayRunnable
import app.charging.ui.PayTypeAdapter
import app.charging.ui.PayTypeClickListener
import app.contract.ChargePileOrderPayView
import app.util.DialogUtils.DialogHelper
import kotlin.jvm.internal.Ref.ObjectRef
import me.yokeyword.fragmentation.SupportFragment
import rx.Subscription
import rx.functions.Action1

class ChargePileOrderPayFragment : BaseFragment<BaseButtonListBinding, BindingModel>(),
    ChargePileOrderPayView {
    /**
     * Comes from the "order_amount" argument and is sent as price or OrderFee; payBatchSupplement
     * replaces it with the batch sum.
     */
    var amount: Double = 0.0
    lateinit var mChargePileOrderPayPresenter: ChargePileOrderPayPresenter
    val eventSubscriptions = ArrayList<Subscription>()
    /**
     * Its pageResult.records list drives both batch paths, with one entry per record.
     */
    var supplementOrder: SupplementOrderBean? = null
    // 2：批量补缴订单
    var orderType: Int = 1

    /**
     * Only the single-order balance payment reads this, as OrderId.
     */
    var orderId: String? = null

    /**
     * Assigned only in onPayTypeLoaded, and only when the type list is non-empty; before that,
     * reading it throws.
     */
    lateinit var mAdapterPay: com.chad.library.adapter.base.BaseQuickAdapter<*, *>

    override fun getLayoutId(): Int = R.layout.fragment_charge_pile_order_pay

    override fun getVariableId(): Int = 3


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(getString(R.string.select_payment_title))

        // Seeded from the cached user so a balance shows at once; onUserInfo overwrites it when
        // the member-info request (IsAccount=1) answers.
        ownerAmount = UserHolder.userInfoBean.ownerAmount.toString()

        // The presenter has to exist before the member-info request below, because that request's
        // callback is built around it.
        mChargePileOrderPayPresenter = ChargePileOrderPayPresenter(this)

        val jsonObject = JsonObject().apply {
            addProperty("MemberId", UserHolder.userInfo.userInfoBean.memberId)
            addProperty("IsAccount", 1)
        }

        val presenter = mChargePileOrderPayPresenter
        val fragment = presenter.view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.service.getMemberInfo(jsonObject),
            ChargePayUserInfoCallback(presenter),
            fragment,
            NoopCallback2()
        )

        arguments?.let {
            orderId = it.getString("orderId")
            orderRepairNo = it.getString("orderRepairNo")
            amount = it.getDouble("order_amount")
            // Defaults to 1 when the key is absent; every value other than 2 is handled as a
            // single order.
            orderType = it.getInt("charge_pile_order_type", 1)
            // A missing key leaves supplementOrder null, so the batch record loops then add
            // nothing.
            supplementOrder = it.getSerializable("charge_pile_order_flag") as SupplementOrderBean?
        }

        mBinding.actionButton.setOnClickListener(this)
        // Any WxPayResultEvent whose count is not exactly 1, a null count included, opens the success
        // screen; a count of 1 is ignored. The subscription is released in onDestroyView.
        eventSubscriptions.add(
            EventBus.getInstance().subject.ofType(WxPayResultEvent::class.java)
                .subscribe(Action1 { counter ->
                    if (counter != null) {
                        if (counter.count == null || counter.count != 1) {
                            ChargePileOrderPaySuccessFragment.start(this@ChargePileOrderPayFragment, null)
                        }
                    }
                }))

        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        wxApi!!.registerApp("YOUR_WECHAT_APP_ID")
    }

    /**
     * Only btn_fix_pay is handled. payType 2 goes to the WeChat request and 1 to the Alipay
     * request, but in batch mode both go to payBatchSupplement instead. 0 pays from the balance,
     * and any other value does nothing.
     */
    override fun onThrottledClick(view: View) {
        super.onThrottledClick(view)
        val id = view.id
        if (id == R.id.btn_fix_pay) {
            when (payType) {
                2 -> {
                    if (orderType == 2) {
                        payBatchSupplement()
                    } else {
                        payOrderRepair()
                    }
                }
                1 -> {
                    if (orderType == 2) {
                        payBatchSupplement()
                    } else {
                        payAlipay()
                    }
                }
                0 -> {

                    // Balance payment sends one OrderPayBean per order, all with OrderType 6; a
                    // batch of 3 records gives 3 entries, and a single order gives one entry using
                    // orderId and amount.
                    val orders = ArrayList<SupplementaryPayBean.OrderPayBean>()
                    if (orderType == 2) {
                        supplementOrder?.pageResult?.records?.forEach { item ->
                            val order = SupplementaryPayBean.OrderPayBean().apply {
                                MemberId = UserHolder.userInfo.userInfoBean.memberId
                                OrderId = item.orderNo
                                OrderFee = item.supplementedAmount
                                OrderType = 6
                            }
                            orders.add(order)
                        }
                    } else {
                        val order = SupplementaryPayBean.OrderPayBean().apply {
                            MemberId = UserHolder.userInfo.userInfoBean.memberId
                            OrderId = this@ChargePileOrderPayFragment.orderId
                            OrderFee = amount
                            OrderType = 6
                        }
                        orders.add(order)
                    }

                    val payBean = SupplementaryPayBean().apply {
                        MemberId = UserHolder.userInfo.userInfoBean.memberId
                        Data = orders
                    }

                    val presenter = mChargePileOrderPayPresenter
                    // If the dialog can't be made with the child manager, the fragment's own
                    // manager is tried; ObjectRef lets the result callback and the dismiss
                    // callback share that one dialog slot.
                    val dialog = DialogHelper.create(childFragmentManager)
                    val fragment = presenter.view as BaseFragment<*, *>
                    val dialogRef = ObjectRef<LoadingDialog?>()
                    dialogRef.element = dialog
                    if (dialogRef.element == null) {
                        dialogRef.element = DialogHelper.create(fragment.fragmentManager)
                    }
                    SecureRequestHelper.requestWithFragment(
                        RetrofitClient.service.supplementaryPay(payBean),
                        SupplementaryPayCallback(presenter, dialogRef),
                        fragment,
                        DismissHolderCallback(dialogRef)
                    )
                }

            }
        }
    }

    // 账户余额
    var ownerAmount: String? = null

    /**
     * Replaces the cached balance seeded in onViewCreated with the server's value.
     */
    override fun onUserInfo(userInfoBean: UserInfoBean) {
        this.ownerAmount = userInfoBean.ownerAmount.toString()
    }

    /**
     * Sends one {id, supplementedAmount} object per record. It requires supplementOrder and its
     * sumAmount to be non-null, since the !! throws otherwise. amount is set before the request so
     * that later steps see the batch total.
     */
    fun payBatchSupplement() {
        val array = JsonArray()
        supplementOrder?.pageResult?.records?.forEach { item ->
            val params = JsonObject().apply {
                addProperty("id", item.orderRepairId)
                addProperty("supplementedAmount", item.supplementedAmount)
            }
            array.add(params)
        }
        amount = supplementOrder?.sumAmount!!
        val presenter = mChargePileOrderPayPresenter
        val fragment = presenter.view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.cpService.insertRepair(array),
            BatchSupplementObserver(presenter),
            fragment,
            IdleBoolCallbackB()
        )
    }

    /**
     * Requests a WeChat app payment for orderRepairNo at amount with businessType 5; the reply is
     * handled by WxOrderCallback.
     */
    fun payOrderRepair() {
        val jsonObject = JsonObject().apply {
            addProperty("orderNo", orderRepairNo)
            addProperty("price", amount)
            addProperty("body", "充电桩补缴款")
            addProperty("businessType", 5)
        }

        val presenter = mChargePileOrderPayPresenter
        val fragment = presenter.view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.cpService.wxAppPay(jsonObject),
            WxOrderCallback(presenter),
            fragment,
            EmptyResultListener()
        )
    }

    // 订单编号
    var orderRepairNo: String? = null

    /**
     * 0 is balance, 1 is Alipay and 2 is WeChat, as dispatched in onThrottledClick; it is reset to
     * 0 whenever the pay-type list loads.
     */
    var payType = 0

    var wxApi: IWXAPI? = null


    override fun onRefresh() {

    }

    /**
     * A failed result does nothing here; the user stays on this screen.
     */
    override fun onPayResult(success: Boolean) {
        if (success) {
            ChargePileOrderPaySuccessFragment.start(this, null)
        }
    }

    /**
     * Repeats the request for the current payType only, and the string is unused. orderType is not
     * checked, so this always calls the single-order methods, and payType 0 is not retried.
     */
    override fun onPayRetry(string: String) {
        when (payType) {
            2 -> {
                payOrderRepair()
            }
            1 -> {
                payAlipay()
            }
        }
    }

    /**
     * wxApi is created in onViewCreated, so this must run after it. The server's fields are copied
     * one by one into PayReq, with packages mapped to packageValue. When no WeChat client is
     * installed, only the toast is shown.
     */
    override fun startWechatPay(orderInfo: WXOrderInfo) {

        //判断有没安装微信
        val isWXAppInstalled = wxApi!!.isWXAppInstalled
        if (!isWXAppInstalled) {
            ToastUtils.showToast("您的设备未安装微信客户端")
        } else {
            val req = PayReq()
            req.appId = orderInfo.appid
            req.partnerId = orderInfo.partnerid
            req.prepayId = orderInfo.prepayid
            req.packageValue = orderInfo.packages
            req.nonceStr = orderInfo.noncestr
            req.timeStamp = orderInfo.timestamp
            req.sign = orderInfo.sign
            wxApi!!.sendReq(req)
        }

    }

    /**
     * An empty order string is ignored. Otherwise each call starts a new thread, so the Alipay
     * call runs off the main thread.
     */
    override fun startAlipay(orderString: String) {
        if (!TextUtils.isEmpty(orderString)) {
            val payRunnable = AlipayPayRunnable(this, orderString)
            val payThread = Thread(payRunnable)
            payThread.start()
        }
    }

    /**
     * A null or empty typeArray leaves the list and mAdapterPay untouched. Otherwise the list is
     * rebuilt and item clicks are routed to PayTypeClickListener.
     */
    override fun onPayTypeLoaded(payTypeBean: PayTypeBean) {
        val payTypeArray = payTypeBean.typeArray
        if (payTypeArray != null && payTypeArray.size > 0) {
            val array = payTypeBean.typeArray
            payType = 0
            val linearLayoutManager = LinearLayoutManager(activity)
            mBinding.recyclerViewPay.layoutManager = linearLayoutManager
            mAdapterPay = PayTypeAdapter(this, array, R.layout.item_pay_type, array)
            mBinding.recyclerViewPay.adapter = mAdapterPay
            val listener = PayTypeClickListener(this)
            mAdapterPay.setOnItemClickListener(listener)
        }
    }

    /**
     * Asks the server for the pay types under the "glcx_chargingpilepay" key, with the same dialog
     * fallback as the balance payment.
     */
    override fun requestPayType() {
        val params = JsonObject().apply {
            addProperty("PayType", "glcx_chargingpilepay")
        }

        val presenter = mChargePileOrderPayPresenter
        val dialog = DialogHelper.create(childFragmentManager)
        val fragment = presenter.view as BaseFragment<*, *>
        val dialogRef = ObjectRef<LoadingDialog?>()
        dialogRef.element = dialog
        if (dialogRef.element == null) {
            dialogRef.element = DialogHelper.create(fragment.fragmentManager)
        }
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.service.getPayTypes(params),
            ChargePayTypeObserver(presenter, dialogRef),
            fragment,
            DialogHolderCallback(dialogRef)
        )
    }

    override fun initData() {
    }

    /**
     * Sends the same order number, price and businessType as the WeChat request, plus a subject;
     * the reply string is handled by StringResultCallback.
     */
    fun payAlipay() {
        val params = JsonObject().apply {
            addProperty("orderNo", orderRepairNo)
            addProperty("price", amount)
            addProperty("subject", "支付宝订单标题")
            addProperty("body", "充电桩补缴款")
            addProperty("businessType", 5)
        }

        val presenter = mChargePileOrderPayPresenter
        val fragment = presenter.view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.cpService.aliPay(params),
            StringResultCallback(presenter),
            fragment,
            NoOpListener2()
        )
    }

    override fun initListener() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unsubscribing here keeps pay events from reaching a destroyed view; onViewCreated
        // subscribes again.
        eventSubscriptions.forEach { it.unsubscribe() }
        // Clearing the list keeps each new subscription from onViewCreated from piling up next to
        // ones that are already released.
        eventSubscriptions.clear()
    }

    override fun onLoadingStart() {

    }

    override fun onLoadingEnd() {

    }

    companion object Launcher {
        /**
         * A null bundle leaves arguments null, so onViewCreated keeps the field defaults: amount
         * 0.0, orderType 1 and null orders.
         */
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            val payFragment = ChargePileOrderPayFragment()
            payFragment.arguments = bundle
            // The supplement order screen opens this screen with startWithPop, and every other caller with start.
            if (fragment is ChargePileSupplementOrderFragment) {
                fragment.startWithPop(payFragment)
            } else {
                fragment.start(payFragment)
            }
        }

    }
}

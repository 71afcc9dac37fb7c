/*
 * Shows the member's balance and lets them recharge it. The amount grid and the amount field stay
 * in step through the text of et_cash: ticking a box writes its amount into the field, and every
 * change to the field redraws the grid, so only a box whose text equals the field stays checked.
 * Pay methods are requested once in initData and shown through showPayTypes. On confirm, recharge
 * checks the amount and the ticked method and creates an order, and onRechargeSuccess then pays
 * that order with whichever method is ticked at that moment.
 */
package com.telrolio.glcxw.ui.my

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.telrolio.glcxw.base.respmodels.PayRechargeBean
import com.telrolio.glcxw.base.respmodels.PayBean
import com.telrolio.glcxw.base.respmodels.PayTypeBean
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import android.widget.CheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PayTypeListAdapter
import app.pay.PayTypeClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telrolio.glcxw.base.respmodels.WXOrderInfo
import app.net.subscriber.JavaSubscriber
import models.JavaBaseBean
import retrofit2.Response
import app.contract.PayView
import app.presenter.callback.RechargePresenter
import app.presenter.callback.PayRechargeCallback
import app.presenter.callback.PayTypeObserver
import app.util.DialogUtils.DialogHelper
import app.ui.support.DecimalInputWatcher
import kotlin.jvm.internal.Ref
import com.telrolio.glcxw.ui.balance.BalanceDetailListFragment
import androidx.databinding.ViewDataBinding
import app.databinding.model.BindingModel
import app.net.subscriber.RetrofitClient
import app.util.ToastUtils
import app.util.UserHolder
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import me.yokeyword.fragmentation.SupportFragment

/**
 * Balance and recharge: shows the member's balance, opens the balance details, offers the amounts
 * and the pay methods (a balance can't recharge itself), creates a recharge order for the chosen
 * amount and pays it with Alipay or WeChat.
 */
class ChargeFragment : BaseFragment<ViewDataBinding, BindingModel>(), PayView {

    companion object {
        /**
         * Pushes a new ChargeFragment onto the caller's fragment stack with the given arguments,
         * which may be null.
         */
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            fragment.start(ChargeFragment().apply { arguments = bundle })
        }
    }

    /**
     * Looks the view up in the binding root on every call and caches nothing, so it only works
     * once mBinding has been set up.
     */
    private fun <T : View> findView(id: Int): T = mBinding.root.findViewById(id)

    override fun getLayoutId(): Int = R.layout.fragment_charge

    override fun getVariableId(): Int = 3

    override fun isTranslucentStatusBar(): Boolean = false

    /**
     * Created together with the fragment, with this page as its view, so the callbacks that
     * receive it can report back to this page.
     */
    private val presenter = RechargePresenter(this)
    /**
     * Compared with the field's text as plain strings, so "10" checks the 10 box but "10.00"
     * checks none.
     */
    private val amountOptions = listOf("10", "20", "30", "50", "100", "200")
    /** The pay methods offered; the one the user ticks is checked (PayTypeClickListener). */
    private val payTypes = mutableListOf<PayTypeBean.TypeArrayBean>()
    /**
     * Assigned in initData before the pay-type request is sent, so showPayTypes always finds it
     * set.
     */
    private lateinit var payTypeAdapter: PayTypeListAdapter

    /**
     * Works on its own mutable copy of amountOptions.
     */
    private val amountAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_price, amountOptions.toMutableList()) {
        override fun convert(holder: BaseViewHolder, item: String) {
            val box = holder.getView<CheckBox>(R.id.cbx_price)
            // The old listener, which may belong to a recycled holder, is detached first so that
            // setting isChecked below can't fire it and rewrite the field.
            box.setOnCheckedChangeListener(null)
            box.text = item
            // A box is checked only when its text equals the field's text exactly: a field of "20"
            // checks the 20 box, while "20.5" checks none.
            box.isChecked = item == findView<EditText>(R.id.et_cash).text.toString()
            // Ticking writes the amount into the field and unticking clears it, and the full
            // redraw unchecks every other box. For example, with 10 ticked, ticking 50 sets the
            // field to "50", and the rebind leaves only 50 checked.
            box.setOnCheckedChangeListener { _, checked -> findView<EditText>(R.id.et_cash).setText(if (checked) item else ""); notifyDataSetChanged() }
        }
    }

    override fun initData() {
        setupToolbar("我的余额")
        // Shows the balance with two decimals, so a null amount appears as 0.00.
        findView<TextView>(R.id.tv_cash).text = String.format("%.2f", UserHolder.userInfoBean.ownerAmount ?: 0.0)
        // Three columns, so the six amounts fill two rows.
        findView<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(activity, 3)
        findView<RecyclerView>(R.id.recycler_view).adapter = amountAdapter
        // Every text change, whether typed or written by a box, redraws the amount grid so the box
        // checks follow the field.
        findView<EditText>(R.id.et_cash).addTextChangedListener(DecimalInputWatcher(findView(R.id.et_cash), 2).apply { listener = DecimalInputWatcher.OnTextChangedListener { _, _, _, _ -> amountAdapter.notifyDataSetChanged() } })
        findView<RecyclerView>(R.id.rv_pay_type).layoutManager = LinearLayoutManager(activity)
        payTypeAdapter = PayTypeListAdapter(requireContext(), payTypes)
        // The adapter and the click listener share payTypes, so the isChecked flags that the
        // listener sets are the ones that recharge and onRechargeSuccess read.
        payTypeAdapter.itemListener = PayTypeClickListener(payTypes, payTypeAdapter)
        findView<RecyclerView>(R.id.rv_pay_type).adapter = payTypeAdapter
        val params = JsonObject()
        params.addProperty("PayType", "glcx_paytype")
        // Asks for the pay-type dictionary "glcx_paytype"; the result is shown through
        // showPayTypes.
        requestWithFragment(RetrofitClient.getApiService().getPayTypes(params), PayTypeObserver(presenter, Ref.ObjectRef()))
        findView<TextView>(R.id.tv_bucket).setOnClickListener(this)
        findView<TextView>(R.id.tv_confirm).setOnClickListener(this)
    }

    override fun onThrottledClick(view: View) {
        when (view.id) {
            R.id.tv_bucket -> BalanceDetailListFragment.start(this, null)
            R.id.tv_confirm -> recharge()
        }
    }

    /**
     * Validates the input and creates the order; the payment itself only starts once the order
     * reply reaches onRechargeSuccess.
     */
    private fun recharge() {
        val amount = findView<EditText>(R.id.et_cash).text.toString().toDoubleOrNull()
        // Empty or non-numeric text parses to null, and "0" parses to 0.0; both stop here with a
        // toast.
        if (amount == null || amount <= 0) {
            ToastUtils.showErrorToast("请输入充值金额")
            return
        }
        // onRechargeSuccess looks up the first checked method, so a checked one has to exist
        // before any order is created.
        if (payTypes.none { it.isChecked }) {
            ToastUtils.showErrorToast("请选择支付方式")
            return
        }
        val params = JsonObject()
        params.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        params.addProperty("Amount", amount)
        // The loading dialog is shown here and handed to PayRechargeCallback together with the
        // presenter.
        requestWithFragment(RetrofitClient.getApiService().recharge(params),
            PayRechargeCallback(presenter, DialogHelper.show(childFragmentManager)))
    }

    override fun showPayTypes(bean: PayTypeBean) {
        // Only entries whose itemValue isn't "1" reach updateItems.
        payTypeAdapter.updateItems(bean.typeArray.filter { it.itemValue != "1" })
    }

    /** Pays the created order with the chosen method: "2" Alipay, "3" WeChat. */
    override fun onRechargeSuccess(bean: PayRechargeBean, dialog: LoadingDialog) {
        // Only itemValue "2" goes to Alipay; every other checked value takes the WeChat branch.
        if (payTypes.first { it.isChecked }.itemValue == "2") {
            // payV2 is run on a new thread, and its result is posted back to the UI thread;
            // nothing is shown if the fragment has lost its activity by then.
            Thread {
                val result = PayTask(activity).payV2("out_trade_no=" + bean.orderId, true)
                // Status "9000" counts as paid; for any other status the returned memo is shown as
                // an error.
                activity?.runOnUiThread { if (result["resultStatus"] == "9000") ToastUtils.showToast("支付成功") else ToastUtils.showErrorToast(result["memo"]) }
            }.start()
        } else {
            val wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
            // Stops with a toast before registering when the WeChat client is missing.
            if (!wxApi.isWXAppInstalled) {
                ToastUtils.showErrorToast("您的设备未安装微信客户端")
                return
            }
            wxApi.registerApp("YOUR_WECHAT_APP_ID")
            val params = JsonObject()
            params.addProperty("orderNo", bean.orderId)
            // The price is read again from the amount field as text, not taken from the order
            // reply.
            params.addProperty("price", findView<EditText>(R.id.et_cash).text.toString())
            params.addProperty("body", "余额充值")
            // the order's WeChat pay parameters, handed to WeChat as BusinessPayFragment.startWxPay does
            requestWithFragment(RetrofitClient.createCpService().wxAppPay(params),
                object : JavaSubscriber<WXOrderInfo, Response<JavaBaseBean<WXOrderInfo>>>() {
                    override fun onSuccess(bean: JavaBaseBean<WXOrderInfo>) {
                        // A reply without data ends here without sending anything or showing a
                        // message.
                        val info = bean.data ?: return
                        // Copies the server's fields one for one into the request sent to WeChat.
                        wxApi.sendReq(PayReq().apply {
                            appId = info.appid; partnerId = info.partnerid; prepayId = info.prepayid; packageValue = info.packages
                            nonceStr = info.noncestr; timeStamp = info.timestamp; sign = info.sign
                        })
                    }

                    override fun showMessage(text: String?) = ToastUtils.showErrorToast(text)

                    override fun onFinish() {}
                })
        }
    }

    /**
     * Part of PayView; this page pays through onRechargeSuccess and does nothing here.
     */
    override fun showPay(bean: PayBean, dialog: LoadingDialog) {}
}

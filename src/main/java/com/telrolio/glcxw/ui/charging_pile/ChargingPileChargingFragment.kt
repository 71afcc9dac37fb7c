/*
 * Shows a charging session in progress and lets the user end it. onViewCreated reads the station,
 * gun, order and prepaid amount from the arguments, builds the presenter and sends one status
 * query. The answer comes back through handleChargeStatus, which updates power, spend, remaining
 * money and the chronometer, or ends the session. startTimeoutCheck schedules a
 * ChargingRefreshRunnable on a handler held in the companion object, and both onDestroy and the
 * end statuses cancel it. The stop button opens a type 1 confirmation that sends queryStopCharge,
 * and its result arrives in handleStartCharge.
 */
package com.telrolio.glcxw.ui.charging_pile

import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.net.subscriber.RetrofitClient
import app.util.DimenUtil
import app.util.EventBus
import app.util.SecureRequestHelper
import app.util.SpanUtil
import app.util.ToastUtils
import app.contract.ChargingPileView
import app.databinding.ChargeBaseBinding
import app.core.common.event.ChargeEndEvent
import app.charging.ui.ChargingRefreshRunnable
import app.presenter.callback.ChargeStatusSubscriber
import app.presenter.callback.DialogDismissCallback
import app.presenter.callback.NullCheckedDismissCallback
import app.presenter.callback.StartChargeCallback
import app.presenter.callback.ChargingStatusPresenter
import app.databinding.model.BalanceDetailModel
import app.util.DialogUtils
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.ChargeStatusBean
import com.telrolio.glcxw.base.respmodels.StartChargeBean
import com.telrolio.glcxw.dialog.BaseDialog
import com.telrolio.glcxw.ui.charging_pile.scan_code.InputCodeActivity
import me.yokeyword.fragmentation.SupportFragment
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import cn.com.peltario.R

class ChargingPileChargingFragment : BaseFragment<ChargeBaseBinding, BalanceDetailModel>(),ChargingPileView {
    companion object {
        /**
         * These live in the companion object, so every instance of this fragment shares them: a
         * later startTimeoutCheck overwrites them, and onDestroy on any instance clears the
         * handler.
         */
        var timeoutHandler: Handler? = null
        private var timeoutRunnable: Runnable? = null

        /**
         * 打开充电中页面，bundle 中携带站名、枪号、订单号和预充金额
         */
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            // The bundle becomes the fragment's arguments unchanged, so it must contain the keys
            // that onViewCreated reads with arguments!!.
            fragment.start(ChargingPileChargingFragment().apply {
                arguments = bundle
            }, 1)
        }
    }

    /**
     * These fields are filled from the arguments in onViewCreated; chargeMoney is the prepaid
     * amount that spending is subtracted from.
     */
    private var stationName: String? = null
    private var orderId: String? = null
    private var gunNum: String? = null
    private var gunName: String? = null
    private var chargeMoney: Double?= null
    private lateinit var presenter: ChargingStatusPresenter

    override fun initData() {

    }

    override fun getVariableId(): Int = 9

    override fun getBackgroundColorRes(): Int {
        return R.color.transparent
    }

    override fun getLayoutId(): Int = R.layout.fragment_charging_pile_order_charging


    /**
     * Stopping the chronometer and removing the pending refresh here keeps a refresh from running
     * after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopChronometer()
        timeoutHandler?.removeCallbacks(timeoutRunnable)
        timeoutHandler = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置Toolbar和标题
        setupToolbar(getString(R.string.charging_pile_charging_title))
        // 设置标题字体颜色和返回键点击事件
        val toolBar = mBinding.toolbarLayout.findViewById<Toolbar>(R.id.tool_bar)
        this.let { frag ->
            frag.context?.let { ctx ->
                ContextCompat.getColor(ctx, R.color.back).also {
                    toolBar.findViewById<TextView>(R.id.tv_center_title).setTextColor(it)
                }
            }
        }

        // Inside InputCodeActivity, this fragment is popped only when the back stack holds more
        // than one entry; otherwise the whole activity finishes. In any other activity the
        // fragment is simply popped.
        toolBar.setNavigationOnClickListener {
            if(this.activity is InputCodeActivity){
                (this.activity as InputCodeActivity).let {
                    if (it.supportFragmentManager.backStackEntryCount > 1) {
                        // 还有前页
                        this.pop()
                    } else {
                        // 不存在前页
                        it.finish()
                    }
                }
            }else{
                this.pop()
            }
        }

        // arguments!! throws if the fragment was started without a bundle. A missing charge_money
        // key reads as 0.0, so a spend of 12.30 would then show a remaining amount of -12.30.
        stationName = arguments!!.getString("charge_station_name")
        gunNum = arguments!!.getString("charge_gun_num")
        gunName = arguments!!.getString("charge_gun_name")
        orderId = arguments!!.getString("orderId")
        chargeMoney = arguments!!.getDouble("charge_money")

        // With station "A" and gun name "3" the label reads "A 3号桩"; with an empty gun name only
        // the station name is shown.
        if (!TextUtils.isEmpty(gunName)){
            mBinding.tvStationName.text = buildString {
                append(stationName).append(" ").append(gunName).append("号桩")
            }
        }else{
            mBinding.tvStationName.text = stationName
        }

        // Both clicks reach this fragment's onClick override, which acts only on btn_ok; layoutBtn
        // goes only to super.onClick.
        mBinding.layoutBtn.setOnClickListener(this)
        mBinding.btnOk.setOnClickListener(this)

        // 加载充电中的背景图
        Glide.with(this)
            .asGif()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .load(R.drawable.icon_bg_loading)
            .into(mBinding.ivLoading)

        // The presenter must exist before requestChargeStatus, because the request casts
        // presenter.view and the subscriber wraps the presenter; otherwise the lateinit access
        // throws.
        presenter = ChargingStatusPresenter(this)
        requestChargeStatus()
    }
    /**
     * 请求充电状态
     */
    fun requestChargeStatus() {
        // The body carries only StartChargeSeq set to orderId. The response goes through
        // ChargeStatusSubscriber to the presenter, and the null arguments mean no loading dialog
        // is shown.
        val requestBody = JsonObject()
        requestBody.addProperty("StartChargeSeq", orderId)

        SecureRequestHelper.requestWithFragment(
            RetrofitClient.createCpService().queryEquipChargeStatus(requestBody),
            ChargeStatusSubscriber(presenter, null),
            presenter.view as BaseFragment<*, *>,
            NullCheckedDismissCallback(null)
        )
    }

    /**
     * Each call makes a new runnable and a new handler, then posts one refresh 15000 ms later.
     * Handler() binds to the calling thread's looper.
     */
    override fun startTimeoutCheck() {
        timeoutRunnable = ChargingRefreshRunnable(this)
        timeoutHandler = Handler()
        timeoutHandler!!.postDelayed(timeoutRunnable, 15000)
    }

    private fun stopChronometer(){
        mBinding.tvTime.stop()
    }

    /**
     * Statuses 1 and 2 enable the stop button, 4 and 82 close the session, and 5 reports a device
     * fault. Any other value changes nothing.
     */
    override fun handleChargeStatus(chargeStatusBean: ChargeStatusBean) {
        when(chargeStatusBean.startChargeSeqStat){
            1 -> {

                mBinding.btnOk.isEnabled = true
            }
            2 -> {

                // 正在充电时按钮可用
                mBinding.btnOk.isEnabled = true
                // 启动计时器，并展示充电量、消费金额和剩余金额
                val decimalFormat = DecimalFormat("######0.00")
                val consumptionMoney = chargeStatusBean.totalMoney

                mBinding.tvChargePowerNum.text = buildString {
                    append(chargeStatusBean.totalPower).append('度')
                }

                mBinding.tvConsumptionMoney.text = buildString {
                    // 消费的金额
                    append(decimalFormat.format(consumptionMoney)).append('元')
                }

                // Remaining money is the prepaid amount minus the total spend, for example 50.0 -
                // 12.3 = 37.7, which is shown as "37.70元".
                val balance = this.chargeMoney?.minus(consumptionMoney)
                mBinding.tvSurplusMoney.text = buildString {
                    // 剩余的金额
                    append(decimalFormat.format(balance)).append('元')
                }

                // The chronometer base is the current elapsedRealtime minus the wall-clock time
                // since the start, so the display counts from the real start. If charging began 10
                // minutes ago, the base is now - 600000 and the display shows 10:00. Each status 2
                // response resets the base. The string is parsed in the device's default time
                // zone, and parse throws if it does not match the pattern.
                val startTimeStr = chargeStatusBean.startTime
                if (!TextUtils.isEmpty(startTimeStr)) {
                    val constantStartTime =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTimeStr)
                    val constantStartMilliseconds = constantStartTime.time
                    val currentTime = System.currentTimeMillis()
                    mBinding.tvTime.base =
                        SystemClock.elapsedRealtime() - (currentTime - constantStartMilliseconds)
                    // "%s" shows the chronometer's own elapsed-time text with nothing added.
                    mBinding.tvTime.format = "%s"
                    mBinding.tvTime.start()

                }

            }
            4,82 -> {

                // 充电已结束：停止计时和轮询，并弹窗提示订单已结束
                this.stopChronometer()
                timeoutHandler?.removeCallbacks(timeoutRunnable)
                timeoutHandler = null

                MaterialDialog(this@ChargingPileChargingFragment.context!!, MaterialDialog.DEFAULT_BEHAVIOR).show {
                    title(null, "提示")
                    message(null, "您的订单已结束")
                    positiveButton(
                        null,
                        SpanUtil.colorText(
                            "确定",
                            ContextCompat.getColor(
                                this@ChargingPileChargingFragment.context!!,
                                R.color.blue_3A75F3
                            )
                        )
                    ) { goToOrderDetails() }
                    lifecycleOwner(this@ChargingPileChargingFragment.activity)
                    cornerRadius(DimenUtil.dpToPx(2).toFloat(), null)
                    cancelable(false)
                }

            }
            // Type 2 reaches the else branch of showConfirmDialog, so confirming only pops this
            // fragment.
            5 -> {

                // 充电桩设备故障，订单已自动结束，弹窗提醒
                this.showConfirmDialog("提示",
                    "您好，充电桩设备故障\n您的订单已自动结束", "", "我知道了", 2)
            }
        }

    }

    /**
     * ChargeEndEvent is sent after a 300 ms delay. startWithPop replaces this fragment with the
     * order details, so back navigation does not return here.
     */
    private fun goToOrderDetails() {
        EventBus.getInstance().sendDelayed(ChargeEndEvent(), 300)
        val orderDetailFragment = ChargingPileOrderDetailsFragment()
        val bundle = Bundle()
        bundle.putString("orderId", this.orderId)
        // 充电类型
        bundle.putInt("businessType", 2)
        bundle.putBoolean("is_refund", false)
        bundle.putString("order_title", "已结束")
        bundle.putInt("next_page", 1)
        orderDetailFragment.arguments = bundle
        this.startWithPop(orderDetailFragment)
    }

    /**
     * A succStat of 0 opens the order details. Any other value shows the startChargeSeq field as a
     * toast.
     */
    override fun handleStartCharge(startChargeBean: StartChargeBean) {
        if (startChargeBean.succStat == 0) {
            this.goToOrderDetails()
        } else {
            ToastUtils.showToast(startChargeBean.startChargeSeq)
        }
    }

    /**
     * type chooses the confirm action: 1 sends the stop request, and any other value pops the
     * fragment. Cancel does nothing, and confirm always dismisses the dialog afterwards.
     */
    private fun showConfirmDialog(
        title: String,
        content: String,
        cancel: String,
        confirm: String,
        type: Int
    ) {
        BaseDialog().apply {
            setManager(this@ChargingPileChargingFragment.activity!!.supportFragmentManager)
            setTitle(title)
            setContent(content)
            setCancelText(cancel)
            setConfirmText(confirm)
            setCancelOutside(false)
            setOnCancel { }
            setOnConfirm { dialog, _ ->
                when (type) {
                    1 -> {
                        this@ChargingPileChargingFragment.stopChronometer() // 结束计时
                        // The chronometer is stopped either way, but the stop request is sent only
                        // when both orderId and gunNum are non-empty; otherwise the dialog just
                        // closes.
                        if (!TextUtils.isEmpty(this@ChargingPileChargingFragment.orderId) && !TextUtils.isEmpty(
                                this@ChargingPileChargingFragment.gunNum
                            )
                        ) {
                            val requestBody = JsonObject()
                            requestBody.addProperty("StartChargeSeq", this@ChargingPileChargingFragment.orderId)
                            requestBody.addProperty("ConnectorID", this@ChargingPileChargingFragment.gunNum)

                            // The same loading dialog is handed to StartChargeCallback and to
                            // DialogDismissCallback, so both the result handling and the dismissal
                            // path refer to it.
                            val loadingDialog = DialogUtils.DialogHelper.newLoadingDialog(
                                this@ChargingPileChargingFragment.childFragmentManager
                            )
                            SecureRequestHelper.requestWithFragment(
                                RetrofitClient.createCpService().queryStopCharge(requestBody),
                                StartChargeCallback(this@ChargingPileChargingFragment.presenter, loadingDialog),
                                this@ChargingPileChargingFragment.presenter.view as BaseFragment<*, *>,
                                DialogDismissCallback(loadingDialog)
                            )
                        }
                    }
                    else -> {
                        this@ChargingPileChargingFragment.pop()
                    }
                }
                dialog?.dismiss()
            }
        }.show()
    }


    /**
     * Only btn_ok is handled here, and it asks for confirmation with type 1 before stopping the
     * charge.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btn_ok -> {
                this.showConfirmDialog(
                    "提示",
                    "您确定要结束充电吗？", "取消", "确定", 1
                )
            }
        }
    }

}

/*
 * Shows and edits a member's payment settings as three drag-sortable lists: QR-code pay types,
 * online-car payments (business type 6) and parking payments (business type 4). onViewCreated
 * creates the presenter, registers the WeChat API and wires each RecyclerView to a drag helper and
 * an adapter that holds the fragment's own ArrayList; then it loads data. Presenter results come
 * back through the DataView callbacks, which refill those lists in place. Dragging swaps the items
 * and their sort values, and the new order is sent to the server once the drag ends. Tapping a row
 * signs or unsigns WeChat or Alipay deduction through SecureRequestHelper, and later callbacks
 * open the WeChat entrust page, the Alipay deduct task or a scheme URL.
 */
package com.telrolio.glcxw.ui.my

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.peltario.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.AliSignBean
import com.telrolio.glcxw.base.respmodels.AliUnSignBean
import com.telrolio.glcxw.base.respmodels.PayListBean
import com.telrolio.glcxw.base.respmodels.PaymentInfo
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.alipay.sdk.app.OpenAuthTask
import me.yokeyword.fragmentation.SupportFragment
import app.adapter.PaymentAdapter
import app.adapter.PaymentListAdapter
import app.net.subscriber.RetrofitClient
import androidx.recyclerview.widget.RecyclerView
import app.callback.QuadListener
import app.mine.callback.OnlineCarQuadListener
import app.mine.callback.ParkQuadListener
import app.util.SecureRequestHelper
import app.util.ToastUtils
import app.util.UserHolder
import app.databinding.BaseThreeRecyclerBinding
import module.app.main.presenter.my.AliSignListener
import module.app.main.presenter.my.AliSignObserver
import module.app.main.presenter.my.AliUnSignListener
import module.app.main.presenter.my.AliUnSignObserver
import app.presenter.callback.JsonDataCallback
import app.presenter.callback.MessageObserver
import app.presenter.callback.NoOpBooleanListener
import app.presenter.callback.PaymentSettingsPresenter
import module.app.main.presenter.my.WxSignListener
import module.app.main.presenter.my.WxSignObserver
import module.app.main.presenter.my.WxUnSignListener
import module.app.main.presenter.my.WxUnSignObserver
import app.contract.DataView
import app.databinding.model.BindingModel
import app.callback.DragItemTouchHelper
import java.util.Collections

/**
 * Receives every presenter result through the DataView overrides below, so these callbacks run
 * only after requests started here.
 */
class PaymentSettingsFragment : BaseFragment<BaseThreeRecyclerBinding, BindingModel>(),
    DataView {
    override fun getVariableId(): Int {
        return 3
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_payment_settings
    }

    /**
     * Passes the bundle through unchanged as the new fragment's arguments and pushes the fragment
     * from the given SupportFragment.
     */
    companion object Launcher {
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            val frag = PaymentSettingsFragment()
            frag.arguments = bundle
            fragment.start(frag)
        }
    }

    private var wxApi: IWXAPI? = null
    private var presenter: PaymentSettingsPresenter? = null
    /**
     * Each adapter holds the same ArrayList instance as its field, so lists are cleared and
     * refilled, never reassigned.
     */
    private var qrAdapter: PaymentAdapter? = null
    private val qrPayList = ArrayList<PayListBean.PayBean>()
    /**
     * Helpers are kept in fields so the drag listeners can detach and reattach them once a drag
     * settles.
     */
    private var qrRefreshHelper: ItemTouchHelper? = null
    private var parkAdapter: PaymentListAdapter? = null
    private var parkRefreshHelper: ItemTouchHelper? = null
    private val parkList = ArrayList<PaymentInfo.PaymentBean>()
    private var onlineCarAdapter: PaymentListAdapter? = null
    private var onlineCarRefreshHelper: ItemTouchHelper? = null
    private val onlineCarList = ArrayList<PaymentInfo.PaymentBean>()
    private var supported = false



    private val payCallback = object : OpenAuthTask.Callback {
        override fun onResult(resultCode: Int, memo: String?, bundle: Bundle?) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(getString(R.string.payment_title))
        // Must come before loadPaymentData and before any tap or drag, because every later path
        // dereferences presenter with !!.
        presenter = PaymentSettingsPresenter(this)
        registerWxApi()
        mBinding.rvQrcodePayment.setShouldRefreshPartWhenLoadMore(true)
        mBinding.rvQrcodePayment.setSupportScrollToTop(false)
        mBinding.rvQrcodePayment.layoutManager = LinearLayoutManager(context)
        // Rows can be dragged in any direction but not swiped away; a dragged row turns white and
        // goes back to transparent when idle.
        val qrHelperCallback = DragItemTouchHelper.DragCallback()
        val qrHelper = DragItemTouchHelper(qrHelperCallback)
        qrHelperCallback.dragAllDirections = true
        qrHelperCallback.swipeEnabled = false
        qrHelperCallback.dragBackgroundColor = ContextCompat.getColor(context!!, R.color.bg_white)
        qrHelperCallback.idleBackgroundColor = Color.TRANSPARENT
        qrHelperCallback.listener = object : DragItemTouchHelper.DragHelperListener {
            override fun afterViewIdle() {
                // Detaching and reattaching the same helper registers it on the list again, so the
                // next drag starts with a freshly attached helper.
                qrRefreshHelper!!.attachToRecyclerView(null)
                qrRefreshHelper!!.attachToRecyclerView(mBinding.rvQrcodePayment)
                // Once the drag is idle the new order is saved, as for the other two lists.
                savePaySort(qrPayList)
            }

            override fun onMove(from: Int, to: Int) {
                // Swaps both the items and their paySort values so the saved order matches what is
                // on screen.
                swapPaySort(from, to, qrPayList, qrAdapter!!)
            }
        }
        qrRefreshHelper = qrHelper
        qrRefreshHelper!!.attachToRecyclerView(mBinding.rvQrcodePayment)
        qrAdapter = PaymentAdapter(
            context!!, qrPayList,
            qrRefreshHelper, object : QuadListener {
                // The callback's own arguments are ignored; payType, status and businessType are
                // read from the bean at position, so the row's current data decides the action.
                override fun onQuad(payType: Int, status: Int, businessType: Int, position: Int) {
                    val bean = qrPayList[position]
                    // 支付宝未安装时不处理
                    if (bean.payType == 3 && !isAlipayInstalled(context!!)) {
                        return
                    }
                    changePaymentStatus(bean.payType, bean.status, bean.businessType)
                }
            }
        )
        mBinding.rvQrcodePayment.adapter = qrAdapter


        mBinding.rvOnlineCarPayment.setShouldRefreshPartWhenLoadMore(true)
        mBinding.rvOnlineCarPayment.setSupportScrollToTop(false)
        mBinding.rvOnlineCarPayment.layoutManager = LinearLayoutManager(context)
        val onlineCarHelperCallback = DragItemTouchHelper.DragCallback()
        val onlineCarHelper = DragItemTouchHelper(onlineCarHelperCallback)
        onlineCarHelperCallback.dragAllDirections = true
        onlineCarHelperCallback.swipeEnabled = false
        onlineCarHelperCallback.dragBackgroundColor = ContextCompat.getColor(context!!, R.color.bg_white)
        onlineCarHelperCallback.idleBackgroundColor = Color.TRANSPARENT
        onlineCarHelperCallback.listener = object : DragItemTouchHelper.DragHelperListener {
            override fun afterViewIdle() {
                onlineCarRefreshHelper!!.attachToRecyclerView(null)
                onlineCarRefreshHelper!!.attachToRecyclerView(mBinding.rvOnlineCarPayment)
                // Saves the whole online-car list through moveSign, unlike the QR list, which goes
                // through savePaySort.
                savePaymentSort(onlineCarList)
            }

            override fun onMove(from: Int, to: Int) {
                swapSortOrder(from, to, onlineCarList, onlineCarAdapter!!)
            }
        }
        onlineCarRefreshHelper = onlineCarHelper
        onlineCarRefreshHelper!!.attachToRecyclerView(mBinding.rvOnlineCarPayment)
        // The listener is given this fragment, which exposes the list and presenter through the
        // getters below.
        onlineCarAdapter =
            PaymentListAdapter(
                context!!, onlineCarList,
                onlineCarRefreshHelper, OnlineCarQuadListener(this))
        mBinding.rvOnlineCarPayment.adapter = onlineCarAdapter



        mBinding.rvParkPayment.setShouldRefreshPartWhenLoadMore(true)
        mBinding.rvParkPayment.setSupportScrollToTop(false)
        mBinding.rvParkPayment.layoutManager = LinearLayoutManager(context)
        val parkHelperCallback = DragItemTouchHelper.DragCallback()
        val parkHelper = DragItemTouchHelper(parkHelperCallback)
        parkHelperCallback.dragAllDirections = true
        parkHelperCallback.swipeEnabled = false
        parkHelperCallback.dragBackgroundColor = ContextCompat.getColor(context!!, R.color.bg_white)
        parkHelperCallback.idleBackgroundColor = Color.TRANSPARENT
        parkHelperCallback.listener = object : DragItemTouchHelper.DragHelperListener {
            override fun afterViewIdle() {
                parkRefreshHelper!!.attachToRecyclerView(null)
                parkRefreshHelper!!.attachToRecyclerView(mBinding.rvParkPayment)
                savePaymentSort(parkList)
            }

            override fun onMove(from: Int, to: Int) {
                swapSortOrder(from, to, parkList, parkAdapter!!)
            }
        }
        parkRefreshHelper = parkHelper
        parkRefreshHelper!!.attachToRecyclerView(mBinding.rvParkPayment)
        parkAdapter =
            PaymentListAdapter(
                context!!, parkList,
                parkRefreshHelper, ParkQuadListener(this)
            )
        mBinding.rvParkPayment.adapter = parkAdapter
        // Runs only after all three adapters exist, because the result callbacks write into their
        // lists.
        loadPaymentData()
    }

    /**
     * Both requests get the same JsonObject; loadPayments is called before MemberId is added and
     * loadPayDetail after it.
     */
    fun loadPaymentData() {
        val map = JsonObject()
        presenter!!.loadPayments(map)
        map.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        presenter!!.loadPayDetail(map)
    }

    override fun onSupportVisible() {
        // This can run before the view exists, and isBindingReady() keeps loadPaymentData from
        // touching mBinding then.
        super.onSupportVisible()
        if (isBindingReady()) {
            loadPaymentData()
        }
    }

    override fun initData() {
    }

    /**
     * Creates the handle openWxEntrust uses, so it must run before any WeChat entrust request.
     */
    fun registerWxApi() {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        wxApi!!.registerApp("YOUR_WECHAT_APP_ID")
    }

    /**
     * payType 2 maps to the wxSign and wxUnSign endpoints and 3 to aliSign and aliUnSign; status 2
     * asks for confirmation and then unsigns, while status 0, 1 or 3 signs at once. Any other pair
     * does nothing; for example payType 3 with status 1 calls aliSign with the businessType in the
     * body.
     */
    fun changePaymentStatus(payType: Int, status: Int, type: Int) {
        val map = JsonObject().apply {
            addProperty("businessType", type)
        }
        when {
            //签约成功，再点击关闭
            payType == 2 && status == 2 -> {
                // The lambda runs only on confirmation; the null second callback means cancelling
                // does nothing.
                showConfirmDialog(
                    "\u63d0\u793a", "\u662f\u5426\u5173\u95ed\u5fae\u4fe1\u5feb\u6377\u652f\u4ed8\uff1f",
                    "\u786e\u5b9a", "\u53d6\u6d88",
                    {
                        val payPresenter = presenter!!
                        // requestWithFragment needs a BaseFragment, so the presenter's view is
                        // cast to one here.
                        val fragment = payPresenter.view as BaseFragment<*, *>
                        SecureRequestHelper.requestWithFragment(
                            RetrofitClient.createCpService().wxUnSign(map), WxUnSignObserver(payPresenter),
                            fragment, WxUnSignListener()
                        )
                    }, null
                )
            }
            //其它状态 -> 开通微信快捷支付
            payType == 2 && (status == 0 || status == 1 || status == 3) -> {
                val payPresenter = presenter!!
                val fragment = payPresenter.view as BaseFragment<*, *>
                SecureRequestHelper.requestWithFragment(
                    RetrofitClient.createCpService().wxSign(map), WxSignObserver(payPresenter),
                    fragment, WxSignListener()
                )
            }
            //签约成功，再点击关闭
            payType == 3 && status == 2 -> {
                showConfirmDialog(
                    "\u63d0\u793a", "\u662f\u5426\u5173\u95ed\u652f\u4ed8\u5b9d\u5feb\u6377\u652f\u4ed8\uff1f",
                    "\u786e\u5b9a", "\u53d6\u6d88",
                    {
                        val payPresenter = presenter!!
                        val fragment = payPresenter.view as BaseFragment<*, *>
                        SecureRequestHelper.requestWithFragment(
                            RetrofitClient.createCpService().aliUnSign(map), AliUnSignObserver(payPresenter),
                            fragment, AliUnSignListener()
                        )
                    }, null
                )
            }
            //其它状态 -> 开通支付宝快捷支付
            payType == 3 && (status == 0 || status == 1 || status == 3) -> {
                val payPresenter = presenter!!
                val fragment = payPresenter.view as BaseFragment<*, *>
                SecureRequestHelper.requestWithFragment(
                    RetrofitClient.createCpService().aliSign(map), AliSignObserver(payPresenter),
                    fragment, AliSignListener()
                )
            }
        }
    }

    /**
     * Looks for any activity that can view an alipays URI; a null component means none is
     * installed to handle it.
     */
    private fun isAlipayInstalled(context: Context): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    /**
     * Orders beans by ascending sort, so sort 1 comes before sort 3.
     */
    private class PaymentSortComparator : java.util.Comparator<PaymentInfo.PaymentBean> {
        override fun compare(
            first: PaymentInfo.PaymentBean,
            second: PaymentInfo.PaymentBean,
        ): Int {
            return first.sort - second.sort
        }
    }

    /**
     * Swaps the sort values before the items, so sort values stay in screen order. Example: from 0
     * has sort 5 and to 1 has sort 7; afterwards position 0 holds the old second item with sort 5,
     * and position 1 holds the old first item with sort 7.
     */
    fun swapSortOrder(
        from: Int, to: Int,
        dataList: ArrayList<PaymentInfo.PaymentBean>,
        adapter: RecyclerView.Adapter<*>,
    ) {
        val srcSort = dataList[from].sort
        val destSort = dataList[to].sort
        dataList[from].sort = destSort
        dataList[to].sort = srcSort
        Collections.swap(dataList, from, to)
        // Tells the adapter only about the move, so the other rows are not rebound.
        adapter.notifyItemMoved(from, to)
    }

    /**
     * Sends every bean in the list, with its id, businessType, signType, status and current sort,
     * as one array to moveSign. An empty list sends an empty array, and the reply is handled only
     * by MessageObserver, with a listener that does nothing.
     */
    fun savePaymentSort(dataList: ArrayList<PaymentInfo.PaymentBean>) {
        val positionList = JsonArray()
        for (bean in dataList) {
            val map = JsonObject().apply {
                addProperty("id", bean.id)
                addProperty("businessType", bean.businessType)
                addProperty("signType", bean.signType)
                addProperty("status", bean.status)
                addProperty("sort", bean.sort)
            }
            positionList.add(map)
        }
        val payPresenter = presenter!!
        val fragment = payPresenter.view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.createCpService().moveSign(positionList), MessageObserver(),
            fragment, NoOpBooleanListener()
        )
    }

    /**
     * Same swap as swapSortOrder, but for the QR list's paySort field.
     */
    fun swapPaySort(
        from: Int, to: Int,
        dataList: ArrayList<PayListBean.PayBean>,
        adapter: RecyclerView.Adapter<*>,
    ) {
        val srcSort = dataList[from].paySort
        val destSort = dataList[to].paySort
        dataList[from].paySort = destSort
        dataList[to].paySort = srcSort
        Collections.swap(dataList, from, to)
        adapter.notifyItemMoved(from, to)
    }

    /**
     * The QR list's order, saved with setDefaultPayList: every pay type with its paySort. The reply goes to
     * JsonDataCallback, which shows a refusal.
     */
    fun savePaySort(dataList: ArrayList<PayListBean.PayBean>) {
        val payList = JsonArray()
        for (bean in dataList) {
            payList.add(JsonObject().apply {
                addProperty("PayType", bean.payType)
                addProperty("PaySort", bean.paySort)
            })
        }
        val map = JsonObject().apply {
            addProperty("MemberId", UserHolder.userInfoBean.memberId)
            add("PayList", payList)
        }
        // Unlike the other saves, this uses getApiService and passes this fragment directly, not
        // the presenter's view.
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().setDefaultPayList(map), JsonDataCallback(presenter!!), this, NoOpBooleanListener()
        )
    }

    /**
     * These getters return the live lists and presenter, not copies, so changes made through them
     * show in the adapters.
     */
    fun getParkList() = parkList

    fun getOnlineCarList() = onlineCarList

    fun getPresenter() = presenter

    fun getQrPayList() = qrPayList

    /**
     * Replaces the QR rows in place and hands the same list back to the RecyclerView.
     */
    override fun onPayListLoaded(data: PayListBean) {
        qrPayList.clear()
        qrPayList.addAll(data.payList)
        mBinding.rvQrcodePayment.setNewData(qrPayList)
    }

    /**
     * An empty result returns early and keeps the old rows. Type 6 fills the online-car list and
     * type 4 the parking list, and other types are ignored. A null payList leaves that list empty,
     * and each list is sorted by sort before display.
     */
    override fun onPaymentInfoLoaded(data: MutableList<PaymentInfo>) {
        if (data.isEmpty()) return
        for (bean in data) {
            when (bean.businessType) {
                6 -> {
                    // A type that is missing from data keeps its old rows, because only matched
                    // types are cleared.
                    onlineCarList.clear()
                    bean.payList?.run {
                        onlineCarList.addAll(this)
                    }
                    onlineCarList.sortWith(PaymentSortComparator())
                    mBinding.rvOnlineCarPayment.setNewData(onlineCarList)
                }
                4 -> {
                    parkList.clear()
                    bean.payList?.run {
                        parkList.addAll(this)
                    }
                    parkList.sortWith(PaymentSortComparator())
                    mBinding.rvParkPayment.setNewData(parkList)
                }
            }
        }
    }

    /**
     * After showing the error it fetches the QR pay list again, so those rows are refilled from
     * the server's reply.
     */
    override fun onRequestError(message: String) {
        ToastUtils.showToast(message)
        presenter!!.loadPayments(JsonObject())
    }

    /**
     * Same recovery as onRequestError: a toast, then the QR pay list is fetched again.
     */
    override fun onPayError(message: String) {
        ToastUtils.showToast(message)
        presenter!!.loadPayments(JsonObject())
    }

    override fun onJsonResult(dataResult: JsonObject) {
    }

    /**
     * Needs wxApi from registerWxApi; the entrust web id from the server goes under
     * pre_entrustweb_id in the request's queryInfo.
     */
    override fun openWxEntrust(entrustWebId: String) {
        val launch = WXOpenBusinessWebview.Req().apply {
            businessType = 12 //固定值
            queryInfo = HashMap<String, String>().apply {
                put("pre_entrustweb_id", entrustWebId)
            }
        }
        wxApi!!.sendReq(launch)
    }

    /**
     * Hands the server's sign_params string to the Alipay OpenAuthTask as a Deduct request, with
     * payCallback as the callback.
     */
    override fun startDeductPay(data: String) {
        val map = HashMap<String, String>().apply {
            put("sign_params", data)
        }
        val payMgr = OpenAuthTask(activity)
        val payType = OpenAuthTask.BizType.Deduct
        payMgr.execute("glcxw", payType, map, payCallback, true)
    }

    /**
     * Opens the schemeUrl from the sign response with an ACTION_VIEW intent.
     */
    override fun onAliSignSuccess(result: AliSignBean) {
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(result.schemeUrl)
        }
        )
    }

    /**
     * After a successful unsign it reloads only the payment detail lists, not the QR list, with a
     * body that holds just MemberId.
     */
    override fun onAliUnsignSuccess(result: AliUnSignBean) {
        ToastUtils.showToast(result.message)
        val map = JsonObject()
        map.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        presenter!!.loadPayDetail(map)
    }

    /**
     * Opens any URL string with an ACTION_VIEW intent and no target package.
     */
    fun openUrl(url: String) {
        startActivity(Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(url)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/*
 * Shows the signed-in user's profile page: name, balance, avatar and four order-count badges, with
 * links to the account, order and settings screens. A pull-to-refresh starts two loads through
 * AccountPresenter: user info, and order counts. Order counts need an access token saved in
 * SharedPrefs; when there is none, loadAccountData first asks the server for one. The field
 * pendingCount holds how many of these loads are still running. finishLoading and
 * onAmountRefreshComplete each lower it, and the spinner stops once it reaches zero. The presenter
 * is created in onViewCreated, so every path that uses it must run after that.
 */
package com.telrolio.glcxw.ui.my

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.peltario.R

import com.amap.api.location.AMapLocation
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.respmodels.JavaExtraOrderBean
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import com.telrolio.glcxw.ui.LocationFragment
import com.telrolio.glcxw.ui.charging_pile.OrderFragment
import com.telrolio.glcxw.ui.login.LoginFragment

import app.databinding.ProfileBinding
import app.contract.AccountView
import app.net.subscriber.JavaSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.callback.AccountPresenter
import app.util.DimenUtil
import app.util.ToastUtils
import app.util.TopActivityHolder
import app.util.UserHolder
import app.databinding.model.BindingModel
import app.util.DialogUtils
import app.util.PrefsManager as SharedPrefs
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import me.yokeyword.fragmentation.SupportFragment

import models.JavaBaseBean

import retrofit2.Response

class MyFragment : LocationFragment<ProfileBinding, BindingModel>(), AccountView {

    /**
     * Set in onViewCreated. loadAccountData and the refresh listener dereference it with !!, so
     * they fail if they run before the view exists.
     */
    var presenter: AccountPresenter? = null
    /**
     * Number of refresh loads still running. The refresh listener sets it to 2, and each
     * completion callback lowers it by one.
     */
    private var pendingCount = 0
    /**
     * Becomes true after the first refreshOnVisible call, so later visibility changes refresh even
     * when isBindingReady() is false.
     */
    private var loaded = false

    override fun getLayoutId() = R.layout.fragment_my

    override fun getVariableId() = 3

    override fun getBackgroundColorRes() = R.color.transparent

    override fun initData() {
    }

    @SuppressLint("SetTextI18n")
    override fun onLocationStart() {
        // Shows the register/login prompt in the name slot.
        mBinding.tvName.text = "注册/登录"
    }

    override fun onLocationStop() {

    }

    override fun onLocationChanged(aMapLocation: AMapLocation) {
    }

    fun setPendingCount(pendingCount: Int) {
        this.pendingCount = pendingCount
    }

    /**
     * Exchanges the stored memberId and token for an access token, then loads order counts with
     * it. If either value is empty, it opens the login screen for a result on the parent fragment
     * and sends no request.
     */
    fun loadAccountData() {
        if (TextUtils.isEmpty(UserHolder.userInfoBean.memberId) || TextUtils.isEmpty(UserHolder.userInfo.userInfoBean.token)) {
            LoginFragment.startForResult(parentFragment as SupportFragment, null)
            return
        }
        val param = JsonObject()
        param.addProperty("memberId", UserHolder.userInfo.userInfoBean.memberId)
        param.addProperty("token", UserHolder.userInfo.userInfoBean.token)
        val call = RetrofitClient.createCpService().generateToken(param)
        subscribe(call, object : JavaSubscriber<String, Response<JavaBaseBean<String>>>() {

            override fun onSuccess(bean: JavaBaseBean<String>) {
                if (bean.code == 0 && !TextUtils.isEmpty(bean.data)) {
                    // saveString reports success as a Boolean. Order counts are requested only
                    // when the token was stored; otherwise this load counts as finished.
                    if (SharedPrefs.getInstance().saveString("accessToken", bean.data)) {
                        presenter!!.loadExtraOrder(JsonObject())
                    } else {
                        finishLoading()
                    }
                } else {
                    ToastUtils.showToast(bean.message)
                    finishLoading()
                }
            }

            override fun showMessage(message: String?) {
                ToastUtils.showToast(message)
                finishLoading()
            }

            override fun onFinish() {

            }

        })
    }

    override fun showUserInfo(bean: UserInfoBean) {
        // The bean is saved before the memberId check, so the cached user info is updated even
        // when the views are left alone.
        UserHolder.userInfo.save(bean)
        if (TextUtils.isEmpty(UserHolder.userInfoBean.memberId)) {
            return
        }
        // Falls back to the phone number when the nickname is empty.
        if (!TextUtils.isEmpty(UserHolder.userInfo.userInfoBean.nikeName)) {
            mBinding.tvName.text = UserHolder.userInfo.userInfoBean.nikeName
        } else {
            // 显示手机号码
            mBinding.tvName.text = UserHolder.userInfo.userInfoBean.telphoneNo
        }
        // Shows the formatted balance with the yuan suffix appended.
        mBinding.tvAmount.text = StringBuilder()
            .append(DialogUtils.formatAmount(UserHolder.userInfo.userInfoBean.ownerAmount)).append("元").toString()
        val headImg = bean.headImageUrl
        // Only values starting with "http" are loaded as remote images; anything else shows the
        // bundled logo. Both use the same 25dp rounded corners.
        if (!TextUtils.isEmpty(headImg) && headImg.startsWith("http")) {
            Glide.with(context!!)
                .load(bean.headImageUrl)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(DimenUtil.dpToPx(25).toInt())))
                .into(mBinding.ivAvatar)
        } else {
            Glide.with(context!!)
                .load(R.mipmap.icon_logo_green)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(DimenUtil.dpToPx(25).toInt())))
                .into(mBinding.ivAvatar)
        }
    }

    override fun showOrderCounts(bean: JavaExtraOrderBean) {
        // Each badge is hidden when its count is zero or less and shows "99+" above 99. For
        // example, 150 gives "99+", 7 gives "7" and 0 hides the badge.
        if (bean.toTravelAmount > 0) {
            mBinding.tvWaitingGo.visibility = View.VISIBLE
            mBinding.tvWaitingGo.text = if (bean.toTravelAmount > 99) "99+" else "${bean.toTravelAmount}"
        } else {
        mBinding.tvWaitingGo.visibility = View.GONE
    }
        if (bean.ongoingAmount > 0) {
            mBinding.tvHaveInHand.visibility = View.VISIBLE
            mBinding.tvHaveInHand.text = if (bean.ongoingAmount > 99) "99+" else "${bean.ongoingAmount}"
        } else {
        mBinding.tvHaveInHand.visibility = View.GONE
    }
        if (bean.unpaidAmount > 0) {
            mBinding.tvWaitingPay.visibility = View.VISIBLE
            mBinding.tvWaitingPay.text = if (bean.unpaidAmount > 99) "99+" else "${bean.unpaidAmount}"
        } else {
        mBinding.tvWaitingPay.visibility = View.GONE
    }
        if (bean.refundAmount > 0) {
            mBinding.tvReturn.visibility = View.VISIBLE
            mBinding.tvReturn.text = if (bean.refundAmount > 99) "99+" else "${bean.refundAmount}"
        } else {
        mBinding.tvReturn.visibility = View.GONE
    }
    }

    override fun showError(msg: String) {
    }

    /**
     * Lowers pendingCount. The spinner stops only after every pending load has reported, so with
     * pendingCount 2 the first call leaves it spinning and the second stops it.
     */
    override fun finishLoading() {
        pendingCount--
        if (pendingCount <= 0) {
            mBinding.swipeLayout.finishRefresh(0)
        }
    }

    /**
     * Every target screen is started on the parent fragment, so this fragment must be hosted
     * inside a SupportFragment.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id) {
            R.id.ll_personal -> {
                UserInfoFragment.start(parentFragment as SupportFragment, null)
            }
            R.id.ll_order -> {
                OrderFragment.start(parentFragment as SupportFragment, null)
            }
            R.id.ll_collection -> {
                CollectionFragment.start(parentFragment as SupportFragment, null)
            }
            R.id.ll_balance -> {
                ChargeFragment.start(parentFragment as SupportFragment, null)
            }
            R.id.ll_bank -> {
                PayWayFragment.start(parentFragment as SupportFragment, null)
            }
            R.id.ll_invoice -> {
                PaymentSettingsFragment.start(parentFragment as SupportFragment, null)
            }
            R.id.rl_return_outer -> {
                val bundle = Bundle()
                // Each order shortcut opens the order list with a title and its own order_status
                // code: 1 waiting to travel, 2 in progress, 3 unpaid, 4 refund.
                bundle.putString("order_title", "退款")
                bundle.putInt("order_status", 4)
                OrderFragment.start(parentFragment as SupportFragment, bundle)
            }
            R.id.rl_have_in_hand_outer -> {
                val bundle = Bundle()
                bundle.putString("order_title", "进行中")
                bundle.putInt("order_status", 2)
                OrderFragment.start(parentFragment as SupportFragment, bundle)
            }
            R.id.rl_travel_outer -> {
                val bundle = Bundle()
                bundle.putString("order_title", "待出行")
                bundle.putInt("order_status", 1)
                OrderFragment.start(parentFragment as SupportFragment, bundle)
            }
            R.id.rl_pay_outer -> {
                val bundle = Bundle()
                bundle.putString("order_title", "待付款")
                bundle.putInt("order_status", 3)
                OrderFragment.start(parentFragment as SupportFragment, bundle)
            }
            R.id.iv_setting -> {
                SettingFragment.start(parentFragment as SupportFragment, null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting resource 0 removes the header background in night mode.
        if (TopActivityHolder.isNightMode()) {
            mBinding.llHeader.setBackgroundResource(0)
        }
        var ivSetting: ImageView = mBinding.toolbar.findViewById(R.id.iv_setting)
        var tvTitle: TextView = mBinding.toolbar.findViewById(R.id.tv_title)
        tvTitle.setTextColor(resources.getColor(getTitleColorRes()))
        mBinding.llItemFive.setOnClickListener(this)
        mBinding.ivBadge.setOnClickListener(this)
        mBinding.llItemFour.setOnClickListener(this)
        mBinding.llItemSix.setOnClickListener(this)
        mBinding.llItemOne.setOnClickListener(this)
        mBinding.llItemThree.setOnClickListener(this)
        mBinding.rlFifth.setOnClickListener(this)
        mBinding.rlSecond.setOnClickListener(this)
        mBinding.rlFourth.setOnClickListener(this)
        mBinding.rlThird.setOnClickListener(this)
        mBinding.llItemTwo.setOnClickListener(this)
        // Only pull-to-refresh is used; load-more and over-scroll drag are turned off.
        mBinding.swipeLayout.setEnableLoadMore(false)
        mBinding.swipeLayout.setEnableAutoLoadMore(false)
        mBinding.swipeLayout.setEnableOverScrollDrag(false)
        presenter = AccountPresenter(this)
        mBinding.swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Without a memberId nothing is loaded, so the spinner is stopped at once to keep
                // it from hanging.
                if (TextUtils.isEmpty(UserHolder.userInfoBean.memberId)) {
                    mBinding.swipeLayout.finishRefresh(0)
                    return
                }
                // Two loads follow, user info and order counts, and each must report back before
                // the spinner stops.
                setPendingCount(2)
                val extraToken = SharedPrefs.getInstance().prefs.getString("accessToken", "")
                val param = JsonObject()
                param.addProperty("MemberId", UserHolder.userInfo.userInfoBean.memberId)
                presenter!!.loadUserInfo(param)
                // A cached access token skips the token exchange; an empty one sends the flow
                // through loadAccountData first.
                if (!TextUtils.isEmpty(extraToken)) {
                    presenter!!.loadExtraOrder(JsonObject())
                } else {
                    loadAccountData()
                }
            }
        })
    }

    override fun refreshOnVisible() {
        super.refreshOnVisible()
        // When a memberId exists, this starts a refresh and at once fills the name and balance
        // from cached user info, so they appear before the network replies.
        if (isBindingReady() || loaded)
            if (!TextUtils.isEmpty(UserHolder.userInfoBean.memberId)) {
                mBinding.swipeLayout.autoRefresh()
                if (!TextUtils.isEmpty(UserHolder.userInfo.userInfoBean.nikeName)) {
                    mBinding.tvName.text = UserHolder.userInfo.userInfoBean.nikeName
                } else {
                    // 显示手机号码
                    mBinding.tvName.text = UserHolder.userInfo.userInfoBean.telphoneNo
                }
                mBinding.tvAmount.text = StringBuilder()
                    .append(DialogUtils.formatAmount(UserHolder.userInfo.userInfoBean.ownerAmount)).append("元").toString()
        }
        if (!loaded) {
            loaded = true
        }
    }

    /**
     * Uses the same countdown as finishLoading, so either callback can complete a pending load.
     */
    override fun onAmountRefreshComplete() {
        pendingCount--
        if (pendingCount <= 0) {
            mBinding.swipeLayout.finishRefresh(0)
        }
    }
}

/*
 * Runs the SMS-code login screen: it sends a verification code for the typed phone number, then
 * logs in with that code. Clicks on the send and login views build JSON bodies and pass them to
 * SecureRequestHelper along with a loading dialog, and the presenter's subscribers report back
 * through onSmsSent and onLoginResult. A successful login saves the member, requests member info
 * with SmsLoginCallback, and fetchAccessToken then stores an access token and closes the page with
 * a result. The time of the last code sent is read from preferences under "sms_time" plus
 * mCodeType, so a reopened screen resumes the 60-second countdown.
 */
package com.telrolio.glcxw.ui.login

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import cn.com.peltario.R
import cn.jpush.android.api.JPushInterface
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.SmsBean
import com.telrolio.glcxw.base.respmodels.SmsLoginBean
import app.databinding.model.BindingModel
import app.adapter.PhoneSpinnerAdapter
import app.contract.SmsView
import app.databinding.LoginBinding
import app.login.callback.SmsLoginCallback
import app.net.subscriber.JavaSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.callback.DismissWhenHiddenCallbackB
import app.presenter.callback.DialogDismissOnFailure
import app.presenter.callback.SmsCallback
import app.presenter.callback.SmsLoginSubscriber
import app.presenter.callback.SmsLoginPresenter
import app.util.PrefsManager as CacheUtil
import app.util.StringValidator
import app.util.SecureRequestHelper
import app.util.ToastUtils
import app.util.TopActivityHolder
import app.util.UserHolder
import me.yokeyword.fragmentation.SupportFragment
import models.JavaBaseBean
import app.util.DialogUtils.DialogHelper
import retrofit2.Response

/**
 * 验证码登录界面
 */
class SmsLoginFragment : BaseFragment<LoginBinding, BindingModel>(), SmsView {

    /**
     * Sent as CodeType in both requests and appended to the preference key, so the countdown key
     * used here is "sms_time1".
     */
    val mCodeType = 1 // 验证码登录

    var presenter: SmsLoginPresenter? = null

    override fun getLayoutId() = R.layout.fragment_sms_login

    override fun isTranslucentStatusBar(): Boolean {
        return false
    }

    companion object {
        /**
         * Opens this screen for a result with request code 12 and passes data on as arguments; a
         * "phone" string in it pre-fills the number field.
         */
        fun start(fragment: SupportFragment, data: Bundle?) {
            val smsLogin = SmsLoginFragment()
            smsLogin.arguments = data
            fragment.startForResult(smsLogin, 12)
        }

        /** Asks for the access token once the member's data is saved (SmsLoginCallback). */
        fun fetchAccessTokenFor(fragment: SmsLoginFragment) = fragment.fetchAccessToken()
    }

    // 登录成功后获取 accessToken 并缓存，成功后返回结果并关闭页面
    fun fetchAccessToken() {
        // Reads memberId and token from UserHolder, so it must run only after onLoginResult has
        // saved the login response.
        val json = JsonObject()
        json.addProperty("memberId", UserHolder.userInfo.userInfoBean.memberId)
        json.addProperty("token", UserHolder.userInfo.userInfoBean.token)
        request(RetrofitClient.createCpService().generateToken(json), object : JavaSubscriber<String, Response<JavaBaseBean<String>>>() {
            override fun onSuccess(model: JavaBaseBean<String>) {
                // A reply counts as success only when code is 0 and data is non-empty; any other
                // reply shows the failure toast.
                if (model.code == 0 && !TextUtils.isEmpty(model.data)) {
                    // The result is set and the page closed only when the save returns true; on
                    // false no toast is shown and the page stays open.
                    if (CacheUtil.getInstance().saveString("accessToken", model.data)) {
                        setFragmentResult(-1, Bundle())
                        closePage()
                    }
                } else {
                    ToastUtils.showErrorToast("登录失败")
                }
            }

            // Whatever message the subscriber passes is replaced by the same fixed failure toast.
            override fun showMessage(text: String?) {
                ToastUtils.showErrorToast("登录失败")
            }

            override fun onFinish() {}
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before the click listeners are set, because onClick dereferences presenter with
        // !!.
        presenter = SmsLoginPresenter(this)
        if (TopActivityHolder.isNightMode()) {
            mBinding.viewBackground.setBackgroundResource(0)
        }
        mBinding.tvTime.setOnClickListener(this)
        mBinding.btnLogin.setOnClickListener(this)
        // 定时发送验证码时使用
        val currentTimeMillis = System.currentTimeMillis()
        val lastSent: Long = CacheUtil.getInstance().getLong("sms_time" + mCodeType, 0L)
        // With no stored time the default 0 makes the difference far above 60000 ms, so no
        // countdown resumes.
        if (currentTimeMillis - lastSent < 60000L) {
            val sentAt: Long = CacheUtil.getInstance().getLong("sms_time" + mCodeType, 0L)
            // Remaining seconds use integer division: a code sent 15 999 ms ago gives 60 - 15 = 45
            // seconds left.
            mBinding.tvTime.task.startTimingFrom(60L - (System.currentTimeMillis() - sentAt) / 1000)
        }
        if (arguments != null) {
            // A missing "phone" key yields an empty string, which fails validation and leaves the
            // send view disabled.
            mBinding.etPhone.setText(arguments!!.getString("phone", ""))
            // Runs after the countdown may have started, so isRunning already reflects a resumed
            // timer.
            mBinding.tvTime.isEnabled = StringValidator.isValidPhone(mBinding.etPhone.text.toString()) && mBinding.tvTime.isRunning.not()
        }
        mBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The send view needs a valid phone and an idle timer; the login button needs a
                // valid phone and a non-empty code.
                mBinding.tvTime.isEnabled = StringValidator.isValidPhone(mBinding.etPhone.text.toString()) && mBinding.tvTime.isRunning.not()
                mBinding.btnLogin.isEnabled = StringValidator.isValidPhone(mBinding.etPhone.text.toString()) && mBinding.etCode.text.toString().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        mBinding.etCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Re-checks the phone as well, so editing only the code cannot enable login while
                // the number is invalid.
                mBinding.btnLogin.isEnabled = StringValidator.isValidPhone(mBinding.etPhone.text.toString()) && mBinding.etCode.text.toString().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // 选择国家
        val data = arrayListOf("+86")
        // The list holds only "+86", and the selected item's text is later prefixed to the typed
        // number.
        mBinding.spinner.adapter = PhoneSpinnerAdapter(context!!, data)
        mBinding.spinner.setPopupBackgroundResource(R.drawable.shape_r10_cef)
        mBinding.spinner.setSelection(0)
    }

    override fun initData() {

    }

    override fun getVariableId(): Int = 3

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btn_login -> {// 登录
                if (StringValidator.isValidPhone(mBinding.etPhone.text.toString()).not()) {
                    ToastUtils.showErrorToast("请输入正确的手机号")
                    return
                }
                // Only a minimum length of 4 is checked here, so a 1–3 character code passes the
                // button's non-empty check but stops at this toast.
                if (mBinding.etCode.text.toString().length < 4) {
                    ToastUtils.showErrorToast("请输入正确的验证码")
                    return
                }
                hideKeyboard()
                val json = JsonObject()
                json.addProperty("ClientMsg", "${Build.BRAND} ${Build.MODEL}")
                json.addProperty("CodeType", mCodeType)
                json.addProperty("SmsCode", mBinding.etCode.text.toString())
                json.addProperty("LoginGuid", DialogHelper.getLoginGuid())
                json.addProperty("RegId", JPushInterface.getRegistrationID(context))
                // The number is sent with its prefix, for example "+86" followed by the typed
                // digits with no separator.
                json.addProperty("TelePhone", mBinding.spinner.selectedItem.toString() + mBinding.etPhone.text)
                val presenter = this.presenter!!
                val fragment = presenter.view as BaseFragment<*, *>
                // The same dialog goes to both the subscriber and the callback passed to
                // requestWithFragment.
                val dialog = DialogHelper.showLoading(fragment.fragmentManager)
                SecureRequestHelper.requestWithFragment(
                        RetrofitClient.getApiService().loginBySmsCode(json),
                        SmsLoginSubscriber(presenter, dialog),
                        fragment,
                        DismissWhenHiddenCallbackB(dialog))
            }
            R.id.tv_time -> {// 发送验证码
                if (StringValidator.isValidPhone(mBinding.etPhone.text.toString()).not()) {
                    ToastUtils.showErrorToast("请输入正确的手机号")
                    return
                }
                hideKeyboard()
                val json = JsonObject()
                json.addProperty("TelePhone", mBinding.spinner.selectedItem.toString() + mBinding.etPhone.text)
                json.addProperty("CodeType", mCodeType)
                val presenter = this.presenter!!
                val fragment = presenter.view as BaseFragment<*, *>
                val dialog = DialogHelper.showLoading(fragment.fragmentManager)
                SecureRequestHelper.requestWithFragment(
                        RetrofitClient.getApiService().sendSmsCode(json),
                        SmsCallback(presenter, dialog),
                        fragment,
                        DialogDismissOnFailure(dialog))
            }
        }
    }

    override fun onSmsSent(smsBean: SmsBean) {
        // Only a true SendFlag starts the countdown; otherwise Notice is shown as an error and the
        // view states stay unchanged.
        if (smsBean.SendFlag) {
            ToastUtils.showToast(smsBean.Notice)
            mBinding.tvTime.task.startTiming(mCodeType)
        } else {
            ToastUtils.showErrorToast(smsBean.Notice)
        }
    }

    override fun onLoginResult(smsLoginBean: SmsLoginBean) {
        if (smsLoginBean.isLoginOk) {
            // Saved before the member-info request, because SmsLoginCallback and fetchAccessToken
            // read the member from UserHolder.
            UserHolder.userInfo.save(smsLoginBean)
            UserHolder.loggedIn = false
            val json = JsonObject()
            json.addProperty("MemberId", UserHolder.userInfo.userInfoBean.memberId)
            request(RetrofitClient.getApiService().getMemberInfo(json), SmsLoginCallback(this))
            // Resetting the stored time to 0 means a later visit to this screen will not resume
            // the countdown.
            CacheUtil.getInstance().putLong("sms_time" + mCodeType, 0L)
        } else {
            ToastUtils.showErrorToast(smsLoginBean.loginMsg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag whenever the fragment is destroyed, whether or not login finished.
        UserHolder.loggedIn = false
    }
}

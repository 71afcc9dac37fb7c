/*
 * Verifies a phone number by SMS code and then opens ResetPwdFragment with the phone, the code and
 * the returned memberId. onViewCreated must run first: it creates the presenter, wires the click
 * listeners and text watchers, and resumes any countdown from the last 60 seconds. onClick turns
 * the two buttons into JSON requests sent through SecureRequestHelper behind a loading dialog, and
 * the results come back through onSmsCodeSent and onSmsVerified. The preference key "sms_time"
 * plus mCodeType links this screen to the countdown timer across visits.
 */
package com.telrolio.glcxw.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.SmsBean
import com.telrolio.glcxw.base.respmodels.VerifySmsBean
import app.adapter.PhoneSpinnerAdapter
import app.net.subscriber.RetrofitClient
import app.util.SecureRequestHelper
import app.util.ToastUtils
import app.util.UserHolder
import app.util.TopActivityHolder
import app.contract.ProfileView
import app.databinding.TimeInputBinding
import app.databinding.model.BindingModel
import app.ui.presenter.SendSmsErrorCallback
import app.presenter.callback.FindPwdPresenter
import app.presenter.callback.FindPwdSmsCallback
import app.presenter.callback.VerifySmsCallback
import app.ui.presenter.VerifySmsErrorCallback
import me.yokeyword.fragmentation.SupportFragment
import app.util.PrefsManager as CacheUtil
import app.util.StringValidator
import app.util.DialogUtils

class FindPwdFragment : BaseFragment<TimeInputBinding, BindingModel>(), ProfileView {
    /**
     * Sent as CodeType in both requests and appended to the "sms_time" preference key, so the
     * countdown state is stored per code type.
     */
    private val mCodeType = 3
    /**
     * Assigned in onViewCreated and unwrapped with !! in onClick, so button clicks depend on
     * onViewCreated having already run.
     */
    var presenter: FindPwdPresenter? = null
    public override fun getLayoutId(): Int = R.layout.fragment_find_pwd

    override fun initData() {}
    override fun getVariableId(): Int = 3

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.tv_time -> {
                // The send-code path checks only the typed phone, even when the request later uses
                // the stored account phone instead.
                if (StringValidator.isValidPhone(mBinding.etPhone.text.toString())) {
                    hideKeyboard()
                    val params = JsonObject()
                    // A non-empty stored account phone takes priority over the typed text, with
                    // "+86" removed. The same choice is repeated in the verify request and in
                    // onSmsVerified, so the phone that gets the code, the phone that is verified
                    // and the phone passed on all match.
                    if (!TextUtils.isEmpty(UserHolder.userInfoBean.realTelphoneNo)) {
                        params.addProperty(
                            "TelePhone",
                            UserHolder.userInfoBean.realTelphoneNo.replace("+86", "")
                        )
                    } else {
                        params.addProperty("TelePhone", mBinding.etPhone.text.toString())
                    }
                    params.addProperty("CodeType", mCodeType)
                    val smsPresenter = presenter!!
                    // Throws ClassCastException if view is not a BaseFragment.
                    val fragment = smsPresenter.view as BaseFragment<*, *>
                    // One dialog instance is given to both the success and the error callback, so
                    // either path receives the handle of the loading dialog shown here.
                    val dialog = DialogUtils.showLoading(fragment.fragmentManager)
                    SecureRequestHelper.requestWithFragment(
                        RetrofitClient.getApiService().sendSmsCode(params),
                        FindPwdSmsCallback(smsPresenter, dialog),
                        fragment,
                        SendSmsErrorCallback(dialog)
                    )
                } else {
                    ToastUtils.showErrorToast("请输入正确的手机号")
                }
            }

            R.id.btn_next -> {
                if (StringValidator.isValidPhone(mBinding.etPhone.text.toString()).not()) {
                    ToastUtils.showErrorToast("请输入正确的手机号")
                    return
                }
                // Codes of one to three characters still enable btn_next through the watchers, but
                // they stop here with a toast. Four or more characters are sent.
                if (mBinding.etCode.text.toString().length < 4) {
                    ToastUtils.showErrorToast("请输入正确的验证码")
                    return
                }
                hideKeyboard()
                val params = JsonObject()
                params.addProperty("CodeType", mCodeType)
                params.addProperty("SmsCode", mBinding.etCode.text.toString())
                if (!TextUtils.isEmpty(UserHolder.userInfoBean.realTelphoneNo)) {
                    params.addProperty(
                        "TelePhone",
                        UserHolder.userInfoBean.realTelphoneNo.replace("+86", "")
                    )
                } else {
                    params.addProperty("TelePhone", mBinding.etPhone.text.toString())
                }
                val verifyPresenter = presenter!!
                // The cast and loading dialog follow the same pattern as the send-code branch, but
                // the request goes through verifySmsCode with VerifySmsCallback.
                val fragment = verifyPresenter.view as BaseFragment<*, *>
                val dialog = DialogUtils.showLoading(fragment.fragmentManager)
                SecureRequestHelper.requestWithFragment(
                    RetrofitClient.getApiService().verifySmsCode(params),
                    VerifySmsCallback(verifyPresenter, dialog),
                    fragment,
                    VerifySmsErrorCallback(dialog)
                )
            }
        }
    }

    /**
     * Branches only on SendFlag and shows Notice either way. The countdown starts only after a
     * successful send, not when the button is clicked.
     */
    public override fun onSmsCodeSent(smsBean: SmsBean) {
        if (smsBean.SendFlag) {
            ToastUtils.showToast(smsBean.Notice)
            mBinding.tvTime.task.startTiming(mCodeType)
        } else {
            ToastUtils.showErrorToast(smsBean.Notice)
        }
    }

    public override fun onSmsVerified(verifySmsBean: VerifySmsBean) {
        if (verifySmsBean.isVerifyFlag) {
            ToastUtils.showToast(verifySmsBean.notice)
            val bundle = Bundle()
            if (!TextUtils.isEmpty(UserHolder.userInfoBean.realTelphoneNo)) {
                bundle.putString(
                    "phone",
                    UserHolder.userInfoBean.realTelphoneNo.replace("+86", "")
                )
            } else {
                bundle.putString("phone", mBinding.etPhone.text.toString())
            }
            bundle.putString("smsCode", mBinding.etCode.text.toString())
            bundle.putString("memberId", verifySmsBean.memberId)
            // The bundle keys "phone", "smsCode" and "memberId" are what the next screen receives.
            ResetPwdFragment.Companion.start(this, bundle)
            // Setting the timestamp to 0 makes the check in onViewCreated fail on a later visit,
            // so a completed verification leaves no countdown to resume.
            CacheUtil.getInstance().putLong("sms_time" + mCodeType, 0L)
        } else {
            ToastUtils.showErrorToast(verifySmsBean.notice)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar("验证手机号")
        if (TopActivityHolder.isNightMode()) {
            // In night mode the background resource of the timer bar is cleared (0 means no
            // resource).
            mBinding.viewTimeBar.setBackgroundResource(0)
        }
        presenter = FindPwdPresenter(this)
        mBinding.tvTime.setOnClickListener(this)
        mBinding.btnNext.setOnClickListener(this)
        //还在多少秒中
        if (System.currentTimeMillis() - CacheUtil.getInstance()
                .getLong("sms_time" + mCodeType, 0L) < 60 * 1000
        ) {
            val timeRemaining =
                (System.currentTimeMillis() - CacheUtil.getInstance()
                    .getLong("sms_time" + mCodeType, 0L)) / 1000
            // Example: a send 25000 ms ago gives timeRemaining 25, so the timer restarts from 35
            // seconds. Integer division drops the fractional part, so 25999 ms also gives 35.
            mBinding.tvTime.task.startTimingFrom(60 - timeRemaining)
        }
        if (arguments != null) {
            // A missing "phone" argument becomes an empty string, which fails validation and
            // leaves tv_time disabled.
            mBinding.etPhone.setText(arguments!!.getString("phone", ""))
            // The phone field is locked only when the account has both a stored phone and a
            // memberId, which matches the requests preferring that stored phone.
            if (!TextUtils.isEmpty(UserHolder.userInfoBean.realTelphoneNo) && !TextUtils.isEmpty(
                    UserHolder.userInfoBean.memberId
                )
            ) {
                mBinding.etPhone.isEnabled = false
                mBinding.etPhone.setTextColor(resources.getColor(R.color.gray_9))
            }
            // This initial enable state is set only when arguments exist. Otherwise tv_time keeps
            // its layout state until the phone text first changes.
            mBinding.tvTime.setEnabled(
                StringValidator.isValidPhone(
                    mBinding.etPhone.text.toString()
                ) && !mBinding.tvTime.isRunning
            )
        }
        mBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // tv_time stays disabled while the countdown runs, even if the phone becomes
                // valid.
                mBinding.tvTime.setEnabled(
                    StringValidator.isValidPhone(
                        mBinding.etPhone.text.toString()
                    ) && !mBinding.tvTime.isRunning
                )
                // Editing the phone also updates btn_next, because its state depends on both
                // fields.
                mBinding.btnNext.isEnabled =
                    StringValidator.isValidPhone(
                        mBinding.etPhone.text.toString()
                    ) && mBinding.etCode.text.toString().length > 0
            }
        })
        mBinding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The same rule as in the phone watcher: btn_next needs a valid phone and a code
                // of at least one character.
                mBinding.btnNext.isEnabled =
                    StringValidator.isValidPhone(
                        mBinding.etPhone.text.toString()
                    ) && mBinding.etCode.text.toString().length > 0
            }
        })
        // The spinner is given a single prefix entry, "+86", and it is selected by default.
        val prefixes = ArrayList<String>()
        prefixes.add("+86")
        val adapter = PhoneSpinnerAdapter(context!!, prefixes)
        mBinding.spinner.adapter = adapter
        mBinding.spinner.setPopupBackgroundResource(R.drawable.shape_r10_cef)
        mBinding.spinner.setSelection(0)
    }

    override fun isTranslucentStatusBar(): Boolean {
        return false //设置是否是沉浸式
    }

    public override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The bundle may carry "phone" to prefill the field. A null bundle skips all argument
         * handling in onViewCreated.
         */
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            val f = FindPwdFragment()
            f.arguments = bundle
            fragment.start(f)
        }
    }
}

/*
 * Registers a new member by phone in two steps. sendCode validates the phone and requests an SMS
 * code; once the server reports it sent, a 60-second countdown runs on the send button. register
 * validates every field, hashes the password and posts it with the code. On success the phone is
 * handed back as the fragment result and the page closes. The countdown timer is the only state,
 * and it is cancelled when the view goes away.
 */
package com.telrolio.glcxw.ui.login

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.adapter.PhoneSpinnerAdapter
import app.databinding.model.BindingModel
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.StringValidator
import app.util.Md5Util
import app.util.ToastUtils
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.RegisterBean
import com.telrolio.glcxw.base.respmodels.SmsBean
import me.yokeyword.fragmentation.SupportFragment
import models.BaseBean
import retrofit2.Response

/**
 * Registration by phone: an SMS code (CodeType 1) and a password; on success the phone goes back
 * to the login page as the fragment result.
 */
class RegisterFragment : BaseFragment<ViewDataBinding, BindingModel>() {

    companion object {
        fun startForResult(fragment: SupportFragment, bundle: Bundle?) {
            // Request code 1; the phone comes back to the caller in the result bundle under
            // "phone".
            fragment.startForResult(RegisterFragment().apply { arguments = bundle }, 1)
        }
    }

    /**
     * Only one countdown runs at a time: startCountdown cancels the old one, and onDestroyView
     * stops the last.
     */
    private var timer: CountDownTimer? = null

    private fun <T : View> findView(id: Int): T = mBinding.root.findViewById(id)

    override fun getLayoutId(): Int = R.layout.fragment_register

    override fun getVariableId(): Int = 3

    override fun isTranslucentStatusBar(): Boolean = false

    override fun initData() {
        // Prefills the phone passed by the caller, or leaves it empty if none was passed.
        findView<EditText>(R.id.et_phone).setText(arguments?.getString("phone", "") ?: "")
        // onThrottledClick below dispatches these four views by id.
        findView<TextView>(R.id.tv_time).setOnClickListener(this)
        findView<Button>(R.id.btn_register).setOnClickListener(this)
        findView<TextView>(R.id.tv_agreement).setOnClickListener(this)
        findView<TextView>(R.id.tv_policy).setOnClickListener(this)
        // 选择国家: only "+86" is offered, as on the SMS-login page
        val spinner = findView<Spinner>(R.id.spinner)
        spinner.adapter = PhoneSpinnerAdapter(context!!, arrayListOf("+86"))
        spinner.setPopupBackgroundResource(R.drawable.shape_r10_cef)
        spinner.setSelection(0)
    }

    private fun phone() = findView<EditText>(R.id.et_phone).text.toString()

    override fun onThrottledClick(view: View) {
        when (view.id) {
            R.id.tv_time -> sendCode()
            R.id.btn_register -> register()
            // Both links open AgreementFragment, the terms as type "1" and the privacy policy as
            // "2".
            R.id.tv_agreement, R.id.tv_policy -> AgreementFragment.start(this, Bundle().apply {
                putString("TreatyType", if (view.id == R.id.tv_agreement) "1" else "2")
            })
        }
    }

    private fun sendCode() {
        if (!StringValidator.isValidPhone(phone())) {
            ToastUtils.showErrorToast("请输入正确的手机号")
            return
        }
        val params = JsonObject()
        params.addProperty("TelePhone", phone())
        params.addProperty("CodeType", 1)
        requestWithFragment(RetrofitClient.getApiService().sendSmsCode(params),
            object : BeanResponseSubscriber<SmsBean, Response<BaseBean<SmsBean>>>() {
                override fun onSuccess(t: BaseBean<SmsBean>) {
                    val bean = t.data
                    // The countdown starts only when the server says the SMS went out (SendFlag).
                    // On any failure the button stays usable, so the user can retry.
                    if (t.code == 200 && bean != null && bean.SendFlag) {
                        ToastUtils.showToast(bean.Notice)
                        startCountdown()
                    } else {
                        // When a body came back, its Notice is preferred over the generic info
                        // text.
                        ToastUtils.showErrorToast(bean?.Notice ?: t.info)
                    }
                }

                override fun onFailure(errInfo: String?) {
                    ToastUtils.showErrorToast(errInfo)
                }

                override fun onFinish() {}
            })
    }

    private fun startCountdown() {
        val tvTime = findView<TextView>(R.id.tv_time)
        // Disabled while counting, so no second code can be requested until onFinish.
        tvTime.isEnabled = false
        timer?.cancel()
        timer = object : CountDownTimer(60_000L, 1000L) {
            override fun onTick(left: Long) {
                // Whole seconds left, rounded down: 42,500 ms shows "42s".
                tvTime.text = "${left / 1000}s"
            }

            override fun onFinish() {
                tvTime.isEnabled = true
                tvTime.text = "获取验证码"
            }
        }.start()
    }

    private fun register() {
        val code = findView<EditText>(R.id.et_code).text.toString()
        val pwd = findView<EditText>(R.id.et_pwd).text.toString()
        val confirm = findView<EditText>(R.id.et_pwd_confirm).text.toString()
        // Checks run in order and only the first failure is shown. For example, a valid phone with
        // a three-digit code stops at the code check, before the password rules.
        when {
            !StringValidator.isValidPhone(phone()) -> ToastUtils.showErrorToast("请输入正确的手机号")
            code.length < 4 -> ToastUtils.showErrorToast("请输入正确的验证码")
            !StringValidator.isValidPassword(pwd) -> ToastUtils.showErrorToast("密码需8位以上，包含大小写字母、数字和特殊字符")
            // The confirmation is compared as typed, before hashing.
            pwd != confirm -> ToastUtils.showErrorToast("两次输入的密码不一致")
            !findView<CheckBox>(R.id.cb_agreement).isChecked -> ToastUtils.showErrorToast("请勾选阅读并将遵守《用户协议》")
            else -> {
                val params = JsonObject()
                params.addProperty("TelePhone", phone())
                params.addProperty("SmsCode", code)
                // The request carries only Md5Util's hash of the password, not the typed text.
                params.addProperty("Password", Md5Util.md5(pwd))
                requestWithFragment(RetrofitClient.getApiService().registerBySms(params),
                    object : BeanResponseSubscriber<RegisterBean, Response<BaseBean<RegisterBean>>>() {
                        override fun onSuccess(t: BaseBean<RegisterBean>) {
                            val bean = t.data
                            if (t.code == 200 && bean != null && bean.RegisterFlag) {
                                ToastUtils.showToast(if (TextUtils.isEmpty(bean.Notice)) "注册成功" else bean.Notice)
                                // phone() reads the field again here, so the result holds whatever
                                // the field shows when the reply arrives.
                                setFragmentResult(Activity.RESULT_OK, Bundle().apply { putString("phone", phone()) })
                                // pop closes this page, so the page that started it receives the
                                // result.
                                pop()
                            } else {
                                ToastUtils.showErrorToast(bean?.Notice ?: t.info)
                            }
                        }

                        override fun onFailure(errInfo: String?) {
                            ToastUtils.showErrorToast(errInfo)
                        }

                        override fun onFinish() {}
                    })
            }
        }
    }

    override fun onDestroyView() {
        // The timer's callbacks write to tv_time; cancelling here stops them touching the view
        // after it is destroyed.
        timer?.cancel()
        super.onDestroyView()
    }
}

/*
 * Runs the password login screen, with an image verify code, a WeChat authorization entry and
 * links to SMS login, password recovery, registration and the agreement pages. initData creates
 * the PicVerifyCodePresenter and loads the first code image, and three text watchers keep the
 * login button in step with the inputs. A login click sends the account, the MD5 of the password
 * and the code. When the user info arrives it is saved, then the member info is requested with
 * LoginCallback. loginWithToken then stores the access token. The last step either posts a
 * LoginEvent, which closes this page through the onViewCreated subscription, or starts
 * MainActivity and finishes the host activity.
 */
package com.telrolio.glcxw.ui.login

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import cn.com.peltario.R
import cn.jpush.android.api.JPushInterface
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.PicVerifyCodeBean
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import com.telrolio.glcxw.ui.MainActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.util.AppContext
import app.util.StringValidator
import app.net.subscriber.JavaSubscriber
import app.net.subscriber.RetrofitClient
import app.util.EventBus as RxBus
import app.util.Md5Util
import app.util.SecureRequestHelper
import app.util.ToastUtils
import app.util.TopActivityHolder
import app.util.UserHolder
import app.databinding.LoginFormBinding
import app.presenter.callback.DialogDismissListener
import app.presenter.callback.PicVerifyCodePresenter
import app.presenter.callback.UserInfoCallback
import app.login.callback.LoginCallback
import app.databinding.model.BindingModel
import app.contract.UserInfoView
import app.model.LoginEvent
import app.ui.support.SupportManager
import app.util.DialogUtils.DialogHelper
import models.JavaBaseBean
import me.yokeyword.fragmentation.SupportFragment
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator
import retrofit2.Response

class LoginFragment : BaseFragment<LoginFormBinding, BindingModel>(), UserInfoView {

    /**
     * Entry points for opening this screen; each builds a fresh fragment whose arguments are the
     * given bundle, so an "AuthorizeFragment" string placed there is read in onViewCreated.
     */
    companion object launcher {

        /**
         * Pushes the fragment with start() in SINGLETOP mode, so no request code is attached here.
         */
        fun startForResult(fragment: SupportFragment, bundle: Bundle?) {
            val loginFragment = LoginFragment()
            loginFragment.arguments = bundle
            fragment.start(loginFragment, SupportFragment.SINGLETOP)
        }

        /**
         * Opens the fragment through startForResult with request code 12, so its result goes back
         * to the caller's onFragmentResult under that code.
         */
        fun startWithNewRequest(fragment: SupportFragment, bundle: Bundle?) {
            val loginFragment = LoginFragment()
            loginFragment.arguments = bundle
            fragment.startForResult(loginFragment, 12)
        }

        /** Asks for the access token once the member's data is saved (LoginCallback). */
        fun triggerLogin(fragment: LoginFragment) = fragment.loginWithToken()
    }
    /**
     * Created in initData; every later presenter!! call depends on initData having run first.
     */
    private var presenter: PicVerifyCodePresenter? = null
    /**
     * Becomes true only when the arguments hold "AuthorizeFragment" equal to "true"; it decides
     * whether result 1002 is set before the page closes on a LoginEvent.
     */
    private var authorizeRequested = false
    /**
     * Created and registered in onViewCreated; the WeChat branch of onClick dereferences it with
     * !!.
     */
    private var wxApi: IWXAPI? = null

    override fun getVariableId(): Int {
        return 3
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_login
    }


    override fun isTranslucentStatusBar(): Boolean {
        return false
    }


    override fun showMessage(msg: String) {

    }


    override fun onDataEmpty() {
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and
     * BitmapFactory.decodeByteArray returns null for bytes it cannot decode, which leaves the
     * image view empty.
     */
    override fun showVerifyCode(bean: PicVerifyCodeBean) {

        val decode = Base64.decode(bean.base64, Base64.DEFAULT)
        val decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.size)

        mBinding.codeImage.setImageBitmap(decodeByteArray)
        // remember which phone number the verify code image was loaded for
        mBinding.etCode.setTag(mBinding.etUser.text.toString())

    }

    /**
     * Ignores msg and reloads the code image for whatever number is currently typed.
     */
    override fun refreshPhoneInfo(msg: String) {
        presenter!!.loadPicVerifyCode(mBinding.etUser.text.toString())
    }

    override fun initData() {
        presenter = PicVerifyCodePresenter(this)

        mBinding.codeImage.setOnClickListener(this)
        mBinding.registerText.setOnClickListener(this)
        mBinding.policyText.setOnClickListener(this)
        mBinding.wechatIcon.setOnClickListener(this)
        mBinding.phoneIcon.setOnClickListener(this)
        mBinding.findPasswordText.setOnClickListener(this)
        mBinding.agreementText.setOnClickListener(this)


        // The same rule is applied after each of the three fields changes. The button is enabled
        // only if the phone is valid and both the code and the password are non-empty. For
        // example, a valid phone plus code "12" and any password enables it, even though onClick
        // later rejects codes shorter than 4.
        mBinding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                mBinding.btnLogin.isEnabled =
                        StringValidator.isValidPhone(mBinding.etUser.text.toString()) && mBinding.etCode.text.toString().isNotEmpty() && mBinding.etPwd.text.toString().isNotEmpty()

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        mBinding.etUser.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                mBinding.btnLogin.isEnabled =
                        StringValidator.isValidPhone(mBinding.etUser.text.toString()) && mBinding.etCode.text.toString().isNotEmpty() && mBinding.etPwd.text.toString().isNotEmpty()

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        mBinding.etCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                mBinding.btnLogin.isEnabled =
                        StringValidator.isValidPhone(mBinding.etUser.text.toString()) && mBinding.etCode.text.toString().isNotEmpty() && mBinding.etPwd.text.toString().isNotEmpty()

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Loads the first code image for the current text of the phone field, even when that text
        // is empty or not a valid phone.
        presenter!!.loadPicVerifyCode(mBinding.etUser.text.toString())

        mBinding.btnLogin.setOnClickListener(this)
    }

    /**
     * One shared handler for every registered view, chosen by view id; each validation failure
     * shows a toast and returns before any request or navigation.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        var bundle: Bundle? = null

        when (v?.id) {
            R.id.btn_login -> {
                hideKeyboard()
                //登录
                if (!StringValidator.isValidPhone(mBinding.etUser.text.toString())) {
                    ToastUtils.showToast("请输入正确的手机号")
                    return
                }

                // Stricter than the button watcher: a 3-character code enables the button but is
                // refused here.
                if (mBinding.etCode.text.toString().length < 4) {
                    ToastUtils.showToast("请输入正确的验证码")
                    return
                }

                if (TextUtils.isEmpty(mBinding.etPwd.text.toString())) {
                    ToastUtils.showToast("请输入正确的密码")
                    return
                }

                if (!mBinding.checkBox.isChecked) {
                    ToastUtils.showToast("请勾选阅读并将遵守《用户协议》")
                    return
                }
                // Request body for loginUser. The password is sent only as its MD5 digest,
                // together with the login GUID, the device model and the JPush registration id.
                val jsonObject = JsonObject()
                jsonObject.addProperty("Account", mBinding.etUser.text.toString())
                jsonObject.addProperty("Password", Md5Util.md5(mBinding.etPwd.text.toString()))
                jsonObject.addProperty("VCode", mBinding.etCode.text.toString())
                jsonObject.addProperty("LoginGuid", DialogHelper.getLoginGuid())
                jsonObject.addProperty("PhoneModel", Build.MODEL)
                jsonObject.addProperty(
                    "RegId",
                    JPushInterface.getRegistrationID(context)
                )
                val loginPresenter = presenter!!
                // The presenter's view is cast to BaseFragment; if that view is not a
                // BaseFragment, this throws ClassCastException.
                val fragment = loginPresenter.view as BaseFragment<*, *>
                // The same loading dialog is handed to both UserInfoCallback and
                // DialogDismissListener, so the request's callbacks have access to close it.
                val dialog = DialogHelper.showLoading(fragment.fragmentManager)
                SecureRequestHelper.requestWithFragment(
                    RetrofitClient.getApiService()
                        .loginUser(jsonObject),
                    UserInfoCallback(loginPresenter, dialog),
                    fragment,
                    DialogDismissListener(dialog)
                )

            }

            //微信

            R.id.iv_wechat -> {
                // Runs before the agreement check, so it happens even when the click is then
                // rejected.
                releaseResources()
                //协议

                if (!mBinding.checkBox.isChecked) {
                    ToastUtils.showToast("请勾选阅读并将遵守《用户协议》")
                    return
                }

                // When WeChat is installed, an auth request with scope snsapi_userinfo and state
                // "App" is sent. Its reply comes back through the WeChat SDK, not through this
                // method.
                if (!wxApi!!.isWXAppInstalled) {
                    ToastUtils.showToast("您的设备未安装微信客户端")
                } else {
                    //正常是跳取到微信获取code换取token
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = "App"
                    wxApi!!.sendReq(req)
                }
            }

            // Both agreement links open AgreementFragment; only the TreatyType differs, "2" here
            // and "1" for tv_agreement.
            R.id.tv_policy -> {
                val policyBundle = Bundle()
                policyBundle.putString("TreatyType", "2")
                AgreementFragment.startForResult(this, policyBundle)
            }

            R.id.tv_agreement -> {
                val agreementBundle = Bundle()
                agreementBundle.putString("TreatyType", "1")
                AgreementFragment.startForResult(this, agreementBundle)
            }

            // A new code image is fetched only for a valid phone, because the code is requested
            // per number.
            R.id.iv_code -> {

                //更换验证码
                if (!StringValidator.isValidPhone(mBinding.etUser.text.toString())) {
                    ToastUtils.showToast("请输入正确的手机号")
                    return
                }

                presenter!!.loadPicVerifyCode(mBinding.etUser.text.toString())

            }

            R.id.iv_phone -> {
                //快捷登录
                //协议
                releaseResources()

                if (!mBinding.checkBox.isChecked) {
                    ToastUtils.showToast("请勾选阅读并将遵守《用户协议》")
                    return
                }


                // The phone is passed on only when it is valid; otherwise the bundle stays null
                // and SmsLoginFragment opens without arguments. The find-password and register
                // branches follow the same rule.
                if (StringValidator.isValidPhone(mBinding.etUser.text.toString())) {
                    bundle = Bundle()
                    bundle.putString("phone", mBinding.etUser.text.toString())
                }
                SmsLoginFragment.start(this, bundle)
            }

            R.id.tv_find_pwd -> {
                //找回密码
                if (StringValidator.isValidPhone(mBinding.etUser.text.toString())) {
                    bundle = Bundle()
                    bundle.putString("phone", mBinding.etUser.text.toString())
                }
                FindPwdFragment.start(this, bundle)
            }

            R.id.tv_register -> {
                //注册
                if (StringValidator.isValidPhone(mBinding.etUser.text.toString())) {
                    bundle = Bundle()
                    bundle.putString("phone", mBinding.etUser.text.toString())
                }

                RegisterFragment.startForResult(this, bundle)
            }
        }
    }

    /**
     * Persists the returned user and resets the loggedIn flag. It then asks for member info by the
     * saved memberId and hands the reply to LoginCallback.
     */
    override fun onUserInfoLoaded(userInfoBean: UserInfoBean) {
        UserHolder.userInfo.save(userInfoBean)
        UserHolder.loggedIn = false
        val params = JsonObject()
        params.addProperty("MemberId", UserHolder.userInfo.userInfoBean.memberId)
        requestWithFragment(
            RetrofitClient.getApiService()
                .getMemberInfo(params),
            LoginCallback(this)
        )

    }

    /**
     * Clears the loggedIn flag whenever this fragment is destroyed.
     */
    override fun onDestroy() {

        super.onDestroy()
        UserHolder.loggedIn = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFragmentAnimator(DefaultVerticalAnimator())
        // Any LoginEvent on the bus closes this page, including the one posted by
        // LoginSuccessTask. When authorizeRequested is true, result code 1002 is set first so the
        // opener receives it.
        subscriptions.add(RxBus.getInstance().subject.ofType(LoginEvent::class.java).subscribe {
            if (authorizeRequested) {
                setFragmentResult(1002, Bundle())
            }

            closePage()
        })
        arguments?.getString("AuthorizeFragment")?.let {
            if (it=="true") {
                authorizeRequested = true
            }
        }
        // In night mode the background drawable is removed.
        if (TopActivityHolder.isNightMode()) {
            mBinding.background.setBackgroundResource(0)
        }
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        wxApi!!.registerApp("YOUR_WECHAT_APP_ID")
        // Prefills the phone field from the "telephone" preference, which defaults to an empty
        // string.
        mBinding.etUser.setText(AppContext.getPrefsManager().prefs.getString("telephone", ""))
    }


    /**
     * Posts a LoginEvent and then calls SupportManager.dismiss unconditionally. One shared
     * instance is reused for every delayed post.
     */
    private class LoginSuccessTask : Runnable {
        override fun run() {
            RxBus.getInstance().subject.onNext(LoginEvent())
            SupportManager.dismiss()
        }

        companion object {
            internal val instance = LoginSuccessTask()
        }
    }

    /**
     * Like LoginSuccessTask, but SupportManager.dismiss is called only while
     * SupportManager.state().card is non-null.
     */
    private class EventPostTask : Runnable {

        override fun run() {
            RxBus.getInstance().subject.onNext(LoginEvent())
            if (SupportManager.state().card != null) {
                SupportManager.dismiss()
            }
        }

        companion object {
            internal val instance = EventPostTask()
        }
    }

    /**
     * Only request code 12 with RESULT_OK is acted on; other results just hide the soft input. If
     * MainActivity is on top, EventPostTask runs after 300 ms. Otherwise MainActivity is started,
     * and the host activity finishes 300 ms later.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, bundle: Bundle?) {
        hideSoftInput()
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            if (TopActivityHolder.getTopActivity() is MainActivity) {
                mBinding.etCode.postDelayed(EventPostTask.instance, 300L)
            } else {
                startActivity(Intent(activity!!, MainActivity::class.java))
                mBinding.etCode.postDelayed(object : Runnable {
                    override fun run() {
                        activity!!.finish()
                    }
                }, 300L)
            }
        }
    }


    /**
     * Sends the saved memberId and token to generateToken. Failure messages from the subscriber
     * are replaced by a fixed toast.
     */
    fun loginWithToken() {
        val params = JsonObject()
        params.addProperty("memberId", UserHolder.userInfo.userInfoBean.memberId)
        params.addProperty("token", UserHolder.userInfo.userInfoBean.token)
        requestWithFragment(RetrofitClient.createCpService().generateToken(params),
            object : JavaSubscriber<String, Response<JavaBaseBean<String>>>() {
                public override fun showMessage(msg: String?) {
                    ToastUtils.showToast("登录失败")
                }

                override fun onFinish() {}
                public override fun onSuccess(model: JavaBaseBean<String>) {
                    // Success needs code 0 and non-empty data. For example, code 0 with empty
                    // data, or code 1 with data, both end in the failure toast.
                    if (model.code == 0 && !TextUtils.isEmpty(model.data)) {
                        // If saveString returns false, nothing further happens and no toast is
                        // shown. On success the same branch as onFragmentResult is taken, except
                        // that the delayed task is LoginSuccessTask.
                        if (AppContext.getPrefsManager().saveString("accessToken", model.data)) {
                            if (TopActivityHolder.getTopActivity() is MainActivity) {
                                mBinding.etCode.postDelayed(LoginSuccessTask.instance, 300L)
                            } else {
                                startActivity(Intent(activity!!, MainActivity::class.java))
                                mBinding.etCode.postDelayed(object : Runnable {
                                    override fun run() {
                                        activity!!.finish()
                                    }
                                }, 300L)
                            }
                        }
                    } else ToastUtils.showToast("登录失败")
                }
            })
    }


}

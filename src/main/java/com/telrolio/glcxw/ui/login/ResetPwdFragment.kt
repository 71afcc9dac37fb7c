/*
 * Final step of password recovery. It checks the new password locally, then posts it hashed. The
 * hash goes with the phone, SMS code and member id that the previous step put in the arguments.
 * When the server passes it, the app pops back past the recovery pages; any other reply shows the
 * server's explanation.
 */
package com.telrolio.glcxw.ui.login

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import app.databinding.model.BindingModel
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.StringValidator
import app.util.Md5Util
import app.util.ToastUtils
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.ResetPwdBean
import me.yokeyword.fragmentation.SupportFragment
import models.BaseBean
import retrofit2.Response

/**
 * Sets a new password for the phone FindPwdFragment verified ("phone", "smsCode", "memberId");
 * on success the password pages close back to the page that opened them.
 */
class ResetPwdFragment : BaseFragment<ViewDataBinding, BindingModel>() {

    companion object {
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            fragment.start(ResetPwdFragment().apply { arguments = bundle })
        }
    }

    private fun <T : View> findView(id: Int): T = mBinding.root.findViewById(id)

    override fun getLayoutId(): Int = R.layout.fragment_reset_pwd

    override fun getVariableId(): Int = 3

    override fun isTranslucentStatusBar(): Boolean = false

    override fun initData() {
        setupToolbar("设置新密码")
        findView<Button>(R.id.btn_confirm).setOnClickListener(this)
    }

    override fun onThrottledClick(view: View) {
        // Only the confirm button is wired in initData, so other ids are ignored.
        if (view.id != R.id.btn_confirm) return
        val pwd = findView<EditText>(R.id.et_pwd).text.toString()
        val confirm = findView<EditText>(R.id.et_pwd_confirm).text.toString()
        // Password rules are checked before the match, so a weak password is reported even when
        // both fields agree.
        if (!StringValidator.isValidPassword(pwd)) {
            ToastUtils.showErrorToast("密码需8位以上，包含大小写字母、数字和特殊字符")
            return
        }
        if (pwd != confirm) {
            ToastUtils.showErrorToast("两次输入的密码不一致")
            return
        }
        // With no arguments an empty bundle is used, so all three values go out as empty strings
        // rather than failing here.
        val args = arguments ?: Bundle()
        val params = JsonObject()
        params.addProperty("TelePhone", args.getString("phone", ""))
        params.addProperty("SmsCode", args.getString("smsCode", ""))
        params.addProperty("MemberId", args.getString("memberId", ""))
        params.addProperty("Password", Md5Util.md5(pwd))
        requestWithFragment(RetrofitClient.getApiService().changePassword(params),
            object : BeanResponseSubscriber<ResetPwdBean, Response<BaseBean<ResetPwdBean>>>() {
                override fun onSuccess(t: BaseBean<ResetPwdBean>) {
                    // IsPass must be true; a null body or IsPass false both land in the else
                    // branch.
                    if (t.code == 200 && t.data?.IsPass == true) {
                        ToastUtils.showToast("密码修改成功")
                        // includeTargetFragment true pops FindPwdFragment too, leaving the page
                        // that opened password recovery on top.
                        popTo(FindPwdFragment::class.java, true)
                    } else {
                        // ResponseContent is preferred over the generic info text.
                        ToastUtils.showErrorToast(t.data?.ResponseContent ?: t.info)
                    }
                }

                override fun onFailure(errInfo: String?) {
                    ToastUtils.showErrorToast(errInfo)
                }

                override fun onFinish() {}
            })
    }
}

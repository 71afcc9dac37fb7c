/*
 * Submits real-name verification for the signed-in member. A click on the confirm text trims both
 * fields and checks that the name is non-empty and the ID number has the 18-character shape. It
 * then posts them with the member id. A 200 reply sets the member's verify flag in UserHolder and
 * closes the page.
 */
package com.telrolio.glcxw.ui.my

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.databinding.model.BindingModel
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.ToastUtils
import app.util.UserHolder
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import me.yokeyword.fragmentation.SupportFragment
import models.BaseBean
import retrofit2.Response

/**
 * Real-name authentication: the member's name and ID-card number go to the server
 * (authenticate); on success the member counts as verified.
 */
class AuthFragment : BaseFragment<ViewDataBinding, BindingModel>() {

    companion object {
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            fragment.start(AuthFragment().apply { arguments = bundle })
        }
    }

    private fun <T : View> findView(id: Int): T = mBinding.root.findViewById(id)

    override fun getLayoutId(): Int = R.layout.fragment_auth

    override fun getVariableId(): Int = 3

    override fun isTranslucentStatusBar(): Boolean = false

    override fun initData() {
        setupToolbar("实名认证")
        findView<TextView>(R.id.tv_confirm).setOnClickListener(this)
    }

    override fun onThrottledClick(view: View) {
        // Only tv_confirm is wired in initData.
        if (view.id != R.id.tv_confirm) return
        val name = findView<EditText>(R.id.et_name).text.toString().trim()
        val idNo = findView<EditText>(R.id.et_id_no).text.toString().trim()
        if (name.isEmpty()) {
            ToastUtils.showErrorToast("请输入真实姓名")
            return
        }
        // The pattern is 17 digits then a digit or X/x: 17 digits plus "X" passes, while 17 digits
        // alone or 18 with a letter inside fail. Only the shape is checked, not the check digit.
        if (!Regex("^\\d{17}[0-9Xx]$").matches(idNo)) {
            ToastUtils.showErrorToast("请输入正确的身份证号")
            return
        }
        val params = JsonObject()
        // The member id comes from the in-memory user, not from the form.
        params.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        params.addProperty("RealName", name)
        params.addProperty("IdCardNo", idNo)
        requestWithFragment(RetrofitClient.getApiService().authenticate(params),
            object : BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {
                override fun onSuccess(t: BaseBean<JsonObject>) {
                    if (t.code == 200) {
                        // The in-memory user is updated here, so other pages reading UserHolder
                        // see the member as verified.
                        UserHolder.userInfoBean.realNameVerifyFlag = "1"
                        ToastUtils.showToast("认证成功")
                        pop()
                    } else {
                        // Any non-200 code shows the server's info text and keeps the page open.
                        ToastUtils.showErrorToast(t.info)
                    }
                }

                override fun onFailure(errInfo: String?) {
                    ToastUtils.showErrorToast(errInfo)
                }

                override fun onFinish() {}
            })
    }
}

/*
 * Handles the result of a password login request. A 200 code stores any returned user info and
 * then calls LoginFragment.triggerLogin. Any other code shows a fixed failure toast. Transport
 * failures show their own message instead.
 */
package app.login.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import app.util.UserHolder
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import com.telrolio.glcxw.ui.login.LoginFragment
import models.BaseBean
import retrofit2.Response

class LoginCallback(private val loginFragment: LoginFragment) : BeanResponseSubscriber<UserInfoBean, Response<BaseBean<UserInfoBean>>>() {

    override fun onSuccess(baseBean: BaseBean<UserInfoBean>) {
        if (baseBean.code == 200) {
            baseBean.data?.let {
                UserHolder.userInfo.save(it)
            }
            // This runs even when data is null, so the fragment goes on without any saved user
            // info.
            LoginFragment.triggerLogin(loginFragment)
        } else {
            // The server's info text only decides whether the toast appears; the fixed text is
            // shown, not info.
            if (!TextUtils.isEmpty(baseBean.info)) {
                ToastUtils.showStyledToast("登录失败")
            }
        }
    }

    override fun onFailure(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showStyledToast(message!!)
        }
    }

    override fun onFinish() {

    }
}

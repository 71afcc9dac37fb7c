/*
 * Handles the result of an SMS login request. A 200 code saves any returned user info and then
 * asks SmsLoginFragment to fetch an access token for the fragment. Other codes toast a fixed
 * failure text, and transport failures toast the message they carry.
 */
package app.login.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import app.util.UserHolder
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import com.telrolio.glcxw.ui.login.SmsLoginFragment
import models.BaseBean
import retrofit2.Response

class SmsLoginCallback(private val smsLoginFragment: SmsLoginFragment) : BeanResponseSubscriber<UserInfoBean, Response<BaseBean<UserInfoBean>>>() {
    override fun onSuccess(baseBean: BaseBean<UserInfoBean>) {
        if (baseBean.code == 200) {
            baseBean.data?.let {
                UserHolder.userInfo.save(it)
            }
            // Token fetching starts whether or not data was present, so a null data skips the save
            // but not this step.
            SmsLoginFragment.fetchAccessTokenFor(smsLoginFragment)
        } else {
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

/*
 * loadUserInfo sets IsAccount to 1 on the caller's object, then sends getMemberInfo through
 * requestWithFragment. Code 200 hands data to AuthView.showUserInfo. Other codes toast info.
 * Request failures go to showError. hideProgress is called from both onFinish and the
 * BooleanCallback. All callbacks use view?., so clearing view after the call suppresses updates.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.AuthView
import app.net.callback.BooleanCallback
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.UserInfoContract
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import models.BaseBean
import retrofit2.Response

/**
 * 用户信息Presenter
 * 处理用户信息相关的业务逻辑
 */
class UserInfoPresenter(view: AuthView) : UserInfoContract {

    /**
     * 当前绑定的View
     */
    var view: AuthView? = view

    /**
     * 加载用户信息
     * 
     * 正常逻辑：
     * 1. 发送网络请求获取用户详细信息
     * 2. 解析服务器返回的用户数据
     * 3. 更新UI显示用户信息
     * 4. 处理加载状态和错误情况
     * 
     * @param jsonObject 请求参数JSON对象
     */
    fun loadUserInfo(jsonObject: JsonObject) {
        // Mutates the caller's object in place. addProperty overwrites, so repeat calls leave one
        // IsAccount of 1.
        jsonObject.addProperty("IsAccount", 1) // 添加账户标识，标识这是账户相关的用户信息请求

        // The view must be non-null and a BaseFragment here, or the cast below throws.
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().getMemberInfo(jsonObject),
            object : BeanResponseSubscriber<UserInfoBean, Response<BaseBean<UserInfoBean>>>() {
                // Code 200 asserts data non-null.
                override fun onSuccess(t: BaseBean<UserInfoBean>) {
                    // 网络请求成功，判断业务结果
                    if (t.code == 200) {
                        // 业务成功，调用AuthView的showUserInfo方法更新界面
                        view?.showUserInfo(t.data!!)
                    } else {
                        // 业务失败，显示Toast错误信息
                        if (!TextUtils.isEmpty(t.info)) {
                            // isEmpty was false, so info is non-null.
                            ToastUtils.showStyledToast(t.info!!)
                        }
                    }
                }

                // A null or empty message reaches showError as "".
                override fun onFailure(message: String?) {
                    // 网络请求失败，交给View显示错误信息
                    view?.showError(if (TextUtils.isEmpty(message)) "" else message!!)
                }

                // Runs after success or failure.
                override fun onFinish() {
                    // 请求结束，隐藏加载动画
                    view?.hideProgress()
                }
            },
            view as BaseFragment<*, *>, // 执行请求的Fragment
            object : BooleanCallback {
                // Ignores result. hideProgress may run here and in onFinish, so it must tolerate a
                // second call.
                override fun onResult(result: Boolean) {
                    // 不论结果如何都隐藏进度条
                    view?.hideProgress()
                }
            }
        )
    }
}

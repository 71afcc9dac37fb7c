/*
 * Runs two account requests, each passed to SecureRequestHelper.requestWithFragment with a
 * subscriber, the bound view cast to BaseFragment, and a BooleanCallback. loadExtraOrder calls
 * cpService.queryOrderAmount, treats code 0 as success and reads message on a business failure.
 * loadUserInfo calls getMemberInfo, treats code 200 as success and reads info. On success, each
 * passes data to the view. In both, onFinish and the BooleanCallback call the same view cleanup
 * method. Callbacks reach the view through view?., so a view cleared to null before the response
 * arrives gets no updates.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.AccountView
import app.net.callback.BooleanCallback
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.JavaSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.OrderContract
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.JavaExtraOrderBean
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import models.BaseBean
import models.JavaBaseBean
import retrofit2.Response

/**
 * 订单Presenter实现
 * 处理账户相关的订单数据加载
 *
 * 这个类负责：
 * 1. 从服务器加载额外的订单信息
 * 2. 获取用户基本信息
 * 3. 处理网络请求和错误处理
 */
open class AccountPresenter(view: AccountView) : OrderContract {

    /**
     * 当前绑定的View
     */
    var view: AccountView? = view

    /**
     * 加载额外的订单信息
     * 
     * 正常逻辑：
     * 1. 发送网络请求获取额外订单信息
     * 2. 业务成功时把数据交给View显示
     * 3. 业务失败或请求失败时显示错误Toast
     * 4. 请求结束后隐藏加载状态
     * 
     * @param json 请求参数JSON对象
     */
    fun loadExtraOrder(json: JsonObject) {
        // The view must be non-null and a BaseFragment when this runs, because the cast below
        // throws otherwise. Success here is code 0, not the 200 that loadUserInfo checks.
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.cpService.queryOrderAmount(json),
            object : JavaSubscriber<JavaExtraOrderBean, Response<JavaBaseBean<JavaExtraOrderBean>>>() {
                // When code is 0, data is asserted non-null, so a success response with no data
                // throws instead of reaching showOrderCounts.
                override fun onSuccess(t: JavaBaseBean<JavaExtraOrderBean>) {
                    // 网络请求成功，判断业务结果
                    if (t.code == 0) {
                        // 业务成功，调用AccountView的showExtraOrder方法更新界面
                        view?.showOrderCounts(t.data!!)
                    } else {
                        // 业务失败，显示错误Toast
                        if (!TextUtils.isEmpty(t.message)) {
                            // TextUtils.isEmpty is true for null, so the !! cannot throw, and a
                            // null or empty message shows no toast.
                            ToastUtils.showStyledToast(t.message!!)
                        }
                    }
                }

                // In this JavaSubscriber, request failures arrive through showMessage rather than
                // onFailure. They are toasted the same way as business failures.
                override fun showMessage(message: String?) {
                    // 网络请求失败，显示错误Toast
                    if (!TextUtils.isEmpty(message)) {
                        // Guarded by the isEmpty check above, so the assertion never fails.
                        ToastUtils.showStyledToast(message!!)
                    }
                }

                // Runs after success or failure, so the refresh indicator is cleared whatever the
                // outcome.
                override fun onFinish() {
                    // 请求结束（成功或失败），隐藏加载动画
                    view?.onAmountRefreshComplete()
                }
            },
            view as BaseFragment<*, *>,
            object : BooleanCallback {
                // The result is ignored. If both this and onFinish fire, onAmountRefreshComplete
                // is called twice, so it must tolerate repeated calls.
                override fun onResult(result: Boolean) {
                    // 不论结果如何都隐藏加载动画
                    view?.onAmountRefreshComplete()
                }
            }
        )
    }

    /**
     * 加载用户基本信息
     * 
     * 正常逻辑：
     * 1. 在请求参数中添加IsAccount=1标识
     * 2. 发送网络请求获取用户信息
     * 3. 业务成功时把用户数据交给View显示
     * 4. 处理加载状态和错误
     * 
     * @param json 请求参数JSON对象
     */
    fun loadUserInfo(json: JsonObject) {
        // 添加IsAccount=1标识，表示这是账户相关的用户信息请求
        json.addProperty("IsAccount", 1)

        // The caller's json was changed in place just above. addProperty replaces an existing
        // member, so reusing the object keeps a single IsAccount of 1. The fragment cast below
        // needs a non-null BaseFragment view.
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().getMemberInfo(json),
            object : BeanResponseSubscriber<UserInfoBean, Response<BaseBean<UserInfoBean>>>() {
                // Code 200 asserts data non-null. Other codes toast info only when it is
                // non-empty.
                override fun onSuccess(t: BaseBean<UserInfoBean>) {
                    // 网络请求成功，判断业务代码
                    if (t.code == 200) {
                        // 业务成功，调用AccountView的showUserInfo方法更新用户信息显示
                        view?.showUserInfo(t.data!!)
                    } else {
                        // 业务失败，显示错误Toast
                        if (!TextUtils.isEmpty(t.info)) {
                            // isEmpty returned false, so info is non-null here.
                            ToastUtils.showStyledToast(t.info!!)
                        }
                    }
                }

                // Request failures go to showError rather than a toast. A null or empty message is
                // passed as "".
                override fun onFailure(message: String?) {
                    // 网络请求失败，交给View显示错误
                    view?.showError(if (TextUtils.isEmpty(message)) "" else message!!)
                }

                // Called after success or failure, so finishLoading runs once the request ends.
                override fun onFinish() {
                    // 请求结束（成功或失败），隐藏加载动画
                    view?.finishLoading()
                }
            },
            view as BaseFragment<*, *>,
            object : BooleanCallback {
                // Ignores its argument. finishLoading may therefore run both here and in onFinish.
                override fun onResult(result: Boolean) {
                    // 不论结果如何都隐藏加载动画
                    view?.finishLoading()
                }
            }
        )
    }
}

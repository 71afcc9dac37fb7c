/*
 * loadJsonData shows a loading dialog on the view's fragment manager, then sends getBusCardQrCode
 * through requestWithFragment. Code 200 passes data to showJsonData. Other codes and request
 * failures toast any non-empty message. The dialog is dismissed by onFinish, and also by
 * DialogCloseListener whenever that listener receives false, so the same dialog can be dismissed
 * more than once.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.JsonView2
import app.util.DialogUtils
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.JsonContract
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import models.BaseBean
import retrofit2.Response

/**
 * JSON Presenter
 * 
 * 负责JSON数据的网络请求和页面逻辑处理
 * 
 * 处理逻辑：
 * 1. 显示加载对话框
 * 2. 调用网络接口获取JSON数据
 * 3. 处理成功/失败响应
 * 4. 通知UI更新
 * 5. 关闭加载对话框
 */
class JsonPresenter(view: JsonView2) : JsonContract {

    /**
     * 当前绑定的View
     */
    var view: JsonView2? = view

    /**
     * 加载JSON数据
     * 
     * 正常逻辑：
     * 1. 创建并显示加载对话框
     * 2. 调用网络接口获取JSON数据
     * 3. 处理成功响应，更新UI显示JSON数据
     * 4. 处理失败响应，显示错误信息
     * 5. 请求完成后关闭加载对话框
     * 
     * @param jsonObject 接口参数数据
     */
    fun loadJsonData(jsonObject: JsonObject) {
        // The view must be non-null and a BaseFragment, or this cast throws before any dialog is
        // shown.
        val fragment = view as BaseFragment<*, *>
        // 第一步：创建并显示加载对话框
        val loadingDialog: LoadingDialog = DialogUtils.DialogHelper.showLoading(fragment.fragmentManager)
        
        // 第二步：执行网络请求
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().getBusCardQrCode(jsonObject),
            object : BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {
                // 第三步：处理成功响应
                override fun onSuccess(response: BaseBean<JsonObject>) {
                    // On 200, data is asserted non-null. The response-handling callbacks use
                    // view?., so a view cleared after the request starts is skipped.
                    if (response.code == 200) {
                        // JSON数据获取成功，更新UI显示JSON数据
                        view?.showJsonData(response.data!!)
                    } else {
                        // 业务失败，显示服务器返回的错误信息
                        if (!TextUtils.isEmpty(response.info)) {
                            // Non-empty info was checked just above, so the assertion holds.
                            ToastUtils.showStyledToast(response.info!!)
                        }
                    }
                }

                // 第四步：处理请求失败，显示错误信息
                override fun onFailure(msg: String?) {
                    // A null or empty failure message shows no toast, and the user sees only the
                    // dialog closing.
                    if (!TextUtils.isEmpty(msg)) {
                        // isEmpty returned false, so msg is non-null here.
                        ToastUtils.showStyledToast(msg!!)
                    }
                }

                // 第五步：请求完成（无论成功还是失败）时关闭加载对话框
                override fun onFinish() {
                    // Closes the dialog opened at the start, whatever the outcome.
                    loadingDialog.dismiss()
                }
            },
            fragment, // 传入当前Fragment
            DialogCloseListener(loadingDialog)
        )
    }
}

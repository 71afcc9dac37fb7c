/*
 * Handles a dictionary reply for ComplaintDictionaryPresenter as a raw JSON object. Code 200 data
 * reaches the view's showDictionaryJson, and other codes and failures toast their text. onFinish
 * closes the loading dialog handed in by the caller.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import models.BaseBean
import retrofit2.Response

/**
 * @Function: 字典信息回调
 */
class DictionaryCallback(val presenter: ComplaintDictionaryPresenter, val dialog: LoadingDialog) : BeanResponseSubscriber<JsonObject?, Response<BaseBean<JsonObject?>>>() {

    /**
     * The payload is a raw JsonObject passed to showDictionaryJson. It is not the
     * DictionaryInfoBean that ComplaintDictionaryPresenter uses.
     */
    override fun onSuccess(model: BaseBean<JsonObject?>) {
        if (model.code != null && model.code == 200) {
            presenter.view?.showDictionaryJson(model.data!!)
        } else {
            //对错误提示进行友好显示
            if (!TextUtils.isEmpty(model.info)) {
                ToastUtils.showStyledToast(model.info!!)
            }
        }
    }

    override fun onFailure(message: String?) {
        //对错误提示进行友好显示
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showStyledToast(message!!)
        }
    }

    /**
     * The dialog belongs to the caller; this is where it is closed once the request ends.
     */
    override fun onFinish() {
        //关闭加载提示框
        dialog.dismiss()

    }
}

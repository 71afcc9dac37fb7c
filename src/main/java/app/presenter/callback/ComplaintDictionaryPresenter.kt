/*
 * Loads the complaint type dictionary for a ComplaintTypeView. It shows a loading dialog and sends
 * getCusServerType through SecureRequestHelper, with the view as its fragment. Code 200 data goes
 * to showDictionary, while other codes and failure messages are toasted. The dialog closes in
 * onFinish, or when the BooleanCallback reports false.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.ComplaintTypeView
import app.net.callback.BooleanCallback
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.DictionaryContract
import app.util.DialogUtils
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.DictionaryInfoBean
import models.BaseBean
import retrofit2.Response

/**
 * @Function: 字典信息回调实现
 */
class ComplaintDictionaryPresenter(view: ComplaintTypeView) : DictionaryContract {
    /**
     * DictionaryCallback also reads this field to reach showDictionaryJson. It must be a
     * BaseFragment when fetchDictionary runs, because of the casts.
     */
    var view: ComplaintTypeView? = view

    fun fetchDictionary(jsonObject: JsonObject) {
        //显示加载提示框
        val dialog = DialogUtils.DialogHelper.showLoading((view as BaseFragment<*, *>).fragmentManager)
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().getCusServerType(jsonObject),
            object : BeanResponseSubscriber<DictionaryInfoBean, Response<BaseBean<DictionaryInfoBean>>>() {
                override fun onSuccess(model: BaseBean<DictionaryInfoBean>) {
                    // A null code counts as failure; for example, code 401 with empty info ends
                    // with no message at all.
                    if (model.code != null && model.code == 200) {
                        view?.showDictionary(model.data!!)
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

                override fun onFinish() {
                    //关闭加载提示框
                    dialog.dismiss()

                }
            },
            view as BaseFragment<*, *>,
            object : BooleanCallback {
                // A false result closes the dialog here, and true leaves it to onFinish.
                override fun onResult(isPassed: Boolean) {
                    if (!isPassed) {
                        //关闭加载提示框
                        dialog.dismiss()
                    }
                }
            }
        )
    }
}

/*
 * Loads collection info through SecureRequestHelper for a fragment view and hands it to the view
 * on code 200. Server info text is toasted on any other code, and onFinish hides the view's
 * loading indicator. Unlike the city and line requests, the refresh layout is finished only
 * through the BooleanCallback.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.CollectionView
import app.net.callback.BooleanCallback
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.SecureRequestHelper
import app.util.ToastUtils
import app.presenter.CollectionContract
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.CollectionInfoBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import models.BaseBean
import retrofit2.Response

class CollectionPresenter(view: CollectionView) : CollectionContract {

    override var view: CollectionView? = view

    /**
     * A failure shows no toast here. Only a false result from the callback calls finishRefresh(0) on the
     * layout.
     */
    fun requestCollection(jsonObject: JsonObject, layout: SmartRefreshLayout) {
        // The view must be a BaseFragment: another type throws ClassCastException, and a null view
        // throws before the request is made.
        val fragment = view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.getCollectionInfo(jsonObject),
            object : BeanResponseSubscriber<CollectionInfoBean, Response<BaseBean<CollectionInfoBean>>>() {
                override fun onSuccess(model: BaseBean<CollectionInfoBean>) {
                    // A 200 response with null data throws at data!!, while a null view drops the
                    // data.
                    if (model.code != null && model.code == 200)
                        view?.onCollectInfoLoaded(model.data!!)
                    else {
                        if (!TextUtils.isEmpty(model.info)) ToastUtils.showStyledToast(model.info!!)
                    }
                }

                override fun onFailure(errorMsg: String?) {

                }

                // Hides loading through the view and never touches the refresh layout.
                override fun onFinish() {
                    view?.hideLoading()
                }

            }, fragment, object : BooleanCallback {
                override fun onResult(success: Boolean) {
                    if (!success) {
                        layout.finishRefresh(0)
                    }
                }
            })
    }
}

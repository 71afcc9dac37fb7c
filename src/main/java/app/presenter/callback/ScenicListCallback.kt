/*
 * Feeds scenic results to the presenter's view. It casts the view to TravelView for the empty
 * state and to ScenicView for the list and the load-more end.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.ScenicView
import app.contract.TravelView
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.ScenicBean
import models.BaseBean
import retrofit2.Response

/**
 * ScenicCallback — 景点回调
 *
 * 成功 → 回传 ScenicBean；失败 → view 显示空状态，code 不是 400 时 Toast 提示。
 */
class ScenicListCallback(
    val presenter: ScenicPresenter
) : BeanResponseSubscriber<ScenicBean, Response<BaseBean<ScenicBean>>>() {

    override fun onSuccess(bean: BaseBean<ScenicBean>) {
        if (bean.code != 200) {
            (presenter.view as TravelView).showEmpty()
            // Code 400 shows the empty state with no toast. Code 500 with non-empty info shows
            // both the empty state and a toast.
            if (bean.code == 400) return
            if (!TextUtils.isEmpty(bean.info)) ToastUtils.showStyledToast(bean.info!!)
        } else {
            (presenter.view as ScenicView).showScenicList(bean.data!!)
        }
    }

    /**
     * Failures do nothing here; only onFinish touches the view.
     */
    override fun onFailure(msg: String?) {
    }

    override fun onFinish() {
        (presenter.view as ScenicView).finishLoadMore()
    }
}

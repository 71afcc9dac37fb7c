/*
 * A TimerTask, so run executes on the scheduling Timer's thread. Each run acts only when
 * fragment.shouldLazyLoad() is true and a non-empty accessToken is saved; it then sends
 * queryExpireOrder with an empty JSON body through SecureRequestHelper, with results going to a
 * ListCallback bound to a fresh ViewOnlyPresenter.
 */
package app.update

import android.text.TextUtils
import app.util.AppContext
import app.net.subscriber.RetrofitClient
import app.presenter.callback.ListCallback
import app.presenter.callback.NullSafeDismissListener
import app.presenter.callback.ViewOnlyPresenter
import app.util.SecureRequestHelper
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.fragment.MainFragment
import java.util.TimerTask

/**
 * Token状态检查任务【TokenCheckTask】
 */
class TokenCheckTask(private val fragment: MainFragment) : TimerTask() {
    override fun run() {
        if (fragment.shouldLazyLoad()) {
            val accessToken = AppContext.getPrefsManager().prefs
                .getString("accessToken", "")
            if (!TextUtils.isEmpty(accessToken)) {
                val presenter = ViewOnlyPresenter(fragment)
                val params = JsonObject()
                // The cast throws unless the presenter's view is a BaseFragment.
                val baseFragment = presenter.view as BaseFragment<*, *>
                SecureRequestHelper.requestWithFragment(
                    RetrofitClient.createCpService().queryExpireOrder(params),
                    ListCallback(presenter, null),
                    baseFragment,
                    NullSafeDismissListener(null)
                )
            }
        }
    }
}

/*
 * Shows toasts through Toasty on whatever activity TopActivityHolder reports as topmost. Every
 * method force-unwraps getTopActivity(), so a toast throws NullPointerException when none is
 * tracked. The string variants skip null or empty messages, while the resource variants always
 * show. Resource variants resolve the string id through that activity's resources.
 */
package app.util

import android.text.TextUtils
import androidx.annotation.StringRes
import com.telrolio.glcxw.base.R
import es.dmoral.toasty.Toasty

/**
 * showErrorToast 显示错误通知
 * showErrorToastRes 显示错误通知
 * showStyledToast   显示提示toast
 * showToastRes      显示toast
 * showToast         显示toast
 */
class ToastUtils {

    companion object {
        @JvmStatic
        fun showToastRes(@StringRes messRes: Int) {
            Toasty.normal(
                TopActivityHolder.getTopActivity()!!,
                TopActivityHolder.getTopActivity()!!.resources.getString(messRes)
            ).show()
        }


        @JvmStatic
        fun showToast(mess: String?) {
            if (!TextUtils.isEmpty(mess)) {
                Toasty.normal(TopActivityHolder.getTopActivity()!!, mess!!).show()
            }
        }

        fun showErrorToast(mess: String?) {
            if (!TextUtils.isEmpty(mess)) {
                Toasty.error(TopActivityHolder.getTopActivity()!!, mess!!).show()
            }
        }

        @JvmStatic
        fun showErrorToastRes(@StringRes messId: Int) {

            Toasty.error(
                TopActivityHolder.getTopActivity()!!,
                TopActivityHolder.getTopActivity()!!.resources.getString(messId)
            ).show()

        }

        /**
         * 灰色背景、白色文字的toast
         */
        fun showStyledToast(mess: String?) {
            if (!TextUtils.isEmpty(mess)) {
                // Passes a null icon with withIcon false, so only text shows. shouldTint true
                // applies gray_9 behind the white text, and 1000 is passed as the duration.
                Toasty.custom(
                    TopActivityHolder.getTopActivity()!!,
                    mess!!, null, TopActivityHolder.getTopActivity()!!.resources.getColor(
                        R.color.gray_9
                    )
                    , TopActivityHolder.getTopActivity()!!.resources.getColor(R.color.white),
                    1000, false, true
                ).show()
            }
        }

    }

}

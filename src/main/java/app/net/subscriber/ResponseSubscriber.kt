/*
 * Turns each Retrofit response carrying a PayBaseBean into one of three outcomes: a call to the
 * subclass's onSuccess, a redirect to login through the router registered under the AppRouter
 * name, or a call to onError. onNext decides by HTTP code first and then by the body's status.
 * onError then handles HttpException codes and JSON or plain messages, mostly by hiding the
 * keyboard of the DelayedPayCheck's fragment. Subclasses supply only onSuccess. Several paths cast
 * this subscriber to DelayedPayCheck, so it must be one.
 */
package app.net.subscriber

import android.text.TextUtils
import com.telrolio.glcxw.ui.charging_pile.ChargePileOrderPaySuccessFragment
import com.telrolio.glcxw.ui.charging_pile.ChargePileOrderPaySuccessFragment.DelayedPayCheck
import app.login.LoginRouter
import app.login.RouterRegistry
import models.PayBaseBean
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response
import rx.Subscriber
import java.util.regex.Pattern

/**
 * 网络请求 返回Subscriber
 *
 */
abstract class ResponseSubscriber<T, M : Response<PayBaseBean<T>>> : Subscriber<M>() {

    override fun onNext(response: M) {
        // Business success requires HTTP 200, a body and status 1000; only then does the subclass
        // get the parsed bean.
        if (response.code() == 200 && response.body() != null && response.body()!!.status == 1000) {
            onSuccess(response.body()!!)
        } else if (response.code() == 200 && response.body() != null && (response.body() as PayBaseBean<*>).status != 1000) {
            // Body statuses 4100 and 4200 send the user to login with the server's resultMsg
            // instead of reporting an error.
            if ((response.body() as PayBaseBean<*>).status == 4100 || (response.body() as PayBaseBean<*>).status == 4200) {
                // The cast throws ClassCastException unless this subscriber also implements
                // DelayedPayCheck.
                ChargePileOrderPaySuccessFragment.hideKeyboard((this as DelayedPayCheck).fragment)
                val appRouter = RouterRegistry.findRouter("com.telrolio.glcxw.router.AppRouter") as LoginRouter
                appRouter.goLogin((response.body() as PayBaseBean<*>).resultMsg)
            } else if (!TextUtils.isEmpty((response.body() as PayBaseBean<*>).resultMsg)) {
                onError(Throwable((response.body() as PayBaseBean<*>).resultMsg))
                ChargePileOrderPaySuccessFragment.hideKeyboard((this as DelayedPayCheck).fragment)
            } else {
                onError(Throwable("网络或数据异常"))
            }
        } else if (response.code() == 200) {
            // HTTP 200 with no body still counts as success, handing onSuccess a fresh empty
            // PayBaseBean so it never gets null.
            onSuccess(PayBaseBean<T>())
        } else if (response.code() == 4100 || response.code() == 4200) {
            val test = if (response.errorBody() != null) response.errorBody() else null
            // A missing body or any read or parse exception falls back to "请重新登录". A body without
            // "Data" yields an empty string from optString.
            val tag2 = try {
                if (test != null) JSONObject(test.string()).optString("Data") else "请重新登录"
            } catch (e: Exception) {
                "请重新登录"
            }
            val appRouter = RouterRegistry.findRouter("com.telrolio.glcxw.router.AppRouter") as LoginRouter
            appRouter.goLogin(tag2)
        } else {
            if (response.errorBody() != null) {
                // Reading the source consumes the error body, so it cannot be read again
                // afterwards.
                val byteString = response.errorBody()?.source()?.readByteString()
                if (byteString != null) {
                    val body = byteString.utf8()
                    val json = JSONObject(body)
                    // A non-empty "message" field only hides the keyboard; onError is not called
                    // on this path.
                    if (!TextUtils.isEmpty(json.optString("message"))) {
                        ChargePileOrderPaySuccessFragment.hideKeyboard((this as DelayedPayCheck).fragment)
                    } else if (body.isChineseChar()) {
                        onError(Throwable(body))
                    } else {
                        onError(Throwable("网络或数据异常"))
                    }
                } else {
                    onError(Throwable("网络或数据异常"))
                }
            } else {
                onError(Throwable("网络或数据异常"))
            }

        }

    }

    override fun onCompleted() {

    }


    /**
     * Only the first character is tested against the CJK range U+4E00–U+9FA5, so "中a" gives true
     * and "a中" false. The string must be non-empty, because this[0] throws otherwise.
     */
    fun String.isChineseChar(): Boolean {
        val chinesePattern = Pattern.compile("[\\u4e00-\\u9fa5]")
        return chinesePattern.matcher(this[0].toString()).matches()//第一个字符是中文则为true  否则为false
    }

    /**
     * Receives both Rx errors and the Throwables that onNext builds, so every failure path ends
     * here unless a subclass overrides it.
     */
    override fun onError(e2: Throwable?) {
        if (e2 is HttpException) {
            val code = e2.code()//错误码
            val msg = e2.message
            when (code) {
                // HTTP 401, 4100 and 4200 all redirect to login with a fixed message; the keyboard
                // handling below still runs afterwards.
                401, 4100, 4200 -> {
                    val appRouter = RouterRegistry.findRouter("com.telrolio.glcxw.router.AppRouter") as LoginRouter
                    appRouter.goLogin("请重新登录")
                }
                else -> {
                }
            }
            if (msg != null) {
                if (msg.isChineseChar()) {
                    ChargePileOrderPaySuccessFragment.hideKeyboard((this as DelayedPayCheck).fragment)
                } else {
                    ChargePileOrderPaySuccessFragment.hideKeyboard((this as DelayedPayCheck).fragment)
                }
            }
        } else if (e2 != null) {
            // The message is first parsed as JSON. A message that is not a JSON object throws and
            // falls to the catch branch, which hides the keyboard only when the message is
            // non-null.
            try {
                val jsonObject = JSONObject(e2.message)
                if (!TextUtils.isEmpty(jsonObject.optString("message"))) {
                    ChargePileOrderPaySuccessFragment.hideKeyboard((this as DelayedPayCheck).fragment)
                } else {
                    ChargePileOrderPaySuccessFragment.hideKeyboard((this as DelayedPayCheck).fragment)
                }
            } catch (e: Exception) {
                if (e2.message != null) {
                    if (e2.message!!.isChineseChar()) {
                        e2.message
                        ChargePileOrderPaySuccessFragment.hideKeyboard((this as DelayedPayCheck).fragment)
                    } else {
                        ChargePileOrderPaySuccessFragment.hideKeyboard((this as DelayedPayCheck).fragment)
                    }
                }
            }
        }

    }

    abstract fun onSuccess(baseModel: PayBaseBean<T>)
}

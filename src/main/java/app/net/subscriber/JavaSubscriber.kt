/*
 * Gives JavaBaseBean calls the same callback contract as the Evcs subscriber. onNext checks the
 * HTTP status and then the body's code. It either passes the body to onSuccess, redirects to login
 * for 4100/4200, or turns the failure into showMessage text. Failures found in onNext are often
 * rerouted through onError, which ends by calling onFinish. onError also sets errorHandled, so
 * onCompleted skips its own onFinish.
 */
package app.net.subscriber

import android.text.TextUtils
import app.login.LoginRouter
import app.login.RouterRegistry
import app.router.AppRoute
import models.JavaBaseBean
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response
import rx.Subscriber
import java.util.regex.Pattern

abstract class JavaSubscriber<T, M : Response<JavaBaseBean<T>>> : Subscriber<Any>() {
    /**
     * Makes sure onFinish fires once: from onError when an error occurred, otherwise from
     * onCompleted.
     */
    private var errorHandled = false

    // 只判断首字符是否为汉字
    fun isChineseChar(str: String): Boolean {
        val pattern = Pattern.compile("[\\u4e00-\\u9fa5]")
        return pattern.matcher(str[0].toString()).matches()
    }

    override fun onCompleted() {
        if (!errorHandled) {
            onFinish()
        }
    }

    override fun onError(e: Throwable?) {
        errorHandled = true
        if (e is HttpException) {
            val errorCode = e.code()
            val errorMsg = e.message
            // Status 401, 4100 or 4200 opens login and then still falls through to the message
            // step, so the user can get the login screen and a message together.
            if (errorCode == 401 || errorCode == 4100 || errorCode == 4200) {
                (RouterRegistry.findRouter(AppRoute.getRouterPath()) as LoginRouter)
                        .goLogin("请重新登录")
            }
            if (errorMsg != null) {
                if (isChineseChar(errorMsg)) {
                    showMessage(errorMsg)
                } else {
                    showMessage("网络或数据异常")
                }
            }

        } else if (e != null) {
            val errorMsg = e.message ?: ""
            try {
                // For a message like {"message":"订单不存在"}, the inner text is shown. JSON without a
                // message key makes optString return "", which leads to the generic text.
                val msg = JSONObject(errorMsg).optString("message")
                if (!TextUtils.isEmpty(msg)) {
                    showMessage(msg)
                } else {
                    showMessage("网络或数据异常")
                }
            } catch (err: Exception) {
                if (e.message != null) {
                    val errorMsg = e.message ?: ""
                    if (errorMsg.isNotEmpty() && isChineseChar(errorMsg)) {
                        showMessage(errorMsg)
                    } else {
                        showMessage("网络或数据异常")
                    }
                }
            }
        }
        onFinish()
    }

    override fun onNext(t: Any) {
        val bo = t as M
        // Here the server's verdict is the body's code field rather than ret as in EvcsBaseBean,
        // and message carries the text shown to the user or handed to login.
        if (bo.code() == 200 && bo.body() != null && bo.body()!!.code == 0) {
            onSuccess(bo.body()!!)
        } else if (bo.code() == 200 && bo.body() != null) {
            if (bo.body()!!.code == 4100 || bo.body()!!.code == 4200) {
                showMessage("请重新登录")
                (RouterRegistry.findRouter(AppRoute.getRouterPath()) as LoginRouter).goLogin(bo.body()!!.message)
                return
            }
            if (!TextUtils.isEmpty(bo.body()?.message)) {
                showMessage(bo.body()?.message)
            } else {
                onError(Throwable("网络或数据异常"))
            }
        } else if (bo.code() == 200) {
            onSuccess(JavaBaseBean())
        } else if (bo.code() == 4100 || bo.code() == 4200) {
            // string() reads the error body once, and its Data field becomes the login prompt. The
            // fallback 请重新登录 covers a missing or non-JSON body, but JSON without Data gives an
            // empty prompt.
            val errorMsg = bo.errorBody()?.let {
                try {
                    JSONObject(it.string()).optString("Data")
                } catch (err: Exception) {
                    "请重新登录"
                }
            }
                    ?: "请重新登录"
            (RouterRegistry.findRouter(AppRoute.getRouterPath()) as LoginRouter).goLogin(errorMsg)
        } else {
            // Drains the error body as UTF-8. A non-empty message field is shown directly;
            // otherwise the failure goes through onError with a generic or server text.
            val errorMsg = bo.errorBody()?.source()?.readByteString()?.utf8()
            if (errorMsg != null) {
                val msg = JSONObject(errorMsg).optString("message")
                if (!TextUtils.isEmpty(msg)) {
                    showMessage(msg)
                } else if (isChineseChar(errorMsg)) {
                    onError(Throwable(errorMsg))
                } else {
                    onError(Throwable("网络或数据异常"))
                }
            } else {
                onError(Throwable("网络或数据异常"))
            }

        }
    }

    abstract fun onSuccess(bean: JavaBaseBean<T>)

    abstract fun showMessage(text: String?)

    abstract fun onFinish()
}

/*
 * Adapts RxJava 1 subscriptions to Retrofit calls that return Response<EvcsBaseBean<T>> into three
 * callbacks a subclass supplies: onSuccess, showMessage and onFinish. onNext checks the HTTP
 * status first and the body's ret field second. A ret of 0 goes to onSuccess, and a status or ret
 * of 4100/4200 goes to the login router. Other failures become a message, often by calling onError
 * directly. onError shows a message and calls onFinish, and errorHandled then stops onCompleted
 * from running onFinish a second time.
 */
package app.net.subscriber

import android.text.TextUtils
import app.login.LoginRouter
import app.login.RouterRegistry
import app.router.AppRoute
import models.EvcsBaseBean
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response
import rx.Subscriber
import java.util.regex.Pattern

abstract class EvcsSubscriber<T, M : Response<EvcsBaseBean<T>>> : Subscriber<Any>() {
    /**
     * Set by the first onError call, including calls made from onNext, so that onCompleted does
     * not repeat the onFinish that onError already ran.
     */
    private var errorHandled = false

    // 只判断首字符是否为汉字
    fun isChineseChar(str: String): Boolean {
        // Matches one character in U+4E00–U+9FA5 and is tested on the first character only. So
        // "网络超时" passes and "timeout 网络" fails; a passing message is shown as is, and a failing
        // one is replaced by the generic text.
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
        print(e)
        if (e is HttpException) {
            val errorCode = e.code()
            val errorMsg = e.message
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
                // A server error may arrive as a JSON string in the exception message. A
                // plain-text message makes JSONObject throw, and the catch branch then falls back
                // to the first-character test.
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
        // Success needs HTTP 200, a non-null body and ret 0. The branches below split the other
        // cases by status first and by ret second.
        if (bo.code() == 200 && bo.body() != null && bo.body()!!.ret == 0) {
            onSuccess(bo.body()!!)
        } else if (bo.code() == 200 && bo.body() != null) {
            if (bo.body()!!.ret == 4100 || bo.body()!!.ret == 4200) {
                showMessage("请重新登录")
                (RouterRegistry.findRouter(AppRoute.getRouterPath()) as LoginRouter).goLogin(bo.body()!!.msg)
                return
            }
            if (!TextUtils.isEmpty(bo.body()?.msg)) {
                showMessage(bo.body()?.msg)
            } else {
                // Going through onError sets errorHandled and runs onFinish. This text is not
                // JSON, so onError's catch branch shows it because it starts with a Chinese
                // character.
                onError(Throwable("网络或数据异常"))
            }
        } else if (bo.code() == 200) {
            onSuccess(EvcsBaseBean())
        } else if (bo.code() == 4100 || bo.code() == 4200) {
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
            // readByteString drains the error body once as UTF-8. A non-empty message field in it
            // is shown directly; otherwise the failure is passed on to onError.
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

    abstract fun onSuccess(bean: EvcsBaseBean<T>)

    abstract fun showMessage(text: String?)

    abstract fun onFinish()
}

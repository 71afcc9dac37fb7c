/*
 * Adapts Retrofit Responses with any body type to subclass callbacks without unwrapping a
 * BaseBean. Any 200 response with a non-null body is passed whole to onSuccess. A 401 routes to
 * login through the router registered for the current route path. Other statuses are reported
 * through onFailure, either directly from a JSON message field or by re-entering onError. onError
 * reports at most one failure and ends with onFinish, except for an HTTP 401, which returns right
 * after its own onFinish.
 */
package app.net.subscriber

import android.text.TextUtils
import app.login.LoginRouter
import app.login.RouterRegistry
import app.router.AppRoute
import org.json.JSONObject
import retrofit2.Response
import retrofit2.adapter.rxjava.HttpException
import rx.Subscriber
import java.util.regex.Pattern

/**
 * 描述：response subscriber
 */
abstract class RawResponseSubscriber<T, M : Response<T>> : Subscriber<Any>() {
    override fun onCompleted() {
        onFinish()
    }

    /**
     * Unlike the other paths, a non-401 HttpException message is forwarded as is, without the
     * first-character test.
     */
    override fun onError(e: Throwable?) {
        if (e is HttpException) {
            val code = e.code()
            val msg = e.message

            // Redirects to login without calling onFailure; the early return keeps onFinish from
            // running twice in this call.
            if (code == 401) {
                val router = RouterRegistry.findRouter(AppRoute.getRouterPath()) as LoginRouter
                router.goLogin("")
                onFinish()
                return
            }
            onFailure(msg)
        } else {
            try {
                // A message that is not JSON throws here; the catch then applies isFirstCharMatch
                // to the raw text.
                val json = JSONObject(e!!.message).optString("message")
                if (!TextUtils.isEmpty(json)) {
                    if (isFirstCharMatch(json)) {
                        onFailure(json)
                    } else {
                        onFailure("")
                    }
                }
            } catch (e1: Exception) {
                if (null != e!!.message) {
                    if (isFirstCharMatch(e.message!!)) {
                        onFailure(e.message)
                    } else {
                        onFailure("")
                    }
                }
            }
        }
        onFinish()
    }

    override fun onNext(t: Any) {
        //判断返回码
        val baseBeanResponse = t as Response<T>
        val code = baseBeanResponse.code()
        // A 200 response with a null body skips this branch and falls to the final else, where
        // Retrofit gives a successful response no error body, so it ends as onError(Throwable(""))
        // and then onFailure("").
        if (code == 200 && baseBeanResponse.body() != null) {
            val bean = baseBeanResponse.body()
            onSuccess(bean!!)
        } else if (code == 401) {
            var data = ""
            if (baseBeanResponse.errorBody() != null) {
                data = try {
                    // Only the Data field of the error body reaches goLogin; an absent or
                    // unparsable body gives "".
                    JSONObject(baseBeanResponse.errorBody()!!.string()).optString("Data")
                } catch (e: Exception) {
                    ""
                }
            }
            val router = RouterRegistry.findRouter(AppRoute.getRouterPath()) as LoginRouter
            router.goLogin(data)
        } else {
            val errorBody = baseBeanResponse.errorBody()
            if (null != errorBody) {
                val errorString = errorBody.source().readByteString()
                if (null != errorString) {
                    // Error bytes are decoded as UTF-8. A message field is reported directly;
                    // otherwise the raw text goes to onError, which runs the JSON and
                    // first-character checks again.
                    val msg = errorString.utf8()
                    val message =
                        JSONObject(msg).optString("message")
                    if (!TextUtils.isEmpty(message)) {
                        onFailure(message)
                    } else {
                        if (isFirstCharMatch(msg)) {
                            onError(Throwable(msg))
                        } else {
                            onError(Throwable(""))
                        }
                    }
                } else {
                    onError(Throwable(""))
                }
            } else {
                onError(Throwable(""))
            }
        }
    }

    /**
     * True only when the first character lies in U+4E00..U+9FA5; an empty string returns false.
     */
    fun isFirstCharMatch(msg: String): Boolean {
        return msg.isNotEmpty() && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(msg[0].toString()).matches()
    }

    /**
     * 接口返回200的回调
     */
    abstract fun onSuccess(body: T)

    /**
     * 接口返回非200的回调 webapi错误码
     * @param errInfo      错误信息
     */
    abstract fun onFailure(errInfo: String?)

    /**
     * 接口回调结束
     */
    abstract fun onFinish()
}

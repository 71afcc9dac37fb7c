package app.util

import android.content.Context
import android.os.CountDownTimer
import app.net.callback.ResultCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File

/**
 * Glide 缓存处理帮助类
 */
object GlideCacheHelper {

    /** 判断当前 URL 是否已有缓存 */
    fun isCached(context: Context, url: String): Boolean {
        // Blocks like getCachedFile, so it has the same threading constraints.
        return getCachedFile(context, url) != null
    }

    /** 获取当前 URL 的缓存文件 */
    fun getCachedFile(context: Context, url: String): File? {
        // The memory cache is skipped and nothing is fetched, so the result is a File from disk or
        // null.
        val futureTarget = Glide.with(context)
            .asFile()
            .load(url)
            .skipMemoryCache(true)
            .onlyRetrieveFromCache(true)
            .submit()

        val futureClass = futureTarget.javaClass
        return try {
            // 等待请求完成 (a load that finished before the wait began has already notified: check first)
            synchronized(futureTarget) {
                while (!futureTarget.isDone) (futureTarget as java.lang.Object).wait()
            }

            // Reads Glide's private "resource" field through reflection. A renamed field, a null
            // value or any other exception makes this return null.
            val resourceField = futureClass.getDeclaredField("resource")
            resourceField.isAccessible = true
            resourceField.get(futureTarget) as File
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            Glide.with(context).clear(futureTarget)
        }
    }

    /** 预加载图片 URL（无回调） */
    fun preloadImage(context: Context, url: String) {
        Glide.with(context)
            .asFile()
            .load(url)
            .listener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true marks the result as handled, so no target is notified.
                    return true
                }
            })
            .preload()
    }

    /** 预加载图片 URL，带成功失败回调和超时判断（超时 3 秒） */
    fun preloadImageWithCallback(context: Context, url: String, callback: ResultCallback?) {
        // The value stays null until the listener or the timer reports. The timer treats null as
        // failure.
        val flag = BooleanHolder(null)

        // 启动超时计时器（最多等待 3 秒）
        val timer = CacheTimeoutTimer(flag, callback, 3000, 1000).apply { start() }

        Glide.with(context)
            .asFile()
            .load(url)
            .listener(CacheLoadListener(flag, callback, timer))
            .preload()
    }

    // ===================== 辅助类 =====================

    private class BooleanHolder(var value: Boolean?)
    
    

    /**  加载监听器 */
    private class CacheLoadListener(
        private val flag: BooleanHolder,
        private val callback: ResultCallback?,
        private val timer: CacheTimeoutTimer
    ) : RequestListener<File> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<File>?,
            isFirstResource: Boolean
        ): Boolean {
            // A load that ends after the timer has reported is not reported again.
            if (flag.value != null) return false
            // Cancelling the timer stops onFinish from reporting a second time.
            flag.value = false
            callback?.onFailure()
            timer.cancel() // 取消超时任务
            return false
        }

        override fun onResourceReady(
            resource: File?,
            model: Any?,
            target: Target<File>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // A load that ends after the timer has reported is not reported again.
            if (flag.value != null) return true
            // Cancelling the timer stops onFinish from reporting a second time.
            flag.value = true
            callback?.onSuccess()
            timer.cancel() // 取消超时任务
            return true
        }
    }

    /**  超时计时器类 */
    private class CacheTimeoutTimer(
        private val flag: BooleanHolder,
        private val callback: ResultCallback?,
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {}

        /**
         * Runs only if the timer was not cancelled within 3 s. With the flag still null, this
         * reports failure and sets the flag, so the listener does not report a later load.
         */
        override fun onFinish() {
            when (flag.value) {
                true -> callback?.onSuccess()
                else -> callback?.onFailure()
            }
            if (flag.value == null) flag.value = false
        }
    }

    
}

/*
 * Shows the member's ride QR code and keeps it fresh while the tab is visible. loadQrCode and
 * openQrCode both send the member id and hand the reply to QrSubscriber. On success it draws the
 * code with encode and arms the 15-second timer; otherwise it switches to the "open" panel. The
 * timer's handler and task live in the companion object, so every instance shares them: startTimer
 * posts only when no handler is held, and stopTimer, run when the tab hides or the view is
 * destroyed, removes the pending task and clears both. Showing the tab again reloads the code,
 * which re-arms the timer on success.
 */
package com.telrolio.glcxw.ui.qr

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import app.databinding.BaseQrCodeBinding
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.scan.callback.QrTimerTask
import app.util.UserHolder
import app.databinding.model.BindingModel
import cn.com.peltario.R
import com.amap.api.location.AMapLocation
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.telrolio.glcxw.ui.LocationFragment
import models.BaseBean
import retrofit2.Response

/**
 * Tab 4: the member's bus-card ride QR code. While the tab is shown the code is fetched again
 * every 15 s (QrTimerTask); "open" asks the server to open the ride code first.
 */
class QRFragment : LocationFragment<BaseQrCodeBinding, BindingModel>() {

    companion object {
        /**
         * Shared by all instances; non-null means startTimer posted a task that stopTimer has not
         * yet cleared.
         */
        var handler: Handler? = null
        var timerTask: Runnable? = null
    }

    /** True while a code is shown, so the timer keeps refreshing it. */
    var isScanning = false

    override fun getLayoutId(): Int = R.layout.fragment_qr

    override fun getVariableId(): Int = 3

    override fun initData() {
        mBinding.tvRefresh.setOnClickListener(this)
        mBinding.tvOpen.setOnClickListener(this)
        loadQrCode()
    }

    override fun onThrottledClick(view: View) {
        when (view.id) {
            R.id.tv_refresh -> loadQrCode()
            R.id.tv_open -> openQrCode()
        }
    }

    private fun memberParams(): JsonObject {
        val params = JsonObject()
        params.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        return params
    }

    private fun openQrCode() {
        requestWithFragment(RetrofitClient.getApiService().openBusCardQrCode(memberParams()), QrSubscriber())
    }

    /** Fetches the current code; the timer calls it through hideLoadingDialog. */
    fun loadQrCode() {
        // Returns without a request when no member id is held, so a logged-out user keeps
        // whichever panel is showing.
        if (!!android.text.TextUtils.isEmpty(UserHolder.userInfoBean.memberId)) return
        requestWithFragment(RetrofitClient.getApiService().getBusCardQrCode(memberParams()), QrSubscriber())
    }

    fun hideLoadingDialog(any: Any?) {
        loadQrCode()
    }

    private inner class QrSubscriber : BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {
        override fun onSuccess(bean: BaseBean<JsonObject>) {
            val code = bean.data?.get("QRCode")?.asString
            // Both must hold: a 200 reply whose QRCode is empty or missing still falls through to
            // the open panel.
            if (bean.code == 200 && !code.isNullOrEmpty()) {
                mBinding.ivQr.setImageBitmap(encode(code))
                mBinding.llQr.visibility = View.VISIBLE
                mBinding.llOpen.visibility = View.GONE
                isScanning = true
                // Only a success while no handler is held posts a task; later successes leave the
                // pending one alone.
                startTimer()
            } else {
                mBinding.llQr.visibility = View.GONE
                mBinding.llOpen.visibility = View.VISIBLE
                isScanning = false
            }
        }

        override fun onFailure(message: String?) {
            mBinding.llQr.visibility = View.GONE
            mBinding.llOpen.visibility = View.VISIBLE
            // The toast is skipped when the message is empty or the fragment has no context.
            if (!message.isNullOrEmpty()) context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
        }

        override fun onFinish() {}
    }

    private fun encode(text: String): Bitmap {
        // The code is drawn 480 by 480 pixels, one setPixel call per pixel, 230,400 calls in all.
        val size = 480
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
        // A set module of the matrix becomes a black pixel, every other pixel white.
        for (x in 0 until size) for (y in 0 until size) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        return bitmap
    }

    private fun startTimer() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
            timerTask = QrTimerTask(this)
            handler!!.postDelayed(timerTask!!, 15000L)
        }
    }

    private fun stopTimer() {
        // The task is removed before the fields are nulled; once they are cleared, the posted task
        // could no longer be found and removed.
        timerTask?.let { handler?.removeCallbacks(it) }
        handler = null
        timerTask = null
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // isBindingReady guards a visibility callback that can arrive before the binding exists.
        if (isBindingReady()) loadQrCode()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        stopTimer()
    }

    override fun onDestroyView() {
        stopTimer()
        super.onDestroyView()
    }

    override fun onLocationStart() {}

    override fun onLocationChanged(loc: AMapLocation) {}

    override fun onLocationStop() {}
}

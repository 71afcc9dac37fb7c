/*
 * onCreate reads the launch options, wires the back, manual-entry and album buttons, and passes
 * the activity to CameraPermissionCallback. The camera is opened in onResume only after
 * cameraGranted has been set, and it is closed on every onPause. Codes from the album and from
 * InputCodeActivity both come back through onActivityResult and end in handleCode.
 */
package com.telrolio.glcxw.ui.qr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.net.subscriber.RetrofitClient
import app.scan.callback.AlbumPermissionCallback
import app.scan.callback.CameraPermissionCallback
import app.scan.callback.QueryOperatorCallback
import app.scan.camera.CameraManager
import app.scan.config.ZxingConfig
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.telrolio.glcxw.ui.charging_pile.scan_code.InputCodeActivity
import com.telrolio.glcxw.utils.zxing.view.ViewfinderView
import app.util.DialogUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * QR scanner. The camera is a device (CameraManager delivers no frames here), so a code comes from
 * a picked image, decoded with zxing, or is typed on InputCodeActivity. With "zxingType" 2 (the
 * parking page) the text is returned as "zxingContent"; otherwise it is a pile code, looked up
 * and handed to QueryOperatorCallback.
 */
class CaptureActivity : me.yokeyword.fragmentation.SupportActivity() {

    companion object {
        const val REQUEST_ALBUM = 10
        const val REQUEST_INPUT_CODE = 11

        @JvmStatic
        fun startScan(activity: CaptureActivity) {
            activity.cameraManager.openDriver()
            activity.viewfinderView.setCameraManager(activity.cameraManager)
            activity.viewfinderView.invalidate()
        }
    }

    @JvmField
    var cameraGranted = false
    lateinit var cameraManager: CameraManager
    lateinit var viewfinderView: ViewfinderView
    /**
     * The defaults are kept unless the intent carries "zxingConfig".
     */
    var config: ZxingConfig = ZxingConfig()
    var zxingType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture)
        (intent.getSerializableExtra("zxingConfig") as ZxingConfig?)?.let { config = it }
        // Defaults to 0, so without the extra every code goes to the pile lookup.
        zxingType = intent.getIntExtra("zxingType", 0)
        cameraManager = CameraManager(this)
        viewfinderView = findViewById(R.id.viewfinder_view)
        viewfinderView.setZxingConfig(config)
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.tv_input_code).setOnClickListener {
            startActivityForResult(Intent(this, InputCodeActivity::class.java), REQUEST_INPUT_CODE)
        }
        val album = findViewById<android.view.View>(R.id.iv_album)
        // The album button is hidden unless config.showAlbum is set.
        album.visibility = if (config.showAlbum) android.view.View.VISIBLE else android.view.View.GONE
        album.setOnClickListener {
            e.p.a.f(this).a(e.p.a.c.b).a(AlbumPermissionCallback(this))
        }
        e.p.a.f(this).a(Manifest.permission.CAMERA).a(CameraPermissionCallback(this))
    }

    override fun onResume() {
        super.onResume()
        if (cameraGranted) startScan(this)
    }

    override fun onPause() {
        // Closes the camera before super.onPause; onResume reopens it only when cameraGranted is
        // set.
        cameraManager.closeDriver()
        viewfinderView.stopScanAnimation()
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or one without data is dropped for both request codes.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // A result without "pile_code" is ignored.
            REQUEST_INPUT_CODE -> data.getStringExtra("pile_code")?.let { handleCode(it) }
            REQUEST_ALBUM -> {
                val bitmap = data.data?.let { uri ->
                    contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                }
                // A missing uri, an image that can't be decoded and a picture with no code all
                // lead to the same toast.
                val text = bitmap?.let { decode(it) }
                if (text == null) {
                    Toast.makeText(this, R.string.scan_no_code, Toast.LENGTH_SHORT).show()
                } else {
                    handleCode(text)
                }
            }
        }
    }

    /** Reads a QR or bar code in a picture, or null. */
    fun decode(bitmap: Bitmap): String? {
        // Holds one int per pixel, so a 1000×1000 image needs 1,000,000 entries.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return try {
            // When no code is found, the NotFoundException is turned into null.
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        } catch (e: NotFoundException) {
            null
        }
    }

    /** A code read or typed: returned to the parking page, or looked up as a pile code. */
    fun handleCode(code: String) {
        // Type 2 returns the text to the caller and closes without a lookup.
        if (zxingType == 2) {
            setResult(Activity.RESULT_OK, Intent().putExtra("zxingContent", code))
            finish()
            return
        }
        val body = JsonObject()
        body.addProperty("ConnectorID", code)
        // The code is sent as ConnectorID; the request runs on the io scheduler, and
        // QueryOperatorCallback gets the reply on the main thread along with a loading dialog and
        // the code.
        RetrofitClient.createCpService().queryOperatorId(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QueryOperatorCallback(this, DialogUtils.DialogHelper.newLoadingDialog(supportFragmentManager), code))
    }
}

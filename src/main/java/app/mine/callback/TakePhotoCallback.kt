/*
 * Launches the camera for the user info fragment once every permission is granted. It prepares
 * output_image.jpg in the external cache directory and stores a FileProvider URI for that file on
 * the fragment as imageUri. It then passes that URI to the camera as its output. The fragment
 * reads the photo through imageUri when its photo request code returns.
 */
package app.mine.callback

import android.content.Intent
import android.provider.MediaStore
import app.util.ToastUtils
import com.telrolio.glcxw.ui.my.UserInfoFragment
import e.p.a.b
import e.p.a.f
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

class TakePhotoCallback(val fragment: UserInfoFragment) : b {
    override fun a(denied: MutableList<String>, neverAskAgain: Boolean) {
        if (neverAskAgain) {
            f.a(fragment.context)
        } else {
            ToastUtils.showToast("获取权限失败")
        }
    }

    override fun b(granted: MutableList<String>, allGranted: Boolean) {
        if (allGranted) {
            val outputImage = File(fragment.context!!.externalCacheDir, "output_image.jpg")
            try {
                // An existing file is deleted and recreated empty. A missing file is not created
                // here.
                if (outputImage.exists()) {
                    outputImage.delete()
                    outputImage.createNewFile()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // The authority is the package name plus ".fileProvider" and must match the provider
            // the app declares.
            fragment.imageUri = FileProvider.getUriForFile(fragment.context!!, fragment.context!!.packageName + ".fileProvider", outputImage)
            // 启动相机程序
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.imageUri)
            fragment.startActivityForResult(intent, fragment.photoRequestCode())
        } else {
            ToastUtils.showToast("获取权限成功，部分权限未正常授予")
        }
    }
}

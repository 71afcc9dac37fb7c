/*
 * Permission result handler for taking an ID photo. When every permission is granted, it opens the
 * OCR CameraActivity with an output file chosen for contentType. A permanent denial sends the user
 * to system settings. A plain denial or a partial grant only shows an error toast.
 */
package app.mine.callback

import android.content.Intent
import app.dialog.DialogUtils
import app.permission.PermissionCallback
import app.permission.PermissionSettings
import app.util.ToastUtils
import com.baidu.ocr.ui.camera.CameraActivity
import com.telrolio.glcxw.ui.my.AuthFragment

class CameraPermissionCallback(private val authFragment: AuthFragment, private val contentType: String?) : PermissionCallback {
    override fun onPermissionDenied(deniedPermissions: List<String>, permanentlyDenied: Boolean) {
        // A permanently denied permission can no longer be requested from the app, so the only
        // route left is the settings screen.
        if (permanentlyDenied) {
            PermissionSettings.openSettings(authFragment.context)
        } else {
            ToastUtils.showErrorToast("获取权限失败")
        }
    }

    override fun onPermissionGranted(grantedPermissions: List<String>, allGranted: Boolean) {
        if (allGranted) {
            val intent = Intent(authFragment.activity, CameraActivity::class.java)
            // The file depends on contentType. Its absolute path goes to the camera as
            // outputFilePath, so the photo is written there.
            val savedFile = DialogUtils.DialogHelper.getSaveFile(authFragment.context, contentType)
            intent.putExtra("outputFilePath", savedFile.absolutePath)
            intent.putExtra("contentType", contentType)
            // The result returns to AuthFragment under its cameraRequestCode, which lets it tell
            // camera results apart from gallery results.
            authFragment.startActivityForResult(intent, authFragment.cameraRequestCode)
        } else {
            ToastUtils.showErrorToast("获取权限成功，部分权限未正常授予")
        }
    }
}

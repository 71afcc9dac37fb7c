/*
 * Permission result handler for picking an image from the gallery. A full grant starts a pick
 * intent for the images on external storage, and the result returns to AuthFragment. A permanent
 * denial opens system settings, while other denials and partial grants show an error toast.
 */
package app.mine.callback

import android.content.Intent
import android.provider.MediaStore
import app.permission.PermissionCallback
import app.permission.PermissionSettings
import app.util.ToastUtils
import com.telrolio.glcxw.ui.my.AuthFragment

class GalleryPermissionCallback(private val authFragment: AuthFragment, private val requestCode: Int) : PermissionCallback {
    override fun onPermissionDenied(deniedPermissions: List<String>, permanentlyDenied: Boolean) {
        if (permanentlyDenied) {
            PermissionSettings.openSettings(authFragment.context)
        } else {
            ToastUtils.showErrorToast("获取权限失败")
        }
    }

    override fun onPermissionGranted(grantedPermissions: List<String>, allGranted: Boolean) {
        if (allGranted) {
            val intent = Intent(Intent.ACTION_PICK, null)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            // The request code comes from the constructor, so the caller decides which
            // onActivityResult branch handles the picked image.
            authFragment.startActivityForResult(intent, requestCode)
        } else {
            ToastUtils.showErrorToast("获取权限成功，部分权限未正常授予")
        }
    }
}

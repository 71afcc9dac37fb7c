/*
 * Handles a permission result for the user info fragment. When every permission is granted, it
 * opens the system image picker and returns the pick to the fragment under the given request code.
 * Otherwise it shows a failure toast or calls f.a.
 */
package app.mine.callback

import android.content.Intent
import android.provider.MediaStore
import app.util.ToastUtils
import com.telrolio.glcxw.ui.my.UserInfoFragment
import e.p.a.b
import e.p.a.f

class PickImageCallback(val fragment: UserInfoFragment, val requestCode: Int) : b {
    override fun a(denied: MutableList<String>, neverAskAgain: Boolean) {
        // When neverAskAgain is true, the context goes to f.a instead of a toast.
        if (neverAskAgain) {
            f.a(fragment.context)
        } else {
            ToastUtils.showToast("获取权限失败")
        }
    }

    override fun b(granted: MutableList<String>, allGranted: Boolean) {
        if (allGranted) {
            val intent = Intent("android.intent.action.PICK", null)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            // The picked image arrives in the fragment's onActivityResult with this same
            // requestCode.
            fragment.startActivityForResult(intent, requestCode)
        } else {
            ToastUtils.showToast("获取权限成功，部分权限未正常授予")
        }
    }
}

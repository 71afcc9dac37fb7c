/*
 * On a full permission grant, shows a download dialog built from the host fragment's version bean.
 * A partial grant or a denial only toasts or calls f.a.
 */
package app.mine.callback

import app.util.ToastUtils
import com.telrolio.glcxw.dialog.DownLoadDialog
import com.telrolio.glcxw.ui.my.VersionFragment
import e.p.a.b
import e.p.a.f

class VersionDownloadCallback(val host: VersionFragment) : b {
    override fun a(denied: MutableList<String>, neverAskAgain: Boolean) {
        if (neverAskAgain) {
            f.a(host.context)
        } else {
            ToastUtils.showToast("获取权限失败")
        }
    }

    override fun b(granted: MutableList<String>, allGranted: Boolean) {
        if (allGranted) {
            // mVersionBean and fragmentManager are asserted non-null, so both must be set before
            // this runs or it throws.
            DownLoadDialog()
                    .setVersionName(host.mVersionBean!!.version)
                    .setDownloadUrl(host.mVersionBean!!.downloadUrl)
                    .show(host.fragmentManager!!, "showConfirmDialog")
        } else {
            ToastUtils.showToast("获取权限成功，部分权限未正常授予")
        }
    }
}

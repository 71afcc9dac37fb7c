/*
 * Like FragmentUpdatePermission but without requesting location permission: b opens DownLoadDialog
 * from versionBean when all is true, else the storage-upgrade dialog; a picks the denied or
 * upgrade dialog by never. Each ends by dismissing the optional dialog.
 */
package app.update

import android.app.Dialog
import com.telrolio.glcxw.fragment.MainFragment
import com.telrolio.glcxw.dialog.DownLoadDialog

/**
 * 更新下载权限回调【ManagerUpdatePermission】
 */
class ManagerUpdatePermission(
    private val fragment: MainFragment,
    private val dialog: Dialog?
) : e.p.a.b {

    override fun a(permissions: MutableList<String>, never: Boolean) {
        if (never) {
            fragment.showStorageDeniedDialog()
        } else {
            fragment.showStorageUpgradeDialog()
        }
        dialog?.dismiss()
    }

    override fun b(permissions: MutableList<String>, all: Boolean) {
        if (all) {
            // Shown through the fragment's own fragmentManager, which must be non-null.
            DownLoadDialog()
                .setVersionName(fragment.versionBean!!.version)
                .setDownloadUrl(fragment.versionBean!!.downloadUrl)
                .show(fragment.fragmentManager!!, "downLoadDialog")
        } else {
            fragment.showStorageUpgradeDialog()
        }
        dialog?.dismiss()
    }

}

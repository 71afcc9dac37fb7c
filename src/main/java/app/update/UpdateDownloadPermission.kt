/*
 * Drives MainFragment's update download with the same steps as FragmentUpdatePermission: b opens
 * DownLoadDialog from versionBean when all is true, else the storage-upgrade dialog; a shows the
 * denied dialog if never, else the upgrade one. Both then request location permission and dismiss
 * the optional dialog.
 */
package app.update

import android.app.Dialog
import com.telrolio.glcxw.fragment.MainFragment
import com.telrolio.glcxw.dialog.DownLoadDialog

class UpdateDownloadPermission(
    private val fragment: MainFragment,
    private val dialog: Dialog?
) : e.p.a.b {

    /**
     * 权限被拒绝回调
     */
    override fun a(permissions: MutableList<String>, never: Boolean) {
        if (never) {
            fragment.showStorageDeniedDialog()
        } else {
            fragment.showStorageUpgradeDialog()
        }
        fragment.requestLocationPermission()
        dialog?.dismiss()
    }

    /**
     * 权限授予回调
     */
    override fun b(permissions: MutableList<String>, all: Boolean) {
        if (all) {
            DownLoadDialog()
                .setVersionName(fragment.versionBean!!.version)
                .setDownloadUrl(fragment.versionBean!!.downloadUrl)
                .show(fragment.activity!!.supportFragmentManager, "downLoadDialog")
        } else {
            fragment.showStorageUpgradeDialog()
        }
        fragment.requestLocationPermission()
        dialog?.dismiss()
    }
}

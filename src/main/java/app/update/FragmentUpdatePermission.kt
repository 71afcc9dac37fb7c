/*
 * In b, a true isAllGranted opens DownLoadDialog with MainFragment's versionBean, and false shows
 * the storage-upgrade dialog; a shows the storage-denied dialog when never is true, else the
 * upgrade one. Both then request location permission and dismiss the optional dialog.
 */
package app.update

import android.app.Dialog
import com.telrolio.glcxw.fragment.MainFragment
import com.telrolio.glcxw.dialog.DownLoadDialog

/**
 * Fragment更新下载权限回调【FragmentUpdatePermission】
 */
class FragmentUpdatePermission(
    private val fragment: MainFragment,
    private val dialog: Dialog?
) : e.p.a.b {
    override fun a(permissions: MutableList<String>, never: Boolean) {
        if (never) {
            fragment.showStorageDeniedDialog()
        } else {
            fragment.showStorageUpgradeDialog()
        }
        fragment.requestLocationPermission()
        dialog?.dismiss()
    }

    override fun b(permissions: MutableList<String>, isAllGranted: Boolean) {
        if (isAllGranted) {
            // versionBean and activity must be non-null here, or the !! throws.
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

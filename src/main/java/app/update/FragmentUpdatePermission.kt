package app.update

import android.app.Dialog
import com.telrolio.glcxw.dialog.DownLoadDialog

/**
 * Fragment更新下载权限回调【FragmentUpdatePermission】
 */
class FragmentUpdatePermission(
    private val host: SettingsUpdateHost,
    private val dialog: Dialog?
) : e.p.a.b {
    override fun a(permissions: MutableList<String>, never: Boolean) {
        // never picks the denied dialog; otherwise the upgrade dialog is shown.
        if (never) {
            host.fragment.showStorageDeniedDialog()
        } else {
            host.fragment.showStorageUpgradeDialog()
        }
        // Location permission is requested and the dialog dismissed after either outcome.
        host.fragment.requestLocationPermission()
        dialog?.dismiss()
    }

    override fun b(permissions: MutableList<String>, isAllGranted: Boolean) {
        if (isAllGranted) {
            // Requires a non-null versionBean and an attached activity; !! throws otherwise.
            DownLoadDialog()
                .setVersionName(host.versionBean!!.version)
                .setDownloadUrl(host.versionBean!!.updPackageUrl)
                .show(host.fragment.activity!!.supportFragmentManager, "downLoadDialog")
        } else {
            host.fragment.showStorageUpgradeDialog()
        }
        host.fragment.requestLocationPermission()
        dialog?.dismiss()
    }
}

package lib.permission.settings

import android.content.Intent
import app.util.TopActivityHolder

/**
 * Opens the system pages where the user grants permissions: this app's settings page, or a
 * vendor's security-centre app when one is named.
 */
object SettingsLauncher {
    fun openAppSettings() {
        e.p.a.f.a(TopActivityHolder.getTopActivity())
    }

    /** Launches the named package (a vendor's permission manager); without it, the app settings. */
    fun openPackageSettings(packageName: String) {
        val activity = TopActivityHolder.getTopActivity() ?: return
        val intent: Intent? = activity.packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) activity.startActivity(intent) else openAppSettings()
    }
}

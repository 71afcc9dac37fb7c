/*
 * Runs the app's FileDownloader against the gateway stub. Each test reads the download link from
 * the seeded version entry, runs the downloader's thread to its end, then drains the main looper
 * so the messages it posted reach a test handler. One test checks a full download over HTTPS and
 * its request in the gateway log; the other saves into a folder that does not exist and expects
 * only a failure message.
 */
package stub.server

import android.os.Environment
import android.os.Handler
import android.os.Looper
import app.ui.support.FileDownloader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** The gateway stand-in as the app reaches it: its hosts, HTTPS and the files its answers link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackendJobsTest {
    @Test
    fun updatePackageTheVersionAnswerLinksDownloadsOverHttps() {
        Gateway.start()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val target = File.createTempFile("update", ".apk")
        val progress = mutableListOf<Int>()
        var done = false
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: android.os.Message) {
                // what 0 carries a progress value in arg1; any other what is taken as the end of
                // the download.
                if (msg.what == 0) progress.add(msg.arg1) else done = true
            }
        }
        val url = Gateway.get().store.seed("core").getAsJsonObject("versions").getAsJsonObject("1").get("downloadUrl").asString
        val d = FileDownloader(target.path, url, handler)
        d.downloadThread.start()
        // Waits up to 10 seconds for the thread; the handler runs only when the main looper is
        // drained just after.
        d.downloadThread.join(10_000)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(done)
        assertEquals(4096L, target.length())
        // The request must show in the gateway log as the package path on its HTTPS host.
        assertTrue(Gateway.get().log.any { it.endsWith("api.service.example/static/app-release.apk") })
    }

    @Test
    fun updatePackageThatCannotBeSavedReportsAFailure() {
        Gateway.start()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The parent folder is the temp file's path plus a suffix and is never created, so the
        // file cannot be written.
        val target = File(File.createTempFile("update", "").path + "-missing-folder", "update.apk")
        val messages = mutableListOf<Int>()
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: android.os.Message) { messages.add(msg.what) }
        }
        val url = Gateway.get().store.seed("core").getAsJsonObject("versions").getAsJsonObject("1").get("downloadUrl").asString
        val d = FileDownloader(target.path, url, handler)
        d.downloadThread.start()
        d.downloadThread.join(10_000)
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one message, with what -1 and no progress before it.
        assertEquals(listOf(-1), messages)
    }
}

package com.telrolio.glcxw

import android.app.Application
import android.os.Looper
import app.util.AppContext
import app.util2.TopActivityHolder
import com.telrolio.glcxw.ui.BusLineFragment
import com.telrolio.glcxw.ui.BusQueryFragment
import com.telrolio.glcxw.ui.QueryMainFragment
import me.yokeyword.fragmentation.SupportActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.Gateway

/** Bus jobs through the app's own bus screens against the gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BusScreenJobsTest {

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("not reached: $what", done())
    }

    private fun openQuery(): QueryMainFragment {
        Gateway.start()
        AppContext.init(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(SupportActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        TopActivityHolder.setTopActivity(activity)
        val screen = QueryMainFragment()
        activity.loadRootFragment(android.R.id.content, screen)
        await("query page") { screen.isAdded && screen.childFragmentManager.fragments.any { it is BusQueryFragment && it.isResumed } }
        return screen
    }

    @Test
    fun searchingALineListsBothDirectionsAndATapOpensTheLine() {
        val screen = openQuery()
        val query = screen.childFragmentManager.fragments.first { it is BusQueryFragment } as BusQueryFragment
        query.mBinding.editText.setText("1路")
        await("both directions of line 1") { query.results.size == 2 && query.results.all { it.key == "lineId" } }
        val list = query.mBinding.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await("line page shown") { screen.childFragmentManager.fragments.any { it is BusLineFragment } }
        val line = screen.childFragmentManager.fragments.first { it is BusLineFragment }
        assertTrue(line.arguments!!.getString("lineId") == query.results[0].id)
    }

    @Test
    fun aSearchWithNoMatchShowsTheEmptyView() {
        val screen = openQuery()
        val query = screen.childFragmentManager.fragments.first { it is BusQueryFragment } as BusQueryFragment
        query.mBinding.editText.setText("1路")
        await("line 1 found") { query.results.isNotEmpty() }
        query.mBinding.editText.setText("无此线路")
        await("no rows and the empty view") { query.results.isEmpty() && query.adapter.hasEmptyView() }
    }
}

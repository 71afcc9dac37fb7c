/*
 * Checks under Robolectric that data-binding layouts inflate to the generated binding classes
 * their screens read. One test hosts ProtocolFragment in a SupportActivity and drains the main
 * looper. It then compares the fragment's binding with the one DataBindingUtil finds on the root
 * view, and checks the view model and the back view. The other test inflates four layouts detached
 * through a themed inflater and matches binding fields against findViewById. The top activity is
 * registered before the fragment is loaded.
 */
package app.databinding

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.common.core.databinding.FragmentProtocolBinding
import app.util.TopActivityHolder
import cn.com.peltario.R
import com.telrolio.glcxw.ui.ProtocolFragment
import me.yokeyword.fragmentation.SupportActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The data-binding path every Kotlin screen takes in BaseFragment.onCreateView. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataBindingJobsTest {
    /**
     * A getter, so each read builds a new inflater, with the application wrapped in AppTheme
     * rather than its default theme.
     */
    private val inflater get() =
        LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    /** The protocol screen binds its layout through DataBindingUtil, gets its model and its back button. */
    @Test
    fun protocolScreenBindsItsLayoutAndModel() {
        // setup() takes the activity through create, start and resume, so it has a content view
        // that can host the fragment.
        val activity = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        // What MyApplication's activity callbacks do for every started activity.
        TopActivityHolder.setTopActivity(activity)
        val screen = ProtocolFragment()
        activity.loadRootFragment(android.R.id.content, screen)
        // loadRootFragment only queues the fragment transaction; idling the main looper runs it,
        // so the fragment's view and binding exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        val binding = screen.mBinding
        assertTrue(binding is FragmentProtocolBinding)
        // The same instance shows the fragment kept the binding attached to its root view rather
        // than inflating a second one.
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(screen.rootView!!))
        assertNotNull(screen.viewModel)
        // False means the variable changes have already been applied to the views by this point.
        assertFalse(binding.hasPendingBindings())
        val back = activity.findViewById<View>(R.id.v_back)
        assertSame(binding.vBack, back)
        assertTrue(back.hasOnClickListeners())
    }

    /** Each layout gives the binding, and the views under the names, that its screen reads. */
    @Test
    fun layoutsGiveTheBindingsTheirScreensDeclare() {
        // The declared binding type makes this assignment throw ClassCastException if the layout
        // generates a different class. With a null parent and attach false, the layout is inflated
        // detached.
        val safe: InfoBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_safe, null, false)
        assertSame(safe.tvAppAgreement, safe.root.findViewById<View>(R.id.tv_glcxw_agreement))
        assertSame(safe.llAgreementList, safe.root.findViewById<View>(R.id.ll_agreement_list))
        val hotel: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_hotel, null, false)
        assertTrue(hotel is BaseRefreshHeaderBinding)
        val setting: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, null, false)
        assertTrue(setting is TransInfoBinding)
        val complaint: InputDialogBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_complaint, null, false)
        assertSame(complaint.typeText, complaint.root.findViewById<View>(R.id.tv_type))
        assertSame(complaint.cancelText, complaint.root.findViewById<View>(R.id.tv_cancel))
    }
}

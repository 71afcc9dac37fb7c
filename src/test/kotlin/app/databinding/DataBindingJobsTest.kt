package app.databinding

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.model.BindingModel
import app.databinding2.BaseRefreshHeaderBinding
import app.databinding2.InfoBinding
import app.databinding2.TransInfoBinding
import cn.com.peltario.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.annotation.Config

/** The data-binding path every Kotlin screen takes in BaseFragment.onCreateView. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataBindingJobsTest {
    private val inflater get() =
        LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    /** The security screen (SafeFragment): inflate, map, set its model, read what it sets on the views. */
    @Test
    fun safeScreenInflatesThroughDataBindingUtilWithItsViewsMapped() {
        val binding: InfoBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_safe, null, false)
        val root = binding.root
        assertSame(binding.tvPermission, root.findViewById<View>(R.id.tv_permission))
        assertSame(binding.llAgreementList, root.findViewById<View>(R.id.ll_agreement_list))
        assertSame(binding.tvAppAgreement, root.findViewById<View>(R.id.tv_glcxw_agreement))
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(root))
        assertTrue(binding.setVariable(3, BindingModel()))
        assertTrue(binding.hasPendingBindings())
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(binding.hasPendingBindings())
        binding.tvPermission.text = "permissions"
        assertEquals("permissions", root.findViewById<TextView>(R.id.tv_permission).text.toString())
    }

    /** fragment_hotel binds the hotel/scenic list binding, fragment_setting the settings binding. */
    @Test
    fun hotelAndSettingLayoutsGiveTheBindingsTheirScreensDeclare() {
        val hotel: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_hotel, null, false)
        assertTrue(hotel is BaseRefreshHeaderBinding)
        val setting: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, null, false)
        assertTrue(setting is TransInfoBinding)
    }

    /** A layout no mapper knows gives no binding. */
    @Test
    fun layoutWithoutBindingGivesNull() {
        assertNull(DataBindingUtil.inflate<ViewDataBinding>(inflater, android.R.layout.simple_list_item_1, null, false))
    }
}

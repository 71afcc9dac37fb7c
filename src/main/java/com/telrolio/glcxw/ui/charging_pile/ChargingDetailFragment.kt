/*
 * Shows one charging station as a two-tab pager and runs a server check before the scanner opens.
 * onViewCreated takes the toolbar title from the ChargingPileBean argument, falling back to a
 * string resource, and gives both tabs this fragment's own arguments. The scan button calls
 * checkSupplementOrders, whose answer goes to SupplementOrderCallback along with a loading dialog.
 * The shown caller of openScanner is handleNoSupplementOrder. Tab pages push pages onto this
 * fragment's stack through startFragment.
 */
package com.telrolio.glcxw.ui.charging_pile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.charging.ui.SupplementOrderCallback
import app.databinding.MainTabBinding
import app.net.subscriber.RetrofitClient
import app.scan.config.ZxingConfig
import app.util.SecureRequestHelper
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.ChargingPileBean
import com.telrolio.glcxw.ui.qr.CaptureActivity
import app.util.DialogUtils
import app.databinding.model.BindingModel
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragment

/**
 * Station detail: the station's information (ChargingMsgFragment) and its piles
 * (ChargingDeviceFragment) as two tabs, and a scan button that first checks for unpaid
 * supplementary orders. Arguments: "OperatorID" (the station id) and "ChargingPileBean".
 */
class ChargingDetailFragment : BaseFragment<MainTabBinding, BindingModel>() {

    companion object {
        @JvmStatic
        fun start(from: SupportFragment, bundle: Bundle?) {
            from.start(ChargingDetailFragment().apply { arguments = bundle })
        }

        /** No unpaid supplementary order: the scan may start. */
        @JvmStatic
        fun handleNoSupplementOrder(fragment: ChargingDetailFragment) {
            fragment.openScanner()
        }
    }

    /**
     * The pager indexes these titles by position, so their order must match pages: title 0 is the
     * information tab, title 1 the piles tab.
     */
    val tabTitles = arrayOf("电站详情", "充电终端")

    override fun getLayoutId(): Int = R.layout.app_fragment_cpdetal

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar((arguments?.getSerializable("ChargingPileBean") as ChargingPileBean.ChargingBean?)?.stationName
            ?: getString(R.string.charging_detail_title))
        // Both tabs get the same Bundle, and ChargingDeviceFragment reads its "OperatorID" from
        // it.
        val pages = arrayOf<Fragment>(
            ChargingMsgFragment().apply { arguments = this@ChargingDetailFragment.arguments },
            ChargingDeviceFragment().apply { arguments = this@ChargingDetailFragment.arguments }
        )
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the tab on screen reaches RESUMED; the
        // other stays at STARTED.
        mBinding.homeViewpage.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = pages.size
            override fun getItem(position: Int): Fragment = pages[position]
            override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
        }
        mBinding.homeTab.setupWithViewPager(mBinding.homeViewpage)
        mBinding.btnScan.setOnClickListener { checkSupplementOrders() }
    }

    /** Asks the server for unpaid supplementary orders; SupplementOrderCallback decides what follows. */
    fun checkSupplementOrders() {
        // The request body is an empty JsonObject; requestWithFragment ties the request to this
        // fragment.
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.createCpService().checkOrderCount(JsonObject()),
            SupplementOrderCallback(this, DialogUtils.DialogHelper.newLoadingDialog(fragmentManager)),
            this,
            null
        )
    }

    /** Opens a page over this one (used by the child tabs and the supplementary-order prompt). */
    fun startFragment(fragment: ISupportFragment) {
        // Wraps this fragment's start so that ChargingDeviceFragment's companion can push a page
        // from outside.
        start(fragment)
    }

    fun openScanner() {
        // Beep, vibration and thumbnail are set on the config that CaptureActivity receives under
        // "zxingConfig".
        val config = ZxingConfig()
        config.playBeep = true
        config.shake = true
        config.showThumbnail = true
        val intent = Intent(activity, CaptureActivity::class.java)
        intent.putExtra("zxingConfig", config)
        startActivity(intent)
    }
}

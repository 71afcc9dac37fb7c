/*
 * Hosts five tab pages in one container and switches among them from a radio group plus a separate
 * QR button, keeping the visible page's index in currentTab so the previous page can be hidden.
 * The personal and QR pages need a non-empty memberId; without one, a login screen opens and a
 * LoginCallback naming the wanted tab is queued on CallChain. On view creation it loads the five
 * pages, may overlay a one-time guide mask, and asks VersionPresenter for version data, which
 * showVersion turns into an update dialog or into a location request plus a delayed token check.
 * Location fixes go to every page; the helper is stopped in onPause, restarted in onResume once
 * started, and released in onDestroy.
 */
package com.telrolio.glcxw.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import app.util.AppContext
import app.util.DateUtils2
import app.callback.LocationListener
import app.util.EventBus
import app.util.UserHolder
import app.contract.BasePresenter
import app.contract.VersionView
import app.databinding.TabBaseBinding
import app.model.MaskDismissedEvent
import app.presenter.callback.VersionPresenter
import app.ui.support.LocationHelper
import app.main.core.support.LoginCallback
import app.shared.core.utils.CallChain
import app.update.FragmentUpdatePermission
import app.update.ManagerUpdatePermission
import app.update.ParkingLotWebLauncher
import app.update.TokenCheckTask
import app.update.UpdateDownloadPermission
import app.main.core.viewmodel.ListViewModel
import cn.com.peltario.R
import com.amap.api.location.AMapLocation
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.ParkingRenewBean
import com.telrolio.glcxw.base.respmodels.VersionBean
import com.telrolio.glcxw.dialog.BaseDialog
import com.telrolio.glcxw.ui.LocationFragment
import com.telrolio.glcxw.ui.home.HomeFragment
import com.telrolio.glcxw.ui.login.LoginFragment
import com.telrolio.glcxw.ui.my.MyFragment
import com.telrolio.glcxw.ui.qr.QRFragment
import com.telrolio.glcxw.ui.travel.GoTravelFragment
import com.telrolio.glcxw.ui.travel.TravelFragment
import e.p.a.b
import e.p.a.c
import e.p.a.f
import me.yokeyword.fragmentation.anim.DefaultNoAnimator
import java.util.Date
import java.util.Timer
import kotlin.system.exitProcess

/**
 * Acts as the view handed to VersionPresenter in onViewCreated; showVersion and showRenewOrders
 * are the overridden callbacks that receive its results.
 */
class MainFragment : BaseFragment<TabBaseBinding, ListViewModel>(), VersionView, BasePresenter {
    /**
     * One helper per fragment; it is started only after location permission is fully granted, and
     * onDestroy stops and destroys it.
     */
    private val locationHelper = LocationHelper()

    //上次选中tab
    var currentTab = 0

    var versionBean: VersionBean? = null
    /**
     * Becomes true only once permission was fully granted and the helper started, so onResume
     * never restarts location before permission.
     */
    private var locationStarted = false
    /**
     * Holds the pending token check; it is cancelled before each reschedule and in onDestroyView,
     * so at most one is pending and none outlives the view.
     */
    private var tokenTimer: Timer? = null
    /**
     * Slot i holds the page for tab index i (0 HomeFragment, 1 GoTravelFragment, 2 TravelFragment,
     * 3 MyFragment, 4 QRFragment), the same indices selectTab and currentTab use; all slots are
     * null until onViewCreated fills them.
     */
    private val tabFragments = arrayOfNulls<LocationFragment<*, *>>(5)

    override fun getLayoutId(): Int {
        return R.layout.fragment_main1
    }

    override fun getBackgroundColorRes(): Int {
        return R.color.transparent
    }

    override fun isTranslucentStatusBar(): Boolean {
        return false;
    }

    override fun getVariableId(): Int {
        return 6
    }

    override fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here keeps a pending TokenCheckTask from running after the view is gone.
        tokenTimer?.cancel()
        tokenTimer = null
    }

    fun selectHomeTab() {
        mBinding.tabGroup.check(R.id.rb_tab_home);
    }

    /**
     * Indices 0 to 3 go through RadioGroup.check, so the checked-change listener does the page
     * switch and, for 3, the login check; index 4 simulates a click on the QR button, whose
     * listener applies the same login check. Other indices are ignored.
     */
    fun selectTab(pageIndex: Int) {
        when (pageIndex) {
            0 -> {
                mBinding.tabGroup.check(R.id.rb_tab_home);
            }
            1 -> {
                mBinding.tabGroup.check(R.id.rb_tab_travel);
            }
            2 -> {
                mBinding.tabGroup.check(R.id.rb_tab_tour);
            }
            3 -> {
                mBinding.tabGroup.check(R.id.rb_tab_personal);
            }
            4 -> {
                mBinding.rbTabQr.performClick();
            }
            else -> {

            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unlike onPause, this also destroys the helper, and nothing restarts it afterwards.
        locationHelper.stop()
        locationHelper.destroy()
    }

    /**
     * Requests permissions through f with c.a. The callback's a override receives the refused list
     * and, when not all were granted, shows a non-cancelable notice whose positive button only
     * dismisses it; its b override starts location only when all were granted.
     */
    fun requestLocationPermission() {
        val perSetting = f(activity)
        perSetting.a(c.a)
        perSetting.a(object : b {
            override fun a(refusedPermissions: List<String>?, isAllGranted: Boolean) {
                if (!isAllGranted) {
                    BaseDialog().setFragmentManager(activity!!.supportFragmentManager)
                        .setTitle("提示")
                        .setMessage("未授权定位权限,可能会影响您的使用")
                        .setNegativeText("")
                        .setPositiveText("确认")
                        .setCancelable(false)
                        .setOnDismiss { }
                        .setOnPositiveClick { dialog, view ->
                            dialog?.dismiss()
                        }
                        .show()
                }
            }

            override fun b(granted: List<String>, isAllGranted: Boolean) {
                if (isAllGranted) {
                    // Each fix is forwarded to all five pages; null slots are skipped, so a fix
                    // arriving before onViewCreated fills the array reaches no page.
                    locationHelper.start(context, object : LocationListener {
                        override fun onLocation(aMapLocation: AMapLocation) {
                            for (fragment in tabFragments) {
                                fragment?.onLocationChanged(aMapLocation)
                            }
                        }
                    })
                    locationHelper.restart()
                    // Set after the helper starts so later onResume calls restart location.
                    locationStarted = true
                }
            }
        })
    }


    override fun onPause() {
        super.onPause()
        locationHelper.stop()
    }

    override fun onResume() {
        super.onResume()
        if (locationStarted) {
            locationHelper.restart()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pages are created fresh on every view creation; loadMultipleRootFragment adds all five
        // to host_fragment and shows position 0, matching currentTab's initial value of 0.
        tabFragments[0] = HomeFragment()
        tabFragments[1] = GoTravelFragment()
        tabFragments[2] = TravelFragment()
        tabFragments[3] = MyFragment()
        tabFragments[4] = QRFragment()
        loadMultipleRootFragment(
            R.id.host_fragment, 0, tabFragments[0], tabFragments[1],
            tabFragments[2], tabFragments[3], tabFragments[4]
        )
        setFragmentAnimator(DefaultNoAnimator())
        // The guide mask appears until its button is tapped once; the showGuard flag stored at
        // that tap keeps it from appearing again.
        if (!AppContext.getPrefsManager().prefs.getBoolean("showGuard", false)) {
            mBinding.tabGroup.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed on the first callback so the mask is added only once, and only after
                    // the tab bar has been laid out.
                    mBinding.tabGroup.removeOnLayoutChangeListener(this)
                    // Adding the mask to the activity's content root places it above this
                    // fragment's whole layout rather than inside it.
                    val decorView = activity!!.findViewById(android.R.id.content) as ViewGroup
                    val maskView = LayoutInflater.from(activity!!).inflate(R.layout.layout_mask, null)
                    decorView.addView(maskView)
                    maskView.findViewById<View>(R.id.rb_mask).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            decorView.removeView(maskView)
                            AppContext.getPrefsManager().prefs.edit().putBoolean("showGuard", true).apply()
                            // Publishes a MaskDismissedEvent on the shared bus once the mask is
                            // dismissed.
                            EventBus.getInstance().subject.onNext(MaskDismissedEvent())
                        }
                    })
                }
            })
        }
        mBinding.tabGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // Any check change in the group, including the clearCheck from the QR click, first
                // unchecks the QR button and resets its label to gray_6, so QR and a group tab
                // never look selected together.
                if (mBinding.rbTabQr.isChecked) {
                    mBinding.rbTabQr.isChecked = false
                    mBinding.tvTabQr.setTextColor(ContextCompat.getColor(context!!, R.color.gray_6))
                }
                mBinding.tvTabQr.isSelected = false
                when (checkedId) {
                    R.id.rb_tab_home -> {
                        val shown = tabFragments[0]
                        // hidden is read before currentTab is updated, so it is the page being
                        // left; re-checking the current tab makes shown and hidden the same
                        // fragment.
                        val hidden = tabFragments[currentTab]
                        showHideFragment(shown, hidden)
                        currentTab = 0
                    }
                    R.id.rb_tab_travel -> {
                        val shown = tabFragments[1]
                        val hidden = tabFragments[currentTab]
                        showHideFragment(shown, hidden)
                        currentTab = 1
                    }
                    R.id.rb_tab_tour -> {
                        val shown = tabFragments[2]
                        val hidden = tabFragments[currentTab]
                        showHideFragment(shown, hidden)
                        currentTab = 2
                    }
                    R.id.rb_tab_personal -> {
                        // An empty memberId sends the user to login instead, and the personal page
                        // stays hidden.
                        if (!android.text.TextUtils.isEmpty(UserHolder.userInfoBean.memberId)) {
                            val shown = tabFragments[3]
                            val hidden = tabFragments[currentTab]
                            showHideFragment(shown, hidden)
                            currentTab = 3
                        } else {
                            // The same LoginCallback with index 3 is registered on CallChain as
                            // both action and check before call() runs the chain.
                            LoginFragment.startForResult(this@MainFragment, null)
                            // 登录后切换到"我的"
                            val loginCallback = LoginCallback(3, this@MainFragment)
                            CallChain.instance.addAction(loginCallback)
                            CallChain.instance.addCheck(loginCallback)
                            CallChain.instance.call()
                            // Re-checks the tab that was showing so the personal button does not
                            // stay checked; that check fires this listener again for that tab,
                            // re-showing the current page. With currentTab 3 or 4 nothing is
                            // re-checked.
                            when (currentTab) {
                                0 -> {
                                    mBinding.tabGroup.check(R.id.rb_tab_home);
                                }
                                1 -> {
                                    mBinding.tabGroup.check(R.id.rb_tab_travel);
                                }
                                2 -> {
                                    mBinding.tabGroup.check(R.id.rb_tab_tour);
                                }
                                3 -> {

                                }
                                else -> {

                                }
                            }

                        }
                    }
                    else -> {

                    }
                }
            }
        }
        )

        mBinding.rbTabQr.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!android.text.TextUtils.isEmpty(UserHolder.userInfoBean.memberId)) {
                    // clearCheck must run before the QR button is set checked: the listener it
                    // triggers unchecks a checked QR button, so reversing these steps would leave
                    // QR unchecked and grey.
                    mBinding.tabGroup.clearCheck()
                    mBinding.rbTabQr.isChecked = true
                    mBinding.tvTabQr.setTextColor(ContextCompat.getColor(context!!, R.color.blue_96c1fa))
                    val shown = tabFragments[4]
                    val hidden = tabFragments[currentTab]
                    showHideFragment(shown, hidden)
                    currentTab = 4
                } else {
                    // Without memberId the QR page is not shown; login opens and a LoginCallback
                    // with index 4 goes on CallChain exactly as for the personal tab.
                    LoginFragment.startForResult(this@MainFragment, null)
                    // 登录后切换到二维码
                    val loginCallback = LoginCallback(4, this@MainFragment)
                    CallChain.instance.addAction(loginCallback)
                    CallChain.instance.addCheck(loginCallback)
                    CallChain.instance.call()
                }
            }
        })

        // Reset to 0 on every view creation, before the version request is sent.
        LocationHelper.lastLocationTime = 0
        val params = JsonObject()
        // The request body is a JSON object with AppType 1; this fragment is passed to
        // VersionPresenter as its view.
        params.addProperty("AppType", 1)
        val presenter = VersionPresenter(this)
        presenter.loadVersion(params, null)
    }

    override fun refreshOnVisible() {
        super.refreshOnVisible()
    }

    /**
     * With the local string 6.2.2, a remote V6.3 counts as newer, so inInstall is set and an
     * update dialog opens; a remote V6.2.2 is not newer, so location and the token check start at
     * once.
     */
    override fun showVersion(versionBean: VersionBean) {
        this.versionBean = versionBean
        Log.e("versionBean", versionBean.version + versionBean.updContent)
        //服务端版本号高于当前版本时提示更新
        if (isNewerVersion(versionBean.version, "6.2.2")) {
            this.versionBean!!.inInstall = true
            // isForceUpdate 1 gives a non-cancelable dialog with only an update button; this path
            // starts neither the location request nor the token check.
            if (versionBean.isForceUpdate == 1) {
                BaseDialog()
                    .setFragmentManager(activity!!.supportFragmentManager)
                    .setTitle(versionBean.version)
                    .setMessage(versionBean.updContent)
                    .setNegativeText("")
                    .setPositiveText("更新")
                    .setCancelable(false)
                    .setOnDismiss { }
                    .setOnPositiveClick { dialog, view ->
                        val storagePermissionSetting = f(activity)
                        // Storage handling with c.b is delegated to UpdateDownloadPermission,
                        // which receives this fragment and the open dialog.
                        storagePermissionSetting.a(c.b)
                        val action = UpdateDownloadPermission(this@MainFragment, dialog)
                        storagePermissionSetting.a(action)
                    }
                    .show()
            } else {
                val versionKey = "show_update"
                // Once the optional dialog has been cancelled, it is never shown again. This early
                // return still requests location and runs the token check, as with no update.
                if (AppContext.getPrefsManager().prefs.getBoolean(versionKey, false)) {
                    locateAndCheckToken()
                    return
                }
                // Only the negative button stores show_update, so closing the cancelable dialog
                // any other way lets it appear again next time; that button requests location but
                // schedules no token check.
                BaseDialog()
                    .setFragmentManager(activity!!.supportFragmentManager)
                    .setTitle(versionBean.version)
                    .setMessage(versionBean.updContent)
                    .setNegativeText("取消")
                    .setPositiveText("去更新")
                    .setCancelable(true)
                    .setOnDismiss { }
                    .setOnPositiveClick { dialog, view ->
                        val storagePermissionSetting = f(activity)
                        storagePermissionSetting.a(c.b)
                        storagePermissionSetting.a(FragmentUpdatePermission(this@MainFragment, dialog))
                    }
                    .setOnNegativeClick { dialog, view ->
                        requestLocationPermission()
                        // commit writes synchronously, unlike the apply used for showGuard.
                        AppContext.getPrefsManager().prefs.edit().putBoolean(versionKey, true).commit()
                    }
                    .show()
            }
        } else {
            locateAndCheckToken()
        }
    }

    /**
     * The token check runs only when no update dialog is shown (none offered, or the optional one
     * was cancelled before). It runs once, 1000 ms later, on the Timer's own thread rather than the
     * main thread.
     */
    private fun locateAndCheckToken() {
        requestLocationPermission()
        // Cancelling any earlier timer first means a repeated showVersion leaves a single
        // scheduled check.
        tokenTimer?.cancel()
        tokenTimer = Timer().also { it.schedule(TokenCheckTask(this), 1000) }
    }

    private fun isNewerVersion(remote: String, local: String): Boolean {
        val remoteParts = remote.replace("V", "").split(".").map { it.trim().toIntOrNull() ?: 0 }
        val localParts = local.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(remoteParts.size, localParts.size)) {
            val remotePart = remoteParts.getOrElse(i) { 0 }
            val localPart = localParts.getOrElse(i) { 0 }
            if (remotePart != localPart) return remotePart > localPart
        }
        return false
    }

    fun onStoragePermissionResult(result: Boolean) {}

    /**
     * The positive button retries the c.b request through ManagerUpdatePermission; the negative
     * button ends the whole process with exitProcess(0), so declining closes the app.
     */
    fun showStorageUpgradeDialog() {
        BaseDialog()
            .setFragmentManager(activity!!.supportFragmentManager)
            .setTitle("提示")
            .setMessage("需要获取您的文件读写权限才可升级，请同意")
            .setNegativeText("退出")
            .setPositiveText("确定")
            .setCancelable(true)
            .setOnDismiss { }
            .setOnPositiveClick({ dialog, view ->
                val storagePermissionSetting = f(activity)
                storagePermissionSetting.a(c.b)
                storagePermissionSetting.a(ManagerUpdatePermission(this@MainFragment, dialog))
            })
            .setOnNegativeClick { dialog, view ->
                exitProcess(0)
            }
            .show()
    }

    /**
     * The positive button reports false to onStoragePermissionResult, then calls f.a with the
     * context; the negative button exits the process as in showStorageUpgradeDialog.
     */
    fun showStorageDeniedDialog() {
        BaseDialog()
            .setFragmentManager(activity!!.supportFragmentManager)
            .setTitle("提示")
            .setMessage("您已禁止文件读取权限，需要手动前往开启")
            .setNegativeText("退出")
            .setPositiveText("前往")
            .setCancelable(true)
            .setOnDismiss { }
            .setOnPositiveClick({ dialog, view ->
                onStoragePermissionResult(false)
                f.a(context)
            })
            .setOnNegativeClick { dialog, view ->
                exitProcess(0)
            }
            .show()
    }

    /**
     * Shows at most one reminder per call: orders outside DateUtils2's recent range or already
     * marked notified are skipped, and the loop breaks at the first remaining order whether or not
     * a dialog appears. When shouldLazyLoad() is false, that order stays unmarked and no later
     * order is tried.
     */
    override fun showRenewOrders(renewOrders: List<ParkingRenewBean>) {
        for (renewBean in renewOrders) {
            if (!DateUtils2.isInRecentRange(renewBean.endTime)
                || AppContext.getPrefsManager().isRenewNotified(renewBean.orderNo, false)
            ) continue
            val endDate = DateUtils2.parseDateTime(renewBean.endTime)
            // Stays null when endTime cannot be parsed; null or any result other than -1 picks the
            // already-expired text, and only -1 picks the about-to-expire text.
            val dateCompare = if (endDate != null) DateUtils2.compareDates(Date(), endDate) else null
            if (shouldLazyLoad()) {
                // Marked before the dialog opens, so the isRenewNotified check above skips this
                // order on later calls even if the dialog is cancelled.
                AppContext.getPrefsManager().setRenewNotified(renewBean.orderNo, true)
                // The confirm button, labelled renew now, gets a ParkingLotWebLauncher for this
                // fragment; the cancel button gets null.
                showConfirmDialog("提示",
                    if (dateCompare == null || dateCompare != -1) {
                        StringBuilder("车牌为").append(renewBean.vehicleLicense)
                            .append("的车辆，在")
                            .append(renewBean.carParkName)
                            .append("的月卡已过期，请及时续费。")
                            .toString()
                    } else {
                        StringBuilder("车牌为").append(renewBean.vehicleLicense)
                            .append("的车辆，在")
                            .append(renewBean.carParkName)
                            .append("的月卡即将过期，请及时续费。")
                            .toString()
                    }, "立即续费", "取消", ParkingLotWebLauncher(this), null
                );
            }
            break
        }
    }

}

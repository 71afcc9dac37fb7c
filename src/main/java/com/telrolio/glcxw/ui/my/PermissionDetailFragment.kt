/*
 * Shows why one permission is requested and how to change it, then sends the user to a system
 * settings screen. onViewCreated reads the "permissionType" argument once and fills the toolbar
 * and four text views with the matching question, purpose and steps. A tap on the settings link
 * reaches onClick, which picks a settings intent by Build.MANUFACTURER. Vendor-specific screens
 * are started through the activity returned by TopActivityHolder, and
 * SettingsLauncher.openAppSettings is the fallback when those screens fail or for any other
 * manufacturer. The page is opened through the companion start with its argument bundle already
 * attached.
 */
package com.telrolio.glcxw.ui.my

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import cn.com.peltario.R
import com.telrolio.glcxw.base.basic.BaseFragment
import app.databinding.TicketInfoBinding
import app.databinding.model.BindingModel
import app.util.ToastUtils
import app.util.TopActivityHolder
import me.yokeyword.fragmentation.SupportFragment
import lib.permission.settings.SettingsLauncher

class PermissionDetailFragment : BaseFragment<TicketInfoBinding, BindingModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_permission_detail

    override fun getVariableId(): Int = 3

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments must be non-null, because !! throws otherwise. Only "photo" and "camera" are
        // matched. Any other value, including "position" as sent by PermissionFragment or a
        // missing key, shows the location text below.
        if (arguments!!.getString("permissionType") == "photo") {
            setupToolbar(getString(R.string.album_storage_title))
            mBinding.tvQuestion.text = "为什么要获取我的相册/存储权限"
            mBinding.tvPermission.text="基于相册的存储功能，您可以在示例APP上进行更换个人头像的功能。"
            mBinding.tvOperation.text="如何进行权限设置？能否停止授权？"
            mBinding.tvPermissionOperation.text="1、打开手机设置\n\n2、在应用列表内找到应用\n\n3、点击进入，查看或修改权限设置"
        } else if (arguments!!.getString("permissionType") == "camera") {
            setupToolbar(getString(R.string.album_title))
            mBinding.tvQuestion.text = "为什么要获取我的相机权限"
            mBinding.tvPermission.text="基于摄像头（相机）的附加功能，您可以使用这个附加功能完成拍照。"
            mBinding.tvOperation.text="如何进行权限设置？能否停止授权？"
            mBinding.tvPermissionOperation.text="1、打开手机设置\n\n2、在应用列表内找到应用\n\n3、点击进入，查看或修改权限设置"
        } else {
            setupToolbar(getString(R.string.location_permissions_title))
            mBinding.tvQuestion.text = "为什么要获取我的位置信息"
            mBinding.tvPermission.text="基于位置信息的个性化功能，我们会收集您的位置信息（我们仅收集您当时所处的地理位置，但不会将您各时段的位置信息进行结合以判断您的行踪轨迹）来判断您所处的地点，自动为您推荐或提供您所在区域可以使用的服务；为您规划路径；同时向您推荐离您最近的公交站点和线路；向您推荐您所在地区的热门景点和酒店等等。"
            mBinding.tvOperation.text="如何进行权限设置？能否停止授权？"
            mBinding.tvPermissionOperation.text="1、打开手机设置\n\n2、在应用列表内找到应用\n\n3、点击进入，查看或修改权限设置"
        }
        // The fragment itself is the listener, so this tap arrives in onClick and is matched there
        // by R.id.tv_setting.
        mBinding.tvSetting.setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_setting -> {
                // Open the vendor's own permission screen where known, else the app's settings
                val manufacturer = Build.MANUFACTURER
                // The comparisons are exact and case-sensitive against Build.MANUFACTURER, so a
                // value with different casing falls through to the final else and opens the app
                // settings.
                if ("HUAWEI" == manufacturer) {
                    try {
                        val intent = Intent("demo.sample.com.tiaozhuan")
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // The explicit component decides which activity opens. Any exception,
                        // including a null top activity hitting !!, is caught below: a toast asks
                        // the user to go there manually, then the app settings open.
                        intent.component = ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity")
                        TopActivityHolder.getTopActivity()!!.startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtils.showToast("请手动前往权限设置页面")
                        e.printStackTrace()
                        SettingsLauncher.openAppSettings()
                    }

                } else if ("vivo" == manufacturer) {
                    SettingsLauncher.openPackageSettings("com.bairenkeji.icaller")
                } else if ("OPPO" == manufacturer) {
                    SettingsLauncher.openPackageSettings("com.coloros.safecenter")
                } else if ("Coolpad" == manufacturer) {
                    SettingsLauncher.openPackageSettings("com.yulong.android.security:remote")
                } else if ("Meizu" == manufacturer) {
                    val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    // The top activity's package name tells the vendor screen which app to show. A
                    // null top activity throws here, before the try, so that case is not caught.
                    intent.putExtra("packageName", TopActivityHolder.getTopActivity()!!.packageName)
                    // Only ActivityNotFoundException is caught, so a missing screen falls back to
                    // the app settings and other failures propagate.
                    try {
                        TopActivityHolder.getTopActivity()!!.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        SettingsLauncher.openAppSettings()
                    }

                } else if ("Xiaomi" == manufacturer) {
                    try {
                        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
                        intent.putExtra("extra_pkgname", TopActivityHolder.getTopActivity()!!.packageName)
                        TopActivityHolder.getTopActivity()!!.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        SettingsLauncher.openAppSettings()
                    }

                } else if ("samsung" == manufacturer) {
                    // This branch has the same outcome as the default branch below.
                    SettingsLauncher.openAppSettings()
                } else {
                    SettingsLauncher.openAppSettings()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        // Opens this page on top of the given fragment
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            // The bundle becomes the page's arguments. It must not be null and should carry
            // "permissionType", because onViewCreated dereferences arguments without a check.
            fragment.start(PermissionDetailFragment().apply { arguments = bundle })
        }
    }
}

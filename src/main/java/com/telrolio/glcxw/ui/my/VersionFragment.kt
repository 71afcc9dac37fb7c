/*
 * Shows a version-check screen. On view creation it asks VersionPresenter for version info with
 * AppType 1 while a loading dialog is shown. showVersion stores the VersionBean and sets the
 * labels and the button. mVersionBean links showVersion to the tap handler: while it is null, or
 * while the remote version is not above 6.2.2, a tap sends the request again. Otherwise a tap
 * opens a confirm dialog that leads to VersionDownloadCallback. Starter.start pushes a new
 * instance onto the calling fragment's stack.
 */
package com.telrolio.glcxw.ui.my

import android.os.Bundle
import android.view.View
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.VersionBean
import app.databinding.ThreeTextBaseBinding
import app.presenter.callback.VersionPresenter
import app.contract.VersionView
import app.mine.callback.VersionDownloadCallback
import e.p.a.c
import e.p.a.f
import app.databinding.model.BindingModel
import me.yokeyword.fragmentation.SupportFragment
import app.util.DialogUtils

class VersionFragment : BaseFragment<ThreeTextBaseBinding, BindingModel>(), VersionView {

    override fun initData() {

    }

    /**
     * Null until showVersion first runs, and the tap handler sends a new request while it is null.
     */
    var mVersionBean: VersionBean? = null

    /**
     * Set in onViewCreated before the click listener is attached and before the first load, and
     * the later !! calls rely on that order.
     */
    private var presenter: VersionPresenter? = null

    override fun getLayoutId(): Int = R.layout.fragment_version
    override fun getVariableId(): Int = 3

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(title = getString(R.string.version_update_title))

        //View presenter
        presenter = VersionPresenter(this)

        //初始化点击事件
        mBinding.tvCheck.setOnClickListener {
            //版本信息，下载最新版本信息并安装
            if (this.mVersionBean != null) {
                val versionBean = this.mVersionBean!!

                //If 远程版本 <= 本地版本 then 重新请求最新版本信息
                // Each dot-separated group is compared as a number after dropping "V", e.g. "V6.2.3"
                // is above 6.2.2; parseInt throws NumberFormatException if a group is not a number.
                if (!isNewerVersion(versionBean.version, "6.2.2")) {
                    //请求新版本信息
                    val params = JsonObject()
                    params.addProperty("AppType", 1)

                    //请求数据
                    val loadingDialog = DialogUtils.show(this@VersionFragment.fragmentManager)
                    presenter!!.loadVersion(params, loadingDialog)
                } else {
                    // Only a remote version above 6.2.2 reaches here; confirming asks for
                    // PermissionConstants.PERMISSIONS and VersionDownloadCallback handles the
                    // result.
                    showConfirmDialog(mBinding.tvCheck.text.toString(), versionBean.updContent, "更新", "取消", {
                        //申请权限
                        f(activity).apply {
                            a(c.b)
                            a(VersionDownloadCallback(this@VersionFragment))
                        }
                    }, null)
                }

            } else {
                //请求新版本信息
                val params = JsonObject()
                params.addProperty("AppType", 1)

                //请求数据
                val loadingDialog = DialogUtils.show(this@VersionFragment.fragmentManager)
                presenter!!.loadVersion(params, loadingDialog)
            }
        }

        //请求新版本信息
        val params = JsonObject()
        params.addProperty("AppType", 1)

        //请求数据
        val loadingDialog = DialogUtils.show(fragmentManager)
        // Runs on every view creation, so version info is requested without a tap.
        presenter!!.loadVersion(params, loadingDialog)

    }

    override fun showVersion(versionBean: VersionBean) {
        this.mVersionBean = versionBean

        //版本更新信息
        mBinding.tvDetail.text = versionBean.updContent

        //远程版本 <= 本地版本 then 已是最新版本
        // Same comparison as the tap handler; a remote version not above 6.2.2 leaves the button
        // disabled and grey.
        if (!isNewerVersion(versionBean.version, "6.2.2")) {
            // A disabled button ignores taps, so this screen sends no further request from the
            // button until the view is rebuilt.
            mBinding.tvCheck.isEnabled = false
            mBinding.tvCheck.text = "最新版本检查"
            mBinding.tvVersion.text = versionBean.version
            mBinding.tvCheck.setBackgroundResource(R.drawable.shape_r5_gray)
        } else {
            // The button stays enabled here, so a later tap finds a stored bean above 6.2.2 and
            // goes to the confirm dialog branch.
            mBinding.tvVersion.text = "发现新版本" + versionBean.version
            //更新至最新版本
            mBinding.tvCheck.text = "更新到版本 " + versionBean.version
        }

    }

    /**
     * Every "V" is removed from remote only; base must already be plain numbers. Both are split on
     * dots and compared group by group, and a missing group counts as 0. "6.2" against "6.2.0"
     * ties on every group and gives false. "6.3" against "6.2.2" returns true at the second group,
     * since 3 - 2 > 0. Equal versions give false.
     */
    private fun isNewerVersion(remote: String, base: String): Boolean {
        val remoteParts = remote.replace("V", "").split(".").map { Integer.parseInt(it) }
        val baseParts = base.split(".").map { Integer.parseInt(it) }
        for (i in 0 until maxOf(remoteParts.size, baseParts.size)) {
            val diff = remoteParts.getOrElse(i) { 0 } - baseParts.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Starter {

        /**
         * args may be null and is set as the new fragment's arguments before SupportFragment.start
         * pushes it.
         */
        fun start(from: SupportFragment, args: Bundle?) {
            val target = VersionFragment()
            target.arguments = args

            from.start(target)
        }
    }

}

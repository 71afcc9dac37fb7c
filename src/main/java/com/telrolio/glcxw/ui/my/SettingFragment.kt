package com.telrolio.glcxw.ui.my

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.util.AppContext
import com.telrolio.glcxw.fragment.MainFragment
import me.yokeyword.fragmentation.SupportActivity
import app.util.DimenUtil
import app.util.EventBus as EventDispatcher
import app.util.SpanUtil
import app.util.UserHolder
import app.databinding.TransInfoBinding
import app.shared.core.event.LogoutEvent
import app.databinding.model.BindingModel
import cn.com.peltario.R
import com.afollestad.materialdialogs.MaterialDialog
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.ui.login.AgreementFragment
import com.telrolio.glcxw.ui.login.FindPwdFragment
import me.yokeyword.fragmentation.SupportFragment

/**
 * 设置
 */
class SettingFragment  : BaseFragment<TransInfoBinding, BindingModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting
    }

    override fun getVariableId(): Int {
        return 3
    }

    override fun initData() {
    }

    /**
     * Single click handler for every row registered in onViewCreated, dispatched by view id. A tap
     * on tv_phone does nothing.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.tv_safe -> {
                SafeFragment.start(this, null) // 账户安全
            }
            R.id.tv_about -> {
                val bundle = Bundle().apply {
                    putString("TreatyType", "3")
                }
                AgreementFragment.start(this, bundle)
            }
            R.id.tv_phone -> {

            }
            R.id.tv_logout -> askLogout(this)
            R.id.tv_pwd -> {  // 修改密码

                // Prefers telphoneNo, then realTelphoneNo, otherwise an empty string. Any "+86" is
                // removed, so "+86" followed by 11 digits becomes just those 11 digits.
                val bundle = Bundle().apply {
                    if (!TextUtils.isEmpty(UserHolder.userInfoBean.telphoneNo))
                        putString("phone", UserHolder.userInfoBean.telphoneNo.replace("+86", ""))
                    else if (!TextUtils.isEmpty(UserHolder.userInfoBean.realTelphoneNo))
                        putString("phone", UserHolder.userInfoBean.realTelphoneNo.replace("+86", ""))
                    else
                        putString("phone", "")

                }

                FindPwdFragment.start(this,bundle)
            }
            R.id.ll_real_name -> {
                AuthFragment.start(this, null)
            }
            R.id.tv_service -> {
                ServiceFragment.start(this, null)
            }
            R.id.ll_version -> {
                VersionFragment.start(this, null)
            }
            R.id.tv_unsubscribe -> {
                UnsubscribeFragment.start(this, null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.set_title))
        // Each of these views routes to onClick above. Which id each one carries is set by the
        // layout.
        binding.tvThree.setOnClickListener(this)
        binding.tvOne.setOnClickListener(this)
        binding.llThree.setOnClickListener(this)
        binding.tvFive.setOnClickListener(this)
        binding.llOne.setOnClickListener(this)
        binding.tvOne.setOnClickListener(this)
        binding.tvSeven.setOnClickListener(this)
        binding.llTwo.setOnClickListener(this)
        binding.tvSix.setOnClickListener(this)
        binding.tvEight.setOnClickListener(this)
        binding.tvFour.text = UserHolder.userInfoBean.telphoneNo
        // Only the exact string "1" counts as verified. Any other value, including null, shows the
        // unverified label.
        if (UserHolder.userInfoBean.realNameVerifyFlag == "1"){
            binding.tvTwo.text = "已实名"
        }else{
            binding.tvTwo.text = "未实名"
        }
        binding.tvNine.text = "v6.2.2"
    }

    /**
     * Re-reads the verification flag whenever this screen becomes visible again, for example after
     * returning from AuthFragment. The isBindingReady() guard skips this when visibility arrives
     * before the view binding exists.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (isBindingReady()) {
            if (UserHolder.userInfoBean.realNameVerifyFlag == "1"){
                binding.tvTwo.text = "已实名"
            }else{
                binding.tvTwo.text = "未实名"
            }
        }
    }

    companion object {
        fun start(from: SupportFragment, args: Bundle?) {
            val fragment = SettingFragment().apply {
                arguments = args
            }
            from.start(fragment)
        }

        /** Asks before logging out (the settings page's and the profile's 退出登录). */
        fun askLogout(from: SupportFragment) {
            val context = from.context!!
            val dialog = MaterialDialog(context)

            dialog.title(null, "提示")
            dialog.message(null, "确定退出登录吗？")
            // logout() returns to the home tab while the member is still known: RadioGroup.check
            // first fires the tab listener with the old tab's id, and a logged-out "my" tab
            // would open the login page. The user cache is cleared next, before LogoutEvent is
            // posted. The event is delayed 500 ms, so receivers see the already cleared state.
            dialog.positiveButton(null, SpanUtil.colorText("确认", context.resources.getColor(R.color.blue_3A75F3))) {
                logout(from)
                UserHolder.userInfo.clear()
                EventDispatcher.getInstance().sendDelayed(LogoutEvent(), 500L)

            }
            dialog.negativeButton(null, SpanUtil.colorText("取消", context.resources.getColor(R.color.blue_3A75F3)), null)
            dialog.cornerRadius(DimenUtil.dpToPx(2), null)
            // The dialog can only be closed with its two buttons.
            dialog.cancelable(false)
            dialog.show()
        }

        /** Forgets the member's session on this device and goes back to the home tab. */
        private fun logout(from: SupportFragment) {
            AppContext.getPrefsManager().prefs.edit().remove("token").remove("memberId").remove("accessToken").apply()
            UserHolder.loggedIn = false
            from.popTo(MainFragment::class.java, false)
            (from.activity as? SupportActivity)?.findFragment(MainFragment::class.java)?.selectHomeTab()
        }
    }
}

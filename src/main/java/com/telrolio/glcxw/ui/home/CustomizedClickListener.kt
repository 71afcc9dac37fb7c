/*
 * Routes taps on the custom-bus home entries by action, and every handled action reads host as a
 * PermissionFragment. Actions 0, 3, 4 and 5 only forward a fixed code pair to the fragment's
 * dispatcher, action 2 opens the bus screen, and action 1 places the custom-bus screen behind
 * login. Navigation starts from the parent of the PermissionFragment's fragment, which must be a
 * SupportFragment.
 */
package com.telrolio.glcxw.ui.home

import android.text.TextUtils
import android.view.View
import com.telrolio.glcxw.ui.BusFragment
import com.telrolio.glcxw.ui.customized.CustomizedMainFragment
import com.telrolio.glcxw.ui.login.LoginFragment
import app.adapter.PermissionFragment
import lib.shared.app.support.CustomizedLoginWrapper
import lib.shared.app.support.LoginManager
import app.util.UserHolder
import me.yokeyword.fragmentation.SupportFragment

/**
 * 定制巴士入口的点击监听，按 [action] 区分
 */
class CustomizedClickListener(
    @JvmField val action: Int,
    @JvmField val host: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Action values outside 0 to 5 throw NullPointerException.
        when (action) {
            0 -> {
                val presenter = host as PermissionFragment
                presenter.dispatcher.dispatch(3, 0)
            }

            1 //登录
            -> {
                val presenter = host as PermissionFragment
                // TextUtils.isEmpty is true for both null and empty, so either memberId counts as
                // logged out.
                if (TextUtils.isEmpty(UserHolder.userInfoBean.memberId)) {
                    LoginFragment.startForResult(
                        (presenter.fragment.parentFragment as SupportFragment),
                        null
                    )
                    //login
                    val wrapper = CustomizedLoginWrapper(CustomizedMainFragment())
                    // reset() is called before the wrapper is added as both the login listener and
                    // the state listener, and both registrations come before login() runs. The
                    // wrapper carries a fresh CustomizedMainFragment.
                    LoginManager.reset()
                    LoginManager.addLoginListener(wrapper)
                    LoginManager.addStateListener(wrapper)
                    LoginManager.login()
                } else {
                    // A logged-in user goes straight to the custom-bus screen with no arguments.
                    CustomizedMainFragment.start(
                        (presenter.fragment.parentFragment as SupportFragment),
                        null
                    )
                }
            }

            2 //班车
            -> {
                val presenter = host as PermissionFragment
                BusFragment.start((presenter.fragment.parentFragment as SupportFragment), null)
            }

            3 -> {
                val presenter = host as PermissionFragment
                presenter.dispatcher.dispatch(7, 0)
            }

            4 -> {
                val presenter = host as PermissionFragment
                presenter.dispatcher.dispatch(5, 0)
            }

            5 -> {
                val presenter = host as PermissionFragment
                presenter.dispatcher.dispatch(6, 0)
            }

            else -> throw  NullPointerException()
        }
    }
}

/*
 * Shows the account cancellation screen. It names the phone number whose account is meant, and its
 * confirm button opens a web notice page through WebFragment.
 */
package com.telrolio.glcxw.ui.my

import android.os.Bundle
import android.view.View
import app.util.TopActivityHolder
import app.util.UserHolder
import app.databinding.ButtonTextBinding
import app.databinding.model.BindingModel
import cn.com.peltario.R
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.ui.WebFragment
import me.yokeyword.fragmentation.SupportFragment

/**
 * 账号注销
 */
class UnsubscribeFragment : BaseFragment<ButtonTextBinding, BindingModel>() {

    companion object {
        fun start(from: SupportFragment, args: Bundle?) {
            val fragment = UnsubscribeFragment().apply {
                arguments = args
            }
            from.start(fragment)
        }
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_unsubscribe
    }

    override fun getVariableId(): Int {
        return 3
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.user_unsubscribe_title))
        // Reads the number from UserHolder once when the view is created, so a later change shows
        // only after the view is rebuilt.
        binding.tipText.text = "将${UserHolder.userInfoBean.telphoneNo}所绑定的账号注销"
        binding.confirmButton.setOnClickListener(NoticeClickListener)
    }

    /**
     * A singleton that holds no fragment, so it pushes WebFragment from the current top fragment;
     * the !! throws if no top activity is held.
     */
    private object NoticeClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val bundle = Bundle().apply {
                putString("keyWebTitle", "公告")
                putString("keyWebUrl", "http://admin.distribute.example/infomob/contents/194/2953.html")
            }

            val from = TopActivityHolder.getTopActivity()!!.topFragment as SupportFragment
            WebFragment.start(from, bundle)
        }

    }
}

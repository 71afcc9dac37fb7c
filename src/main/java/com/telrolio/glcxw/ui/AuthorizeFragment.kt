/*
 * Shows an authorization screen that hands a login token back to the calling activity. initData
 * reads the stored token and gives each control its own ClickListener, tagged by an index; with no
 * stored token it opens LoginFragment at once. The image toggles agreed, and confirm proceeds only
 * when agreed is true: with a token it sets result 1000 carrying token and member id and finishes,
 * otherwise it opens login again. onFragmentResult rereads the token when login answers with
 * request 12 and result 1002.
 */
package com.telrolio.glcxw.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.databinding.AuthorizeDialogBinding
import app.util.AppContext
import cn.com.peltario.R
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.ui.login.LoginFragment

/**
 * Describe : 授权页
 */
class AuthorizeFragment : BaseFragment<AuthorizeDialogBinding, androidx.databinding.BaseObservable>() {

    /**
     * Toggled by the image view (index 2); confirm (index 3) shows a toast instead of proceeding
     * until this is true.
     */
    var agreed = false
    /** Dismissed when login answers; never shown, so dismissing it does nothing. */
    private val loadingDialog = com.telrolio.glcxw.base.dialogs.LoadingDialog("")
    /**
     * Cached copy of the stored token, where empty means not logged in; only initData and
     * onFragmentResult refresh it.
     */
    var token = ""
        private set

    override fun getLayoutId(): Int {
        return R.layout.fragment_authorize
    }

    override fun getVariableId(): Int {
        return 3
    }

    override fun initData() {
        token = AppContext.getPrefsManager().prefs.getString("token", "")
        binding.apply {
            tvXy.setOnClickListener(ClickListener(0, this@AuthorizeFragment))
            tvAuthorize.setOnClickListener(ClickListener(1, this@AuthorizeFragment))
            ivAppPhoto.setOnClickListener(ClickListener(2, this@AuthorizeFragment))
            tvOne.setOnClickListener(ClickListener(3, this@AuthorizeFragment))
        }
        if (token == "") {
            val bundle = Bundle()
            bundle.putString("AuthorizeFragment", "true")
            LoginFragment.launcher.startWithNewRequest(this,bundle)
        }
    }

    fun navigateToLogin() {
        val bundle = Bundle()
        bundle.putString("AuthorizeFragment", "true")
        LoginFragment.launcher.startWithNewRequest(this,bundle)
    }

    /**
     * Dispatches by the index given in initData: 0 tvXy, 1 tvAuthorize, 2 ivAppPhoto, 3 tvOne.
     */
    class ClickListener(val index: Int, private val fragment: AuthorizeFragment) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                0 -> {
                    // Index 0 leaves the activity with result 1001 and no data.
                    fragment.activity?.setResult(1001)
                    fragment.activity?.finish()
                }
                1 -> {//用户授权协议
                    val bundle = Bundle()
                    bundle.putString("TreatyType","1")
                    ProtocolFragment.launcher.start(
                        fragment,
                        bundle
                    )
                }
                2 -> {
                    fragment.agreed = !fragment.agreed
                    if (fragment.agreed) {
                        fragment.binding.ivAppPhoto.setBackgroundResource(R.mipmap.authorize_choose)
                    } else {
                        fragment.binding.ivAppPhoto.setBackgroundResource(R.mipmap.authorize_no_choose)
                    }
                }
                3 -> {
                    if (fragment.agreed){
                        if (fragment.token != ""){
                            // The extras are read fresh from prefs; the cached token field only
                            // decides which branch runs.
                            fragment.activity?.setResult(
                                1000,
                                Intent().putExtra("token",AppContext.getPrefsManager().prefs.getString("token", ""))
                                    .putExtra("MemberId",AppContext.getPrefsManager().prefs.getString("memberId", ""))
                            )
                            fragment.activity?.finish()
                        }else {
                            fragment.navigateToLogin()
                        }
                    }else {
                        Toast.makeText(fragment.context,"请先阅读授权协议",Toast.LENGTH_SHORT).show()
                    }

                }
            }
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        loadingDialog.dismiss()
        // Only this pair updates token; any other result keeps the old value, so an empty token
        // still sends confirm back to login.
        if (requestCode == 12 && resultCode == 1002) {
            token = AppContext.getPrefsManager().prefs.getString("token", "")
        }
    }
}

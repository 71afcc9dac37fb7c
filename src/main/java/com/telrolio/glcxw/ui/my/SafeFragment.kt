/*
 * Handles the taps on the security and privacy page. The two header rows each toggle their list
 * between GONE and VISIBLE and swap the arrow icon to match. No state is kept beyond the views'
 * own visibility. Entry taps build a new Bundle for SafeAgreementFragment, and the permission link
 * opens PermissionFragment without arguments.
 */
package com.telrolio.glcxw.ui.my

import android.os.Bundle
import android.view.View
import cn.com.peltario.R
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.ui.login.SafeAgreementFragment
import app.databinding.InfoBinding
import app.databinding.model.BindingModel
import me.yokeyword.fragmentation.SupportFragment

/**
 * Security and privacy page with two collapsible lists, agreements and policies. Each entry opens
 * SafeAgreementFragment with a "TreatyType" string, and a separate link opens permission management.
 */
class SafeFragment : BaseFragment<InfoBinding, BindingModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_safe

    override fun getVariableId(): Int = 3

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.security_privacy_title))
        // Every view registered here reports to this fragment's onClick, which branches on the
        // view's id.
        mBinding.llAgreement.setOnClickListener(this)
        mBinding.tvAppAgreement.setOnClickListener(this)
        mBinding.tvChargeAgreement.setOnClickListener(this)
        mBinding.llPolicy.setOnClickListener(this)
        mBinding.tvAppPolicy.setOnClickListener(this)
        mBinding.tvChargePolicy.setOnClickListener(this)
        mBinding.tvPermission.setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ll_agreement -> {
                // Only GONE counts as closed. A list in any other state, such as INVISIBLE, is
                // treated as open, so the first tap sets it to GONE and shows the down arrow.
                if (mBinding.llAgreementList.visibility == View.GONE) {
                    mBinding.llAgreementList.visibility = View.VISIBLE
                    mBinding.ivAgreementArrow.setImageResource(R.mipmap.icon_arrow_up_green)
                } else {
                    mBinding.llAgreementList.visibility = View.GONE
                    mBinding.ivAgreementArrow.setImageResource(R.mipmap.icon_arrow_down_green)
                }
            }
            R.id.tv_glcxw_agreement -> {
                val bundle = Bundle()
                // SafeAgreementFragment picks its document by this string. This page uses "1" and "5"
                // for the agreements and "2" and "6" for the policies.
                bundle.putString("TreatyType", "1")
                SafeAgreementFragment.start(this, bundle)
            }
            R.id.tv_charge_agreement -> {
                val bundle = Bundle()
                bundle.putString("TreatyType", "5")
                SafeAgreementFragment.start(this, bundle)
            }
            // This is the same toggle as the agreement header, applied to the policy list and its
            // arrow.
            R.id.ll_policy -> {
                if (mBinding.llPolicyList.visibility == View.GONE) {
                    mBinding.llPolicyList.visibility = View.VISIBLE
                    mBinding.ivPolicyArrow.setImageResource(R.mipmap.icon_arrow_up_green)
                } else {
                    mBinding.llPolicyList.visibility = View.GONE
                    mBinding.ivPolicyArrow.setImageResource(R.mipmap.icon_arrow_down_green)
                }
            }
            R.id.tv_glcxw_policy -> {

                val bundle = Bundle()
                bundle.putString("TreatyType", "2")
                SafeAgreementFragment.start(this, bundle)
            }
            R.id.tv_charge_policy ->
            {
                val bundle = Bundle()
                bundle.putString("TreatyType", "6")
                SafeAgreementFragment.start(this, bundle)
            }
            R.id.tv_permission -> {
                // Passing null works because PermissionFragment reads no arguments.
                PermissionFragment.start(this, null)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        // Opens this page on top of the given fragment
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            // The bundle is set as arguments unchanged. Nothing on this page reads it, so callers
            // may pass null.
            fragment.start(SafeFragment().apply { arguments = bundle })
        }
    }
}

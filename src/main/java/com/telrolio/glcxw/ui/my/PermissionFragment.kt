/*
 * Lists the permissions the app asks for and opens PermissionDetailFragment for the one tapped.
 * Each of the three click targets builds a new Bundle holding a "permissionType" string, and the
 * detail page chooses its texts from that value.
 */
package com.telrolio.glcxw.ui.my

import android.os.Bundle
import android.view.View
import cn.com.peltario.R
import com.telrolio.glcxw.base.basic.BaseFragment
import app.databinding.PaymentBaseBinding
import app.databinding.model.BindingModel
import me.yokeyword.fragmentation.SupportFragment

class PermissionFragment : BaseFragment<PaymentBaseBinding, BindingModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_permission

    override fun getVariableId(): Int = 3

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.authority_management_title))
        mBinding.llCamera.setOnClickListener(this)
        mBinding.llLocation.setOnClickListener(this)
        // tvSave leads to the photo/storage detail and does not save anything. See the "photo"
        // case in onClick.
        mBinding.tvSave.setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ll_location -> {
                val bundle = Bundle()
                // The detail page matches only "photo" and "camera", so "position" reaches the
                // location text through its default branch.
                bundle.putString("permissionType", "position")
                PermissionDetailFragment.start(this, bundle)
            }
            R.id.ll_camera -> {
                val bundle = Bundle()
                bundle.putString("permissionType", "camera")
                PermissionDetailFragment.start(this, bundle)
            }
            R.id.tv_save -> {
                val bundle = Bundle()
                bundle.putString("permissionType", "photo")
                PermissionDetailFragment.start(this, bundle)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        // Opens this page on top of the given fragment
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            // SafeFragment calls this with a null bundle, which is fine because nothing on this
            // page reads arguments.
            fragment.start(PermissionFragment().apply { arguments = bundle })
        }
    }
}

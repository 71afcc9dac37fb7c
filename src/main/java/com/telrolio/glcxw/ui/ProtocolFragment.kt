/*
 * Shows the protocol layout as a page on the fragment stack, with a back view that pops it.
 */
package com.telrolio.glcxw.ui

import android.os.Bundle
import app.common.core.databinding.FragmentProtocolBinding
import cn.com.peltario.R
import com.telrolio.glcxw.base.basic.BaseFragment
import me.yokeyword.fragmentation.SupportFragment

class ProtocolFragment : BaseFragment<FragmentProtocolBinding, androidx.databinding.BaseObservable>(
) {
    companion object launcher {
        /**
         * Nothing here reads the arguments, so args may be null.
         */
        fun start(src: SupportFragment, args: Bundle?) {
            val target = ProtocolFragment()
            target.arguments = args
            src.start(target)
        }
    }


    override fun getVariableId(): Int {
        return 3
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_protocol
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData() {
        // Tapping the back view pops this fragment and returns to the one that started it.
        mBinding.vBack.setOnClickListener {
            pop()
        }
    }
}

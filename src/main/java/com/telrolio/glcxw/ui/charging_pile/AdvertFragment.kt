/*
 * Runs a timed splash page. onViewCreated loads the banner image, sets up the skip and image taps,
 * and starts a linear ValueAnimator from SECONDS down to 0 whose updates go to
 * AdvertAnimationListener. The animator field is shared by the visibility callbacks, which pause
 * and resume it, and by onAdvertFinished and onDestroyView, which cancel it. onAdvertFinished does
 * its work at most once, guarded by finished.
 */
package com.telrolio.glcxw.ui.charging_pile

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import app.adapter.BannerClickListener
import app.charging.ui.AdvertAnimationListener
import app.databinding.AdvertBaseBinding
import cn.com.peltario.R
import com.bumptech.glide.Glide
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.BannerBean
import com.telrolio.glcxw.ui.MainActivity
import app.databinding.model.BindingModel

/**
 * Splash advert shown by InputCodeActivity (status_type 6): the banner image with a countdown;
 * at zero, or on "跳过", the app's main screen opens; a tap on the image opens the banner's target.
 */
class AdvertFragment : BaseFragment<AdvertBaseBinding, BindingModel>() {

    companion object {
        const val SECONDS = 3

        /**
         * Gives code outside this class the fragment's binding.
         */
        @JvmStatic
        fun getBinding(fragment: AdvertFragment): AdvertBaseBinding = fragment.mBinding
    }

    private var animator: ValueAnimator? = null
    private var finished = false

    override fun getLayoutId(): Int = R.layout.fragment_advert

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val banner = arguments?.getSerializable("bean") as BannerBean.BannerListBean?
        banner?.bannerUrl?.let { Glide.with(this).load(it).into(mBinding.advertImage) }
        mBinding.advertImage.setOnClickListener(BannerClickListener(banner))
        mBinding.advertDetailText.text = SECONDS.toString()
        mBinding.skipAdvertText.setOnClickListener { onAdvertFinished() }
        animator = ValueAnimator.ofInt(SECONDS, 0).apply {
            // With SECONDS = 3 the animator runs 3000 ms at a linear pace, so its value drops by
            // one about each second.
            duration = SECONDS * 1000L
            interpolator = LinearInterpolator()
            addUpdateListener(AdvertAnimationListener(this@AdvertFragment))
            start()
        }
    }

    fun onAdvertFinished() {
        // The skip tap and the end of the countdown can both call this; the flag keeps a second
        // call from starting MainActivity again.
        if (finished) return
        finished = true
        animator?.cancel()
        // With no activity attached, nothing opens, and the flag, already set, turns away every
        // later call.
        val activity = activity ?: return
        startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }

    // The countdown waits while the advert's target page covers it.
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        animator?.pause()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        animator?.resume()
    }

    override fun onDestroyView() {
        animator?.cancel()
        super.onDestroyView()
    }
}

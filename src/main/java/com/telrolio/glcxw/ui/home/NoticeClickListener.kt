/*
 * Handles two fixed tap behaviours: kind 0 shows a not-yet-open toast, and kind 1 opens the
 * announcement page in WebFragment from the top activity's top fragment. The companion holds one
 * shared instance per kind, and these can be reused across views because the listener holds no
 * state beyond kind.
 */
package com.telrolio.glcxw.ui.home

import android.os.Bundle
import android.view.View
import com.telrolio.glcxw.ui.WebFragment
import app.util.ToastUtils
import app.util.TopActivityHolder
import me.yokeyword.fragmentation.SupportFragment

/**
 * 公告入口与未开放功能的点击监听
 */
class NoticeClickListener(
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any kind other than 0 and 1 throws NullPointerException.
        when (kind) {
            0 -> {
                ToastUtils.showToast("功能待开放")
            }
            1 -> {
                val args = Bundle()
                args.putString("keyWebTitle", "公告")
                args.putString(
                    "keyWebUrl",
                    "http://admin.transit.example/contents/194/2953.html"
                )
                val fragment = TopActivityHolder.getTopActivity()!!.topFragment as SupportFragment
                WebFragment.start(fragment, args)
            }
            else -> throw  NullPointerException()
        }
    }

    companion object {

        @JvmField
        val unopenedFeature = NoticeClickListener(0)

        @JvmField
        val announcement = NoticeClickListener(1)
    }
}

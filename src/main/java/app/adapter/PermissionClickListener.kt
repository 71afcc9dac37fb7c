/*
 * Handles a click by building an f from the fragment's context and registering c.a plus a b
 * callback on it. In the callback's b branch, a true allSpecialPermission makes the parent
 * fragment start ChargingPileMainFragment with an empty bundle in SINGLETOP mode; otherwise a
 * toast is shown. In its a branch, dontAskAgain decides between calling f.a with the context and
 * showing a toast.
 */
package app.adapter

import android.app.Activity
import android.os.Bundle
import android.view.View

import app.util.ToastUtils
import com.telrolio.glcxw.ui.charging_pile.ChargingPileMainFragment

import e.p.a.b
import e.p.a.c
import e.p.a.f

import me.yokeyword.fragmentation.SupportFragment

class PermissionClickListener(val fragment: PermissionFragment):
        View.OnClickListener{
    override fun onClick(view: View?) {
        val context = fragment.contextOf()
        // The context must be an Activity, or this cast throws.
        f(context as Activity).run {
            a(c.a)
            a(object : b{
                override fun a(
                        permissions: MutableList<String>?,
                        dontAskAgain: Boolean
                ) {
                    if(dontAskAgain){
                        f.a(fragment.contextOf())
                    }else{
                        ToastUtils.showToast("获取权限失败")
                    }
                }

                override fun b(
                        granted: MutableList<String>,
                        allSpecialPermission: Boolean
                ) {
                    if(allSpecialPermission){
                        val bundle = Bundle()
                        (fragment.fragment.parentFragment as SupportFragment).start(
                                ChargingPileMainFragment().apply {
                                    this.arguments = bundle
                                },
                                SupportFragment.SINGLETOP
                        )
                    }else{
                        ToastUtils.showToast("获取权限成功，部分权限未正常授予")
                    }
                }
            })
        }
    }
}

/*
 * Makes a dialog fragment's bottom sheet slide out before the fragment is dismissed. dismiss and
 * dismissAllowingStateLoss both go through tryDismissWithAnimation. If the dialog is a hideable
 * BottomSheetDialog with dismissWithAnimation set, the requested mode is stored and the sheet is
 * driven to STATE_HIDDEN, and a callback then calls the matching superclass dismissal. Otherwise
 * the superclass method runs at once.
 */
package com.google.android.material.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.telrolio.glcxw.dialog.BaseDialog
import com.telrolio.glcxw.base.R

abstract class BaseBottomSheetDialogFragment : BaseDialog() {

    /**
     * Records which dismissal was requested, so the deferred call after hiding picks the matching
     * superclass method.
     */
    var waitingForDismissAllowingStateLoss: Boolean = false

    private fun dismissAfterAnimation() {
        if (waitingForDismissAllowingStateLoss) {
            super.dismissAllowingStateLoss()
        } else {
            super.dismiss()
        }
    }

    inner class BottomSheetDismissCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, newState: Float) {
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                this@BaseBottomSheetDialogFragment.dismissAfterAnimation()
            }
        }
    }

    private fun dismissWithAnimation(behavior: BottomSheetBehavior<*>, allowingStateLoss: Boolean) {
        this.waitingForDismissAllowingStateLoss = allowingStateLoss
        // An already hidden sheet will not fire another STATE_HIDDEN change, so it is dismissed
        // directly.
        if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            dismissAfterAnimation()
        } else {
            // Removes the dialog's own hide callback, so only this fragment's callback reacts when
            // the sheet becomes hidden.
            if (dialog is BottomSheetDialog) {
                (dialog as BottomSheetDialog).removeDefaultCallback()
            }
            // The callback is attached before the state change so the hidden transition is seen.
            behavior.addBottomSheetCallback(BottomSheetDismissCallback())
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun tryDismissWithAnimation(allowingStateLoss: Boolean): Boolean {
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            val bottomSheetDialog = dialog as BottomSheetDialog
            val behavior: BottomSheetBehavior<FrameLayout?> = bottomSheetDialog.behavior
            // A non-hideable sheet, or one with dismissWithAnimation off, returns false, and the
            // caller falls back to a plain dismissal.
            if (behavior.isHideable() && bottomSheetDialog.dismissWithAnimation) {
                dismissWithAnimation(behavior, allowingStateLoss)
                return true
            }
        }
        return false
    }


    override fun dismiss() {
        // With no fragment manager this returns and does nothing, while dismissAllowingStateLoss
        // has no such check.
        if (fragmentManager == null) {
            return
        }
        if (!tryDismissWithAnimation(false)) {
            super.dismiss()
        }
    }

    override fun dismissAllowingStateLoss() {
        if (!tryDismissWithAnimation(true)) {
            super.dismissAllowingStateLoss()
        }
    }

    // Override to use any bottom sheet dialog theme controlled by this or any superclass.
    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is not attached when the dialog is created.
        return BottomSheetDialog(context!!, getTheme())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

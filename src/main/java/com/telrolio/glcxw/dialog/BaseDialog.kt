package com.telrolio.glcxw.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.com.peltario.R

/**
 * Base dialog fragment of the app. Used as is, it is the title / message / two-button prompt set
 * up through its builder (the negative button is hidden when its text is empty); subclasses give
 * their own layout through getLayoutId and say whether it can be cancelled through cancelEnable.
 */
open class BaseDialog : DialogFragment() {
    private var manager: FragmentManager? = null
    private var title: String? = null
    private var message: String? = null
    private var negativeText: String? = null
    private var positiveText: String? = null
    private var cancelOutside = true
    private var onDismiss: (() -> Unit)? = null
    private var onPositive: ((Dialog?, View?) -> Unit)? = null
    private var onNegative: ((Dialog?, View?) -> Unit)? = null

    open fun getLayoutId(): Int = R.layout.dialog_base

    open fun cancelEnable(): Boolean = cancelOutside

    /** Starts the builder form: each setter returns the builder, show() shows this dialog. */
    fun setFragmentManager(manager: FragmentManager) = Builder(this).also { this.manager = manager }

    fun setManager(manager: FragmentManager) = apply { this.manager = manager }
    fun setTitle(title: String?) = apply { this.title = title }
    fun setContent(content: String?) = apply { message = content }
    fun setCancelText(text: String?) = apply { negativeText = text }
    fun setConfirmText(text: String?) = apply { positiveText = text }
    fun setCancelOutside(cancel: Boolean) = apply { cancelOutside = cancel }
    fun setOnCancel(listener: () -> Unit) = apply { onDismiss = listener }
    fun setOnConfirm(listener: (Dialog?, View?) -> Unit) = apply { onPositive = listener }

    class Builder(private val dialog: BaseDialog) {
        fun setTitle(title: String?) = apply { dialog.title = title }
        fun setMessage(message: String?) = apply { dialog.message = message }
        fun setNegativeText(text: String?) = apply { dialog.negativeText = text }
        fun setPositiveText(text: String?) = apply { dialog.positiveText = text }
        fun setCancelable(cancelable: Boolean) = apply { dialog.cancelOutside = cancelable }
        fun setOnDismiss(listener: () -> Unit) = apply { dialog.onDismiss = listener }
        fun setOnPositiveClick(listener: (Dialog?, View?) -> Unit) = apply { dialog.onPositive = listener }
        fun setOnNegativeClick(listener: (Dialog?, View?) -> Unit) = apply { dialog.onNegative = listener }
        fun show() = dialog.show()
    }

    /** Shows the dialog on the fragment manager given to the builder. */
    fun show() {
        val fm = manager ?: return
        show(fm, javaClass.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isCancelable = cancelEnable()
        dialog?.setCanceledOnTouchOutside(cancelEnable())
        val view = inflater.inflate(getLayoutId(), container, false)
        if (getLayoutId() == R.layout.dialog_base) bindPrompt(view)
        return view
    }

    private fun bindPrompt(view: View) {
        view.findViewById<TextView>(R.id.tv_dialog_title).text = title
        view.findViewById<TextView>(R.id.tv_dialog_message).text = message
        val negative = view.findViewById<TextView>(R.id.tv_dialog_negative)
        val positive = view.findViewById<TextView>(R.id.tv_dialog_positive)
        if (TextUtils.isEmpty(negativeText)) {
            negative.visibility = View.GONE
        } else {
            negative.text = negativeText
            negative.setOnClickListener { v ->
                val listener = onNegative
                if (listener != null) listener(dialog, v)
                dismissAllowingStateLoss()
            }
        }
        positive.text = positiveText
        positive.setOnClickListener { v ->
            val listener = onPositive
            if (listener != null) listener(dialog, v) else dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onDismiss?.invoke()
    }
}

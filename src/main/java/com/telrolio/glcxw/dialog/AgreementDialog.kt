package com.telrolio.glcxw.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.callback.ProgressListener
import cn.com.peltario.R

/**
 * First-run agreement and privacy consent. The callback hears 1 when the user agrees and 0 when
 * the user declines.
 */
class AgreementDialog : DialogFragment() {
    private var callback: ProgressListener? = null

    fun setCallback(callback: ProgressListener): AgreementDialog {
        this.callback = callback
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_agreement, container, false)
        view.findViewById<TextView>(R.id.tv_agreement_agree).setOnClickListener { answer(1) }
        view.findViewById<TextView>(R.id.tv_agreement_refuse).setOnClickListener { answer(0) }
        return view
    }

    private fun answer(result: Int) {
        dismissAllowingStateLoss()
        callback?.onProgress(result)
    }
}

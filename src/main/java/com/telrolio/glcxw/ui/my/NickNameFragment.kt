/*
 * Lets the user edit a nickname and returns it to the screen that opened it. The screen is opened
 * through start with request code 10, and the text field is prefilled from the "nick" argument.
 * The toolbar's right-hand confirm button is enabled and shown dark only while the field is not
 * empty; otherwise it is disabled and grey. Pressing it puts the text back under "nick" with
 * RESULT_OK and closes this fragment.
 */
package com.telrolio.glcxw.ui.my

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import cn.com.peltario.R

import com.telrolio.glcxw.base.basic.BaseFragment

import app.databinding.BaseClearEditTextBinding
import app.databinding.model.BindingModel

import me.yokeyword.fragmentation.SupportFragment

class NickNameFragment: BaseFragment<BaseClearEditTextBinding, BindingModel>()
{

    override fun getVariableId(): Int = 3

    override fun getLayoutId(): Int = R.layout.fragment_nickname

    override fun initData() {}

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(getString(R.string.nickname_title))
        val tvRight = mBinding.toolbar.findViewById<TextView>(R.id.tv_right).apply {
            text = "确定"
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(this@NickNameFragment.resources.getColor(R.color.black_263238))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
        }
        // arguments must not be null here. A missing "nick" key gives an empty field.
        mBinding.etNick.setText(arguments!!.getString("nick", ""))
        // The button state is set from the prefilled text, so it is correct before the user types
        // anything.
        tvRight.isEnabled = !TextUtils.isEmpty(mBinding.etNick.text)
        if (tvRight.isEnabled) {
            context?.also {
                tvRight.setTextColor(androidx.core.content.ContextCompat.getColor(it, R.color.black_263238))
            }
        } else {
            context?.also {
                tvRight.setTextColor(androidx.core.content.ContextCompat.getColor(it, R.color.gray_9))
            }
        }
        mBinding.etNick.addTextChangedListener(object : TextWatcher {
            // Applies the same empty-text rule as the initial setup on every edit, so the button's
            // enabled state and colour stay in sync.
            override fun afterTextChanged(s: Editable?) {
                tvRight.isEnabled = !TextUtils.isEmpty(s)
                if (tvRight.isEnabled) {
                    context?.also {
                        tvRight.setTextColor(androidx.core.content.ContextCompat.getColor(it, R.color.black_263238))
                    }
                } else {
                    context?.also {
                        tvRight.setTextColor(androidx.core.content.ContextCompat.getColor(it, R.color.gray_9))
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The result uses the same "nick" key as the input argument, so the caller reads and
        // writes one name.
        tvRight.setOnClickListener{
            val data = Bundle()
            data.putString("nick", mBinding.etNick.text.toString())
            setFragmentResult(Activity.RESULT_OK, data)
            pop()
        }
    }

    companion object {
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            // The caller tells this result apart from others by request code 10.
            fragment.startForResult(NickNameFragment().apply {
                arguments = bundle
            }, 10)
        }
    }
}

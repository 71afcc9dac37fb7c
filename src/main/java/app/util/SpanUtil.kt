package app.util

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

object SpanUtil {

    /**
     * 给指定字符串设置颜色，返回 SpannableString
     * @param text 原始文案
     * @param color 要设置的颜色值（如 Color.RED）
     */
    fun colorText(text: String, color: Int): SpannableString {
        val spannable = SpannableString(text)
        // EXCLUSIVE_INCLUSIVE only matters if this text is copied into editable text. Then typing
        // at the end keeps the color, and typing at the start does not.
        spannable.setSpan(
            ForegroundColorSpan(color),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannable
    }

    /**
     * 只给文本中的部分内容设置颜色
     * @param text 原始文案
     * @param color 要设置的颜色值（如 Color.RED）
     * @param start 开始索引（闭区间）
     * @param end 结束索引（开区间）
     */
    fun colorTextRange(text: String, color: Int, start: Int, end: Int): SpannableString {
        val spannable = SpannableString(text)
        // Needs 0 <= start <= end <= text.length, or setSpan throws IndexOutOfBoundsException.
        spannable.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannable
    }
}

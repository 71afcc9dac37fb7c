/*
 * Provides static checks for password strength and phone-number shape; missing or too-short input
 * returns false rather than throwing.
 */
package app.util

import android.text.TextUtils
import java.util.regex.Pattern

class StringValidator  {
    companion object{
        /**
         * 是否为有效密码
         *
         * @param password 密码
         * @return 是否为有效密码
         */
        fun isValidPassword(password: String?): Boolean {
            var password = password;
            if (password == null || password.length < 8) {
                return false
            }
            // Counts four character classes, and all four are required. For example, "Abcdefg1"
            // scores 3 and fails, while "Abcdef1!" scores 4 and passes.
            var rate = 0
            // 包含数字
            if (Regex(".*\\d+.*").containsMatchIn(password)){
                rate++
            }
            // 包含小写字母
            if (Regex(".*[a-z]+.*").containsMatchIn(password)){
                rate++
            }
            // 包含大写字母
            if ( Regex(".*[A-Z]+.*").containsMatchIn(password)){
                rate++
            }
            // 包含特殊字符
            if (Pattern.compile("[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t").matcher(
                    password
                ).find()
            ) {
                rate++
            }
            return rate >= 4
        }

        /**
         * 手机号验证
         *
         * @param phone 手机号
         * @return 是否为有效手机号
         */
        fun isValidPhone(phone: String): Boolean {
            if (TextUtils.isEmpty(phone)) {
                return false
            }
            // Requires 11 characters, a leading 1 and a second character outside 0 to 2; for
            // example, "13000000000" passes and "12000000000" fails.
            return phone.length == 11 && phone[1] != '0' && phone[1] != '1' && phone[1] != '2' && phone.startsWith("1")
        }
    }
}

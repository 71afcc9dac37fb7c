package app.util

import java.security.MessageDigest

object Md5Util {
    /**
     * 将输入字符串转换为其 MD5 哈希值的十六进制字符串。
     * MD5 (Message-Digest Algorithm 5) 是一种广泛使用的密码散列函数，产生一个128位的哈希值。
     *
     * @param input 需要进行 MD5 哈希的字符串。
     * @return 输入字符串对应的 32 位十六进制格式的 MD5 哈希值。
     * @throws NoSuchAlgorithmException 如果 Java 环境中不支持 MD5 算法。
     */
    fun md5(input: String): String {
        val messageDigest = MessageDigest.getInstance("MD5")
        // Kotlin's toByteArray encodes as UTF-8.
        val hashBytes = messageDigest.digest(input.toByteArray())
        val hexChars = "0123456789ABCDEF".toCharArray()
        val result = StringBuilder(hashBytes.size * 2)
        for (byte in hashBytes) {
            val v = byte.toInt()
            // shr keeps the sign, so the mask is required: byte -1 (0xFF) yields "FF". The output
            // is 32 uppercase hex characters.
            result.append(hexChars[v shr 4 and 0x0F])
            result.append(hexChars[v and 0x0F])
        }
        return result.toString()
    }
}

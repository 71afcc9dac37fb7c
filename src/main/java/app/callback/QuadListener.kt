/*
 * Callback interface passing payType, status, businessType and position integers together.
 */
package app.callback

/**
 * 四元组信息回调【QuadListener】
 */
interface QuadListener {
    fun onQuad(payType: Int, status: Int, businessType: Int, position: Int)
}

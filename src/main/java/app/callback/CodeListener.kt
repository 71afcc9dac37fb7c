/*
 * Callback interface that receives a single integer code through onCode.
 */
package app.callback

/**
 * 代码监听【CodeListener】
 */
interface CodeListener {
    fun onCode(code: Int)
}

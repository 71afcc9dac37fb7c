/*
 * Callback interface that receives an integer percent value through onProgress.
 */
package app.callback

/**
 * 进度变更监听【ProgressListener】
 */
interface ProgressListener {
    fun onProgress(percent: Int)
}

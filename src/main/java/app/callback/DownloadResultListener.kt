package app.callback

/**
 * 标记接口【DownloadResultListener】
 */
interface DownloadResultListener {
    /** FileDownloadTask reports "true" when the download is written, or the error's message. */
    fun onResult(result: String?)
}

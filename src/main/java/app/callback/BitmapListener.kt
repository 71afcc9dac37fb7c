/*
 * Callback interface that receives a single Bitmap result through onBitmap.
 */
package app.callback

import android.graphics.Bitmap

/**
 * 位图结果回调【BitmapListener】
 */
interface BitmapListener {
    fun onBitmap(bitmap: Bitmap)
}

/*
 * Interface for one boolean outcome; the key-fetch subscribers here call it only with false.
 */
package app.net.callback

interface BooleanCallback {
    fun onResult(result: Boolean)
}

/*
 * Holds mutable animation settings; updateAnimationType only reassigns animationType.
 */
package app.adapter.loadmore

open class ItemAnimationConfig {
    var animationType = 0
    var animationEnabled = false

    var firstOnly = false

    fun updateAnimationType(type: Int) {
        animationType = type
    }
}

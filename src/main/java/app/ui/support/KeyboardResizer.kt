/*
 * Keeps a content view above the soft keyboard by comparing the window's visible frame with the
 * root view height on each layout pass, which GlobalLayoutListener drives. childOfContent and
 * contentParams must be set before adjustContentHeight runs, since both are force-unwrapped. A
 * navigation-bar height is subtracted first, worked out from system resources, a system property
 * and brand-specific settings keys.
 */
package app.ui.support

import android.app.Activity
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.graphics.Rect

class KeyboardResizer(val activity: Activity) {
    var childOfContent: View? = null
    var contentParams: FrameLayout.LayoutParams? = null
    /**
     * Holds the visible height from the last pass; an unchanged height skips all work, and the
     * start value 0 lets the first nonzero height through.
     */
    var lastVisibleHeight = 0

    fun adjustContentHeight() {
        val r = Rect()
        childOfContent!!.getWindowVisibleDisplayFrame(r)
        val visibleHeight = r.bottom - r.top
        if (visibleHeight != lastVisibleHeight) {
            val rootHeight = childOfContent!!.rootView.height
            val heightDifference = rootHeight - visibleHeight
            var hasNavBar = false
            // resourceId is reused: it first holds the resource id, then the bar height in pixels
            // or 50, and is subtracted below; it stays 0 when the resource is missing.
            var resourceId = activity.resources.getIdentifier("navigation_bar_height",
                    "dimen", "android")
            if (resourceId > 0) {
                val id = activity.resources.getIdentifier("config_showNavigationBar", "bool", "android")
                if (id > 0) {
                    hasNavBar = activity.resources.getBoolean(id)
                }
                try {
                    val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                    val m = systemPropertiesClass.getMethod("get", String::class.java)
                    val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
                    // qemu.hw.mainkeys set to 1 forces no bar and 0 forces one; any other value
                    // keeps the resource flag.
                    if ("1" == navBarOverride) {
                        hasNavBar = false
                    } else if ("0" == navBarOverride) {
                        hasNavBar = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (hasNavBar) {
                    // 检查 显示虚拟导航栏时的 设置情况
                    val sdk = Build.VERSION.SDK_INT
                    val brand = Build.BRAND
                    // Picks a Settings.Global key by brand; unknown brands use the same key as
                    // HUAWEI.
                    val navigationStatusEnable: String? = run {
                        when {
                            // 华为 隐藏虚拟按键是 navigationbar_is_min
                            brand.uppercase() == "HUAWEI" -> {
                                "navigationbar_is_min"
                            }
                            // 小米
                            brand.uppercase() == "XIAOMI" -> {
                                "force_fsg_nav_bar"
                            }
                            // VIVO
                            brand.uppercase() == "VIVO" -> {
                                "navigation_gesture_on"
                            }
                            // OPPO
                            brand.uppercase() == "OPPO" -> {
                                "navigation_gesture_on"
                            }
                            else -> {
                                "navigationbar_is_min"
                            }
                        }
                    }

                    // navigation_gesture_on 1 无导航栏，0 有导航栏

                    val systemNavigation = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == WindowManager.LayoutParams.FLAG_FULLSCREEN

                    // The bar counts only if that setting reads 0, which is also the default when
                    // it is unset, and the window isn't fullscreen.
                    hasNavBar = Settings.Global.getInt(activity.contentResolver, navigationStatusEnable, 0) == 0 && !systemNavigation
                }
                // With no bar, a fixed 50 pixels is subtracted instead of the bar height.
                resourceId = if (hasNavBar) activity.resources.getDimensionPixelSize(resourceId) else 50
            }
            val usableHeightSansKeyboard = rootHeight - resourceId
            val realDifference = heightDifference - resourceId
            // Example: root 2000 and bar 100 give usable 1900; visible 1100 gives a difference of
            // 900 and a real difference of 800, which is over 475, so the height becomes 1100.
            if (realDifference > usableHeightSansKeyboard / 4) {
                // keyboard probably just became visible
                contentParams!!.height = usableHeightSansKeyboard - realDifference
            } else {
                // keyboard probably just became hidden
                contentParams!!.height = usableHeightSansKeyboard
            }
            // The height is stored only after the relayout request, so an identical later frame is
            // skipped.
            childOfContent!!.requestLayout()
            lastVisibleHeight = visibleHeight
        }
    }

    companion object Factory {
        fun create(activity: Activity): KeyboardResizer {
            return KeyboardResizer(activity)
        }
    }
}

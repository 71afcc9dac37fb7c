/*
 * Holds one mutable nullable Int counter that starts at zero rather than null.
 */
package app.model

/**
 * 计数器类【WxPayResultEvent】
 */
class WxPayResultEvent {
    var count: Int? = 0
}

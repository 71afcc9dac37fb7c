/*
 * Holds one mutable nullable String value, null until a caller sets it.
 */
package app.model

/**
 * 字符串持有者封装【PayResultEvent】
 */
class PayResultEvent {
    var value: String? = null
}

/*
 * Key/value string pair with a checked flag, false at first, which KVTypeDialog sets on selection.
 */
package com.telrolio.glcxw.localbean

class KVBean(key: String, value: String) {
    //key
    var key = ""
    //value
    var value = ""
    //是否选中
    var checked = false

    init {
        this.key = key
        this.value = value
    }
}

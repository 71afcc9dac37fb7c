/*
 * Mutable record of an integer pic plus url, desc and price strings.
 */
package com.telrolio.glcxw.localbean

class HotBean {
    var pic = 0
    var url = ""
    var desc = ""
    var price = ""
}

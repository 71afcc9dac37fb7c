package com.telrolio.glcxw.localbean

/** A station-or-line search row with its fold state. */
class BusSiteOrLineBean {
    var isFold: Boolean = false
}

/*
 * Data class wrapping one integer status, with generated equals, hashCode and copy.
 */
package com.telrolio.glcxw.base.respmodels

data class QuickPayBean(
    var status: Int)

/*
 * Holds a pass flag, untyped data starting as null, and response text.
 */
package com.telrolio.glcxw.base.respmodels

class ResetPwdBean {
    var IsPass = false
    var Data: Any? = null
    var ResponseContent = ""
}

/*
 * Holds a register flag and notice text, starting as false and empty.
 */
package com.telrolio.glcxw.base.respmodels

class RegisterBean {
    var RegisterFlag = false
    var Notice = ""
}

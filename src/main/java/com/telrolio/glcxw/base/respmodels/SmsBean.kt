/*
 * Holds a send flag and notice text, starting as false and empty.
 */
package com.telrolio.glcxw.base.respmodels

class SmsBean {
    var SendFlag = false
    var Notice = ""
}

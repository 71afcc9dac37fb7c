/*
 * Agreement model: type defaults to 1, rich content to an empty string.
 */
package com.telrolio.glcxw.base.respmodels

/**
 * 协议
 */
class AgreementBean {
    var TreatyType = 1
    var TreatyRichContent = ""
}

/*
 * Holds one banner's url string, which stays empty until assigned.
 */
package com.telrolio.glcxw.localbean

class HomeBannerBean {
    var url = ""
}

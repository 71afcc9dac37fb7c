package com.telrolio.glcxw.localbean

import com.telrolio.glcxw.base.respmodels.SiteOrLineBean

/** A station-or-line search row (a line with its directions, or a station with its lines) with its fold state. */
class BusSiteOrLineBean(val line: SiteOrLineBean.LineDateBean? = null, val site: SiteOrLineBean.SiteDataBean? = null) {
    var isFold: Boolean = false
}

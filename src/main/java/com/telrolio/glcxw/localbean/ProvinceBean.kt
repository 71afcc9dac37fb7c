package com.telrolio.glcxw.localbean

/** A province offered by the city picker of the customized-bus screens. */
class ProvinceBean(var provinceName: String?, var provinceId: String?) {
    override fun toString(): String = provinceName ?: ""
}

package com.telrolio.glcxw.base.respmodels

/**
 * 业务类型
 * @property type 类型
 * @property desc 描述
 */
data class BusinessTypeBean(
    var type : Int,
    var desc : String
)

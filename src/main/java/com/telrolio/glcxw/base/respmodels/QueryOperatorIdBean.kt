/*
 * Data class pairing a connector id with operator id, station id and status.
 */
package com.telrolio.glcxw.base.respmodels

data class QueryOperatorIdBean(
    var connectorId: String,
    var operatorId: String,
    var stationId: String,
    var status: Int
)

/*
 * Immutable value whose equality covers the coordinates plus park name and address.
 */
package com.telrolio.glcxw.localbean

data class NavigationBean(val longitude: Double, val latitude: Double, val parkName: String, val parkAddress: String)

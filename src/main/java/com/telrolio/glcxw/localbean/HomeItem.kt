/*
 * Immutable pair of an integer res value and a text string.
 */
package com.telrolio.glcxw.localbean

class HomeItem(val res: Int, val text: String)

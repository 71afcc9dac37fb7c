package com.telrolio.glcxw.localbean

/** Title of one pager tab. */
class TabItemModel(var tabTitle: String?)

package com.telrolio.glcxw.localbean

import java.io.Serializable

/** One category row of the message centre: latest title/detail/time and the unread count. */
class MessageAllBean : Serializable {
    var title: String? = null
    var detail: String? = null
    var time: String? = null
    var readCount: Int = 0
    var messageAllType: String? = null
}

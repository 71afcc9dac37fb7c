package com.telrolio.glcxw.localbean

import com.telrolio.glcxw.base.respmodels.CollectionInfoBean

/** A favourite as listed: the server entry, its position in its group (0 first, 1 middle, 2 last, 3 only) and the edit mark. */
class MyCollectionBean {
    lateinit var collectInfoBean: CollectionInfoBean.CollectInfoBean
    var type: Int = 0
    var isEdit: Boolean = false
}

/*
 * Callback interface that receives one AMapLocation through its onLocation method.
 */
package app.callback

import com.amap.api.location.AMapLocation

/**
 * 定位监听【LocationListener】
 */
interface LocationListener {
    fun onLocation(location: AMapLocation)
}

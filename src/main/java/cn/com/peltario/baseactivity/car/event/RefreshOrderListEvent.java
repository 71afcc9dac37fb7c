/*
 * Event that asks the order list to refresh; the fragment reads "Refresh", "position" and
 * "order_status" from its bundle.
 */
package cn.com.peltario.baseactivity.car.event;

import android.os.Bundle;

public class RefreshOrderListEvent {

    public Bundle bundle;

    public RefreshOrderListEvent(){}
    public RefreshOrderListEvent(Bundle bundle) {
        this.bundle = bundle;
    }
}

/*
 * Wraps a list of charging stations in one Serializable object. The constructor and setter store
 * the passed list reference itself, so later changes to that list show through getMapSiteList.
 */
package cn.com.peltario.recharge.bean;

import java.io.Serializable;
import java.util.List;

public class LoadChargeSiteEntry implements Serializable{
    private List<ChargeSiteItemBean> mapSiteList;

    public LoadChargeSiteEntry(List<ChargeSiteItemBean> mapSiteList) {
        this.mapSiteList = mapSiteList;
    }

    public List<ChargeSiteItemBean> getMapSiteList() {
        return mapSiteList;
    }

    public void setMapSiteList(List<ChargeSiteItemBean> mapSiteList) {
        this.mapSiteList = mapSiteList;
    }
}

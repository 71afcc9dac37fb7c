package cn.com.peltario.baseactivity.transit;

import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.network.constant.ZSGJContant;
import com.ugiant.okhttp.OkRequestParams;

/**
 * Posts a search box's text to SEARCH_LINE_STATION one request at a time (QueryBusActivity,
 * PalmMainSearchActivity): while a request is in flight only the latest text is kept, and it is
 * posted once that request returns, so an older reply never replaces a newer one.
 */
class LineStationSearch {

    private final BaseController controller;
    private boolean searching;
    private String nextKey;

    LineStationSearch(BaseController controller) {
        this.controller = controller;
    }

    void search(String key) {
        if (searching) {
            nextKey = key;
            return;
        }
        searching = true;
        nextKey = null;
        OkRequestParams params = new OkRequestParams();
        params.put("keyWord", key);
        controller.doPostRequest(ZSGJContant.SEARCH_LINE_STATION, params);
    }

    /** Ends the current request; posts the newer text if any and returns true in that case. */
    boolean sendNextKey() {
        searching = false;
        if (nextKey == null) {
            return false;
        }
        search(nextKey);
        return true;
    }
}

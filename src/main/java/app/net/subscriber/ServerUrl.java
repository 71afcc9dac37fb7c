/*
 * Names each backend, web-page and payment base address the app can target, mostly in production
 * and development pairs, with each constant carrying its address string.
 */
package app.net.subscriber;

public enum ServerUrl {

    PRODUCT("https://api.service.example/"),
    DEV_OUTER("https://devapi.service.example/"),
    PRODUCT_JAVA("http://api.service.example/"),
    DEV_OUTER_JAVA("http://app-dev.service.example:20080/"),
    H5_PRO_URL("https://h5.service.example/"),
    H5_DEV_URL("http://203.0.113.10:8165/"),
    TICKET_H5_PRO_URL("https://pcticket.travel.example/travel/index.html"),
    TICKET_H5_DEV_URL("http://app-dev.service.example:20080/travel/index.html"),
    TICKET_ORDER_LIST_H5_PRO_URL("https://pcticket.travel.example/travel/APP/travel/order_list.html"),
    TICKET_ORDER_LIST_H5_DEV_URL("http://app-dev.service.example:20080/travel/APP/travel/order_list.html"),
    TICKET_JUMP_H5_PRO_URL("https://pcticket.travel.example/travel/APP/travel/order_info.html"),
    TICKET_JUMP_H5_DEV_URL("http://app-dev.service.example:20080/travel/APP/travel/order_info.html"),
    PAY_PRO_URL("https://pcticket.travel.example/"),
    PAY_DEV_URL("http://pc.ticket.travel.example/");
    /**
     * Public and not final, so any caller can reassign an entry's address, and the change holds
     * for the rest of the process.
     */
    public String url;

    ServerUrl(String url) {
        this.url = url;
    }

}

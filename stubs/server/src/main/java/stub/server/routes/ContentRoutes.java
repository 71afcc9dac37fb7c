// Message-routing endpoints of the gateway stand-in: the parking-card detail a "18" push asks for
// (OrderMessageHandler.fetchOrder). Parking cards are sold by the parking pages (H5); they are kept in
// Store.data "parkCards" (maps with the fields OrderListResponse.RecordsBean reads, plus memberId).
package stub.server.routes;

import java.util.List;
import java.util.Map;
import stub.server.Gateway;
import stub.server.Reply;
import stub.server.Routes;

public final class ContentRoutes implements Routes {

    @Override
    public void register(Gateway g) {
        g.on("/app/parkCardDetail", r -> {
            Object cards = g.store.data.get("parkCards");
            if (cards instanceof List) {
                for (Object o : (List<?>) cards) {
                    Map<?, ?> c = (Map<?, ?>) o;
                    if (String.valueOf(c.get("orderNo")).equals(r.param("orderNo"))) return Reply.java(c);
                }
            }
            return Reply.javaFail(1, "订单不存在");
        });
    }
}

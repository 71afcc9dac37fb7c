// The "my" pages' endpoints of the gateway stand-in: customer-service requests (ServiceFragment's list,
// ComplaintFragment's submit and its type choice).
package stub.server.routes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import stub.server.Gateway;
import stub.server.Reply;
import stub.server.Routes;
import stub.server.Store;

public final class MyRoutes implements Routes {
    private static final List<String> SERVICE_TYPES = List.of("投诉", "建议", "咨询");

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> requests(Store s, Store.Member m) {
        return (List<Map<String, Object>>) s.data.computeIfAbsent("my.cusServer." + m.id,
                k -> java.util.Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    @Override
    public void register(Gateway g) {
        Store s = g.store;

        g.on("BasicData/GetCusServerType", req -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = 0; i < SERVICE_TYPES.size(); i++) {
                items.add(Reply.map("itemName", SERVICE_TYPES.get(i), "itemValue", String.valueOf(i + 1)));
            }
            return Reply.ok(Reply.map("dictionaryInfo", items));
        });

        // A member's requests, newest first; an answer appears once the service desk has replied (none yet).
        g.on("Server/GetCusServerInfo", req -> {
            Store.Member m = KotlinAccountRoutes.member(s, req);
            if (m == null) return Reply.fail(401, "请重新登录");
            List<Map<String, Object>> list = new ArrayList<>(requests(s, m));
            java.util.Collections.reverse(list);
            return Reply.ok(list);
        });

        g.on("Server/InsertCusServer", req -> {
            Store.Member m = KotlinAccountRoutes.member(s, req);
            if (m == null) return Reply.fail(401, "请重新登录");
            String content = req.param("Content");
            String type = req.param("Type");
            if (content == null || content.trim().isEmpty()) return Reply.fail(400, "请输入内容");
            if (type == null || !SERVICE_TYPES.contains(type)) return Reply.fail(400, "请选择类型");
            requests(s, m).add(Reply.map("customerServerTypeName", type, "ask", content.trim(),
                    "askTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "answer", ""));
            return Reply.ok(Reply.map("Id", s.nextId()));
        });
    }
}

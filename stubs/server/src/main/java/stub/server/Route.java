// One endpoint of the gateway stand-in: answers a request with an object (written as JSON by Gson) or a String (sent as is).
package stub.server;

public interface Route {
    Object handle(Req req) throws Exception;
}

// A group of endpoints: stub.server.routes.<Name>Routes registers its routes on the gateway stand-in.
package stub.server;

public interface Routes {
    void register(Gateway g);
}

package cn.com.peltario.baseactivity.transit.util;

/** EventBus payload of a pushed live-bus message (the JSON text BusInformationActivity parses). */
public class EventMessage {
    private final String message;

    public EventMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

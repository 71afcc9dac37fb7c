package app.sync;

public final class HeaderWriter extends MessageSchema {
    /**
     * Writes a two-slot object: id in slot 1, action in slot 0.
     */
    public static int writeHeader(MessageWriter writer, byte action, int id) {
        // Both slots must be written before finish(), whose result is returned.
        writer.writeTag(2);
        writer.writeInt(1, id);
        writer.writeByte(0, action);
        return writer.finish();
    }
}

/*
 * Serializes one record. The writer is told to expect thirteen slots, each value is written with
 * its slot number, and finish()'s result is returned.
 */
package app.sync;

public final class RecordWriter extends MessageSchema {
    /**
     * Writes a thirteen-slot record object.
     */
    public static int writeRecord(MessageWriter writer, byte action, int id, int sourceId, byte status,
                           int kind, int dataSize, int dataStart, int index, long start, int materialId, int capactiy, int endIndex, int length) {
        writer.writeTag(13);
        // Values go in by size: the long first, then the ints, then the two bytes, with slot
        // numbers out of order.
        writer.writeLong(8, start);
        writer.writeInt(12, length);
        writer.writeInt(11, endIndex);
        writer.writeInt(10, capactiy);
        writer.writeInt(9, materialId);
        writer.writeInt(7, index);
        writer.writeInt(6, dataStart);
        writer.writeInt(5, dataSize);
        writer.writeInt(4, kind);
        writer.writeInt(2, sourceId);
        writer.writeInt(1, id);
        writer.writeByte(3, status);
        writer.writeByte(0, action);
        return writer.finish();
    }
}

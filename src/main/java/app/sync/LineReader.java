/*
 * Reads US-ASCII lines from a stream through an 8192-byte buffer; position marks the next unread
 * byte and bufferLimit the end of valid data. readLine scans the buffer for a newline. When a line
 * spans refills, it gathers the pieces in a growing byte stream, and a '\r' just before the '\n'
 * is dropped. readLine and close both lock on the stream, and close nulls the buffer to mark the
 * reader closed.
 */
package app.sync;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {

    public static final Charset USASCII = Charset.forName("US-ASCII");

    public final Charset charset;
    public final InputStream stream;
    public byte[] buffer;
    public int bufferLimit;
    public int position;

    public LineReader(InputStream inputStream, Charset charset) {
        if (inputStream == null || charset == null) {
            throw new NullPointerException();
        }
        if (!charset.equals(USASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = inputStream;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    /**
     * At end of stream this throws EOFException instead of returning -1, so readLine never returns
     * null.
     */
    public final void fillBuffer() throws IOException {
        int result = stream.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        position = 0;
        bufferLimit  = result;
    }

    public final String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }

            if (position >= bufferLimit) {
                fillBuffer();
            }

            for (int i = position; i != bufferLimit; ++i) {
                if (buffer[i] == '\n') {
                    // Example: with "ab\r\n" at position 0, the '\n' is at 3 and byte 2 is '\r',
                    // so the line is "ab" and position becomes 4.
                    int length = (i != position && buffer[i-1] == '\r') ? (i - 1) : i;  //行尾的'\r'不计入该行
                    String res = new String(buffer, position, length - position, charset.name());
                    position = i + 1;
                    return res;
                }
            }

            final ByteArrayOutputStream out = new ByteArrayOutputStream(
                    (bufferLimit - position) + 80) {
                @Override
                public String toString() {
                    // This strip covers a '\r' left at the end of one buffer when the '\n' opens
                    // the next, because nothing more is written in that case.
                    int length = (count > 0 && buf[count - 1] == '\r') ? (count - 1) : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            loop:
            while (true) {
                out.write(buffer, position, bufferLimit - position);
                // On success fillBuffer resets position and bufferLimit. At end of stream it
                // throws, and the bytes gathered in out are not returned.
                bufferLimit = -1;  //标记缓冲区已读完

                fillBuffer();

                for (int i = position; i != bufferLimit; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != position) {
                            out.write(buffer, position, i - position);
                        }
                        position = i + 1;
                        break loop;
                    }
                }
            }

            return out.toString();
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }
}

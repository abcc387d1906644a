/*
 * Gives callers direct access to the ByteArrayOutputStream's internal array and lets them copy
 * bytes straight from a ByteBuffer into it. writeBuffer drains everything remaining in the source
 * buffer through writeFromBuffer.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferOutputStream extends ByteArrayOutputStream {

    public ByteBufferOutputStream() {
    }

    public ByteBufferOutputStream(int size) {
        super(size);
    }

    public int getCapacity() {
        return buf.length;
    }

    /**
     * Only an array of exactly the current length is accepted, so count stays within bounds. A
     * null array or a length mismatch returns false and leaves the buffer unchanged.
     */
    public boolean replaceBuffer(byte[] buffer) {
        if (buffer == null || buffer.length != buf.length)
            return false;
        buf = buffer;
        return true;
    }

    public byte[] getBuffer() {
        return buf;
    }

    public void writeFromBuffer(ByteBuffer buffer, int size) throws IOException {
        // When the free space fits size, bytes are copied in place. Otherwise they pass through a
        // temporary array and the inherited write, which grows buf.
        if (buf.length - count >= size) {
            buffer.get(buf, count, size);
            count += size;
        } else {
            byte[] bytes = new byte[size];
            buffer.get(bytes);
            write(bytes);
        }
    }

    public void writeBuffer(ByteBuffer buffer) throws IOException {
        writeFromBuffer(buffer, buffer.remaining());
    }
}

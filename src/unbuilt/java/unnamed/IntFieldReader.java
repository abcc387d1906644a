/*
 * Reads from source into a 4-byte buffer at an offset derived from headers and global, and stores
 * readAt's result in size.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 4个字节
 */
public class IntFieldReader extends FileStorage.Header {

    public IntFieldReader(RandomAccessSource source, FileStorage.Storage headers,  int global) throws IOException {
        ByteBuffer field = ByteBuffer.allocate(4);
        field.order(headers.closed ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Offset example: bytesWritten 100, global 2 and retries 16 give 100 + 32 + 28 = 160.
        this.size = source.readAt(field, headers.bytesWritten + global * headers.retries + 28L);
    }


}

/*
 * Contract for a file writer that can seek, write a byte range, flush and sync, set its length,
 * and close.
 */
package unnamed;

import java.io.IOException;

public interface SeekableFileWriter {
  void seek(long pos) throws IOException, IllegalAccessException;

  void write(byte[] buf, int off, int len) throws IOException;

  void flushAndSync() throws IOException;

  void close() throws IOException;

  void setLength(long newLength) throws IOException, IllegalAccessException;
}

/*
 * Describes a storage object that opens header, segment and buffer objects, each of which exposes
 * public mutable fields. Storage's three abstract open methods are the only behaviour declared.
 * Segment, Buffer and Header hold only constants and fields, so any logic lives in the subclasses
 * that implement the open methods.
 */
package unnamed;

import java.io.IOException;

public interface FileStorage {
    abstract class Storage {
        public static final int LEVEL_ONE = 1;
        public static final int LEVEL_TWO = 2;
        /**
         * The default level is the same value as LEVEL_TWO, which is 2.
         */
        public static final int LEVEL_DEFAULT = LEVEL_TWO;
        public int priority;
        public int version;
        public int flags;
        public long bytesWritten;
        public long bytesRead;
        public boolean closed;
        public int retries;
        public int timeout;

        public abstract Header openHeader(int flags) throws IOException;

        public abstract Segment openSegment(long start, int flags) throws IOException;

        public abstract Buffer openBuffer(long bufSize) throws IOException;
    }

    abstract class Segment {
        public static final int MODE_NONE = 0;
        public static final int MODE_FIRST = 1;
        /**
         * MODE_FIRST is 1 and MODE_LAST is 5; the values 2 to 4 get no names here.
         */
        public static final int MODE_LAST = 5;
        public long start;
        public long length;

    }

    abstract class Buffer {
        public static final int FLAG_FIRST = 1;
        public static final int FLAG_SECOND = 2;
        public long position;
        public long offset;
        public long limit;
        public long capacity;
    }

    abstract class Header {
        public long size;
    }
}

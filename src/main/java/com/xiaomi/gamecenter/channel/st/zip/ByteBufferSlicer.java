package com.xiaomi.gamecenter.channel.st.zip;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// Little-endian, array-backed views into a zip buffer.
public abstract class ByteBufferSlicer extends ZipEocdReader {

    // the bytes [start, end) of the source; the source keeps its position and limit
    public static ByteBuffer slice(ByteBuffer source, int start, int end) {
        // start and end are absolute indexes into the source, whatever its current position.
        int position = source.position();
        int limit = source.limit();
        ((Buffer) source).position(0);
        ((Buffer) source).limit(end);
        ((Buffer) source).position(start);
        // The view shares the source's content, so writes through either one show in both.
        ByteBuffer result = source.slice();
        // Zip fields are little-endian, and a slice does not inherit the source's byte order.
        result.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) source).limit(limit);
        ((Buffer) source).position(position);
        return result;
    }

    // the next size bytes of the source, which moves past them
    public static ByteBuffer slice(ByteBuffer source, int size) {
        int limit = source.limit();
        int position = source.position();
        ((Buffer) source).limit(position + size);
        ByteBuffer result = source.slice();
        result.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) source).limit(limit);
        ((Buffer) source).position(position + size);
        return result;
    }
}

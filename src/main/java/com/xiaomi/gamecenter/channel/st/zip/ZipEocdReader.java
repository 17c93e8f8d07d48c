package com.xiaomi.gamecenter.channel.st.zip;

import com.xiaomi.gamecenter.channel.apksig.EocdLocation;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2;
import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975;

public abstract class ZipEocdReader {

    public static int readUnsignedShort(ByteBuffer buffer, int position) {
        return buffer.getShort(position) & 0xffff;
    }

    public static long getCentralDirOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        int pos = buffer.position();
        return readUnsignedInt(buffer, pos + 16);
    }

    public static EocdLocation readEndRecord(RandomAccessFile apk) throws IOException {
        EocdLocation location = null;
        // First search for minimal eocd at the end.
        long length = apk.length();

        if (length < 22) {
            // The end of central directory does not fit in the file.
            return null;
        }
        location = searchEndRecord(apk, 0);

        // If that failed, search with the maximal comment size.
        if (location == null) {
            location = searchEndRecord(apk, 65535);
        }
        return location;
    }

    private static EocdLocation searchEndRecord(RandomAccessFile apk, int maxCommentSize) throws IOException {
        // The comment length is stored as uint16.
        if ((maxCommentSize < 0) || (maxCommentSize > 65535)) {
            throw new IllegalArgumentException(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 254)
                    + maxCommentSize);
        }
        long fileLength = apk.length();
        if (fileLength < 22) {
            // The end of central directory does not fit in the file.
            return null;
        }

        // Load the tail of the file: the minimal EOCD plus up to maxCommentSize bytes of comment.
        ByteBuffer buf = ByteBuffer.allocate((int) Math.min(maxCommentSize, fileLength - 22) + 22);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        long bufStartOnZip = fileLength - buf.capacity();
        apk.seek(bufStartOnZip);
        apk.readFully(buf.array(), buf.arrayOffset(), buf.capacity());
        // Use offset relative to the start of the internal buffer.
        int relativeEocdOffset = findEocdOffset(buf);

        if (relativeEocdOffset == -1) {
            // EOCD was not found.
            return null;
        }

        ((Buffer) buf).position(relativeEocdOffset);
        ByteBuffer slice = buf.slice();
        slice.order(ByteOrder.LITTLE_ENDIAN);

        return EocdLocation.create(slice, bufStartOnZip + relativeEocdOffset);
    }

    public static void setCentralDirOffset(ByteBuffer eocd, long offset) {
        checkLittleEndian(eocd);
        int pos = eocd.position();
        int offsetOfCentralDirOffset = pos + 16;
        if ((offset < 0) || (offset > 0xffffffffL)) {
            throw new IllegalArgumentException(u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2.襵聰聰矘襵欚聰襵(new byte[]{}, 192) + offset);
        }
        eocd.putInt(offsetOfCentralDirOffset, (int) offset);
    }

    public static final boolean isZip64LocatorAt(RandomAccessFile apk, long eocdOffset) throws IOException {
        // The ZIP64 end of central directory locator is 20 bytes long and precedes the EOCD.
        final long locatorOffset = eocdOffset - 20;
        if (locatorOffset < 0)
            return false;
        apk.seek(locatorOffset);
        int magic = apk.readInt();
        // Big-endian read of the locator signature "PK\6\7".
        return magic == 1347094023;
    }

    public static long getCentralDirSize(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        int pos = eocd.position();
        return readUnsignedInt(eocd, pos + 12);
    }

    private static long readUnsignedInt(ByteBuffer buffer, int position) {
        return buffer.getInt(position) & 0xffffffffL;
    }

    private static int findEocdOffset(ByteBuffer eocdBuf) {
        checkLittleEndian(eocdBuf);

        int capacity = eocdBuf.capacity();
        if (capacity < 22) {
            // Buffer is too small to contain the EOCD.
            return -1;
        }

        int start = capacity - 22;
        // Never look for an EOCD when the comment is larger than the EOCD max
        // limit in zip spec.
        int end = Math.max(0,
                start - 65535);

        for (int i = 0; i <= (start - end); ++i) {
            // The EOCD signature must be followed by a comment length matching the bytes after the record.
            if ((eocdBuf.getInt(start - i) == 101010256)
                    && (readUnsignedShort(eocdBuf, start - i + 20) == i)) {
                return start - i;
            }
        }
        return -1;
    }

    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 73));
        }
    }

}

/*
 * Computes a hex digest of an APK as it would read if the channel pair were removed from its APK
 * signing block. computeDigest checks the EOCD, the central directory bounds and the signing
 * block's footer and sizes, then hands the block to parseIdValuePairs. The remaining pairs go to
 * buildSigningBlock, and the file is streamed into a MessageDigest with the rebuilt block swapped
 * in and the EOCD's central directory offset shifted to match. A missing file or a block with no
 * channel pair yields null.
 */
package com.xiaomi.gamecenter.channel.apksig;

import com.xiaomi.gamecenter.channel.st.st.HexEncoder;
import com.xiaomi.gamecenter.channel.st.zip.ByteBufferSlicer;
import com.xiaomi.gamecenter.channel.st.zip.ZipEocdLocator;
import com.xiaomi.gamecenter.channel.st.zip.ZipEocdReader;
import com.xiaomi.gamecenter.channel.st.zip.ZipFormatException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import app.apk.util.reader.ApkChannelUtil;
import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.EmptyStub;

/**
 * Holds one signing block's buffer and offset together with the central directory offset, the EOCD
 * offset and the EOCD buffer; the static methods below do not read these fields.
 */
public class ApkSigningBlockInfo {
    private final ByteBuffer sigBlockBuffer;
    private final long sigBlockOffset;
    private final long cdOffset;
    private final long eocdOffset;
    private final ByteBuffer eocdBuffer;

    public ApkSigningBlockInfo(ByteBuffer sigBlockBuffer, long sigBlockOffset, long cdOffset, long eocdOffset, ByteBuffer eocdBuffer) {
        this.sigBlockBuffer = sigBlockBuffer;
        this.sigBlockOffset = sigBlockOffset;
        this.cdOffset = cdOffset;
        this.eocdOffset = eocdOffset;
        this.eocdBuffer = eocdBuffer;
    }


    /**
     * digestAlgorithm is any name MessageDigest.getInstance accepts, such as SHA-256; an unknown
     * name throws NoSuchAlgorithmException, but only after the whole file has been parsed and the
     * sections read into memory.
     */
    public static String computeDigest(String apkPath, String digestAlgorithm) throws ZipFormatException, IOException, NoSuchAlgorithmException {
        File file = new File(apkPath);
        // A missing file returns null, the same result as an APK whose signing block has no
        // channel pair.
        if (!file.exists()) {
            return null;
        }
        RandomAccessFile apkFile = new RandomAccessFile(file, StringDecoder.expectedKey(new byte[]{}, 11));
        try {
            EocdLocation eocd = ZipEocdLocator.locate(apkFile);
            ByteBuffer eocdBuffer = (ByteBuffer) eocd.getValue();
            long eocdOffset = ((Long) eocd.getOffset()).longValue();
            // ZIP64 archives are rejected, because every offset below comes from the 32-bit EOCD
            // fields.
            if (ZipEocdReader.isZip64LocatorAt(apkFile, eocdOffset)) {
                throw new ZipFormatException(EmptyStub.timer(new byte[]{}, 206));
            }
            long centralDirOffset = ZipEocdReader.getCentralDirOffset(eocdBuffer);
            if (centralDirOffset > eocdOffset) {
                throw new ZipFormatException(new StringBuilder(StringDecoder.expectedKey(new byte[]{}, 153)).append(centralDirOffset).append(StringDecoder.expectedKey(new byte[]{}, 142)).append(eocdOffset).toString());
            }
            // The central directory must end exactly where the EOCD starts, so the file splits
            // cleanly into entries, signing block, central directory and EOCD.
            if (ZipEocdReader.getCentralDirSize(eocdBuffer) + centralDirOffset != eocdOffset) {
                throw new ZipFormatException(EmptyStub.timer(new byte[]{}, 241));
            }
            // 32 bytes is the smallest possible block: the 8-byte leading size plus the 24-byte
            // footer.
            if (centralDirOffset < 32) {
                StringBuilder sb = new StringBuilder();
                sb.append(EmptyStub.timer(new byte[]{}, 6)).append(centralDirOffset);
                throw new ZipFormatException(sb.toString());
            }
            // The footer sits just before the central directory: bytes 0 to 7 hold the block size
            // and bytes 8 to 23 hold the two magic halves.
            ByteBuffer footer = ByteBuffer.allocate(24);
            ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
            footer.order(byteOrder);
            apkFile.seek(centralDirOffset - footer.capacity());
            apkFile.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
            // APK signing block magic
            if (footer.getLong(8) != ApkChannelUtil.BLOCK_MAGIC_LO || footer.getLong(16) != ApkChannelUtil.BLOCK_MAGIC_HI) {
                throw new ZipFormatException(StringDecoder.expectedKey(new byte[]{}, 149));
            }
            long blockSize = footer.getLong(0);
            // The upper bound 2147483639 keeps 8 + blockSize at or below Integer.MAX_VALUE, so the
            // int cast below cannot overflow.
            if (blockSize < footer.capacity() || blockSize > 2147483639) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(EmptyStub.timer(new byte[]{}, 80)).append(blockSize);
                throw new ZipFormatException(sb2.toString());
            }
            // The stored size excludes its own 8-byte leading field; for example, blockSize 4088
            // gives a 4096-byte block that starts 4096 bytes before the central directory.
            int totalSize = (int) (8 + blockSize);
            long blockOffset = centralDirOffset - totalSize;
            if (blockOffset < 0) {
                throw new ZipFormatException(new StringBuilder(StringDecoder.expectedKey(new byte[]{}, 205)).append(blockOffset).toString());
            }
            ByteBuffer signingBlock = ByteBuffer.allocate(totalSize);
            signingBlock.order(byteOrder);
            apkFile.seek(blockOffset);
            apkFile.readFully(signingBlock.array(), signingBlock.arrayOffset(), signingBlock.capacity());
            long headerSize = signingBlock.getLong(0);
            // The leading and trailing copies of the size must agree, or the block is malformed.
            if (headerSize != blockSize) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(EmptyStub.timer(new byte[]{}, 22)).append(headerSize).append(StringDecoder.expectedKey(new byte[]{}, 115)).append(blockSize);
                throw new ZipFormatException(sb3.toString());
            }
            EocdLocation signingBlockSection = EocdLocation.of(signingBlock, Long.valueOf(blockOffset));
            // The central directory runs from its offset up to the EOCD, and the entries section
            // runs from byte 0 up to the signing block; both are read fully into memory.
            EocdLocation centralDirSection = EocdLocation.of(readBytesAt(apkFile, centralDirOffset, (int) (eocdOffset - centralDirOffset)), Long.valueOf(centralDirOffset));
            EocdLocation entriesSection = EocdLocation.of(readBytesAt(apkFile, 0L, (int) ((Long) signingBlockSection.getOffset()).longValue()), 0L);
            TrailerSigner sections = new TrailerSigner();
            sections.entries = entriesSection;
            sections.signingBlock = signingBlockSection;
            sections.centralDir = centralDirSection;
            sections.endRecord = eocd;
            Map<Integer, ByteBuffer> idValuePairs = parseIdValuePairs((ByteBuffer) signingBlockSection.getValue());
            // A block lacking the pair with ID -262969152 is rejected as a format error.
            if (!idValuePairs.containsKey(-262969152)) {
                throw new ZipFormatException(StringDecoder.expectedKey(new byte[]{}, 203));
            }
            // With no channel pair there is nothing to strip, so no digest is computed.
            if (!idValuePairs.containsKey(ApkChannelUtil.CHANNEL_ID)) {
                return null;
            }
            // The remaining pairs keep their original order because the map is a LinkedHashMap.
            idValuePairs.remove(ApkChannelUtil.CHANNEL_ID);
            ByteBuffer rebuiltBlock = buildSigningBlock(idValuePairs);
            byte[] rebuiltBytes = rebuiltBlock.array();
            int entriesSize = ((ByteBuffer) sections.entries.getValue()).remaining();
            long signingBlockSize = ((ByteBuffer) sections.signingBlock.getValue()).remaining();
            long centralDirStart = ((Long) sections.centralDir.getOffset()).longValue();
            // Byte 16 of the ZIP EOCD record holds the 4-byte central directory offset.
            int cdOffsetFieldPosition = ((int) ((Long) sections.endRecord.getOffset()).longValue()) + 16;
            RandomAccessFile digestFile = new RandomAccessFile(apkPath, StringDecoder.expectedKey(new byte[]{}, 215));
            try {
                byte[] readBuffer = new byte[8192];
                long length = digestFile.length();
                MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);
                // position tracks offsets in the original file, not the number of bytes digested.
                int position = 0;
                boolean blockReached = false;
                boolean cdOffsetReached = false;
                boolean cdOffsetWritten = false;
                boolean blockReplaced = false;
                // Digest the file with the signing block swapped for the rebuilt one
                // and the central directory offset in the EOCD adjusted to match.
                while (true) {
                    long currentPosition = position;
                    if (currentPosition >= length) {
                        break;
                    }
                    // Once the entries are digested, the rebuilt block replaces the original one:
                    // the file pointer jumps to the central directory, and position skips past the
                    // old block's size.
                    if (blockReached && !blockReplaced) {
                        digest.update(rebuiltBytes);
                        digestFile.seek(centralDirStart);
                        blockReplaced = true;
                        position = (int) (currentPosition + signingBlockSize);
                    }
                    if (cdOffsetReached && !cdOffsetWritten) {
                        // The central directory moves back by the number of bytes the block
                        // shrank; for example, central directory at 100000, old block 4096 and
                        // rebuilt block 4000 give 99904. This value is digested little-endian in
                        // place of the 4 stored bytes, which are skipped.
                        int adjustedOffset = (int) (((Long) sections.centralDir.getOffset()).longValue() - (signingBlockSize - rebuiltBlock.remaining()));
                        digest.update(new byte[]{(byte) adjustedOffset, (byte) (adjustedOffset >> 8), (byte) (adjustedOffset >> 16), (byte) (adjustedOffset >>> 24)});
                        digestFile.skipBytes(4);
                        position += 4;
                        cdOffsetWritten = true;
                    }
                    int chunkLength;
                    // A chunk is cut short at a boundary so the next pass starts exactly at the
                    // signing block or at the EOCD offset field; otherwise chunks are at most 8192
                    // bytes.
                    if (!blockReached && position + 8192 > entriesSize) {
                        blockReached = true;
                        chunkLength = entriesSize - position;
                    } else {
                        if (!cdOffsetReached && position + 8192 > cdOffsetFieldPosition) {
                            cdOffsetReached = true;
                            chunkLength = cdOffsetFieldPosition - position;
                        } else {
                            long left = length - position;
                            if (left > 8192) {
                                left = 8192;
                            }
                            chunkLength = (int) left;
                        }
                    }
                    // A -1 result means end of file and ends the loop.
                    int read = digestFile.read(readBuffer, 0, chunkLength);
                    if (read == -1) {
                        break;
                    }
                    position += read;
                    digest.update(readBuffer, 0, read);
                }
                return HexEncoder.encode(digest.digest());
            } finally {
                digestFile.close();
            }
        } finally {
            apkFile.close();
        }
    }

    /**
     * Reads exactly size bytes from offset into a little-endian buffer; readFully throws if the
     * file ends first.
     */
    private static ByteBuffer readBytesAt(RandomAccessFile randomAccessFile, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        randomAccessFile.seek(offset);
        randomAccessFile.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        return buffer;
    }


    /**
     * Serializes the pairs in map order into a complete block: the leading size, then each pair as
     * an 8-byte length (value plus 4), a 4-byte ID and the value bytes, then the size again and
     * the two magic halves. A null or empty map throws.
     */
    private static ByteBuffer buildSigningBlock(Map<Integer, ByteBuffer> map) {
        if (map == null || map.isEmpty()) {
            throw new RuntimeException(EmptyStub.timer(new byte[]{}, 253));
        }
        // The size counts everything after the leading field: the 24-byte footer plus 12 header
        // bytes and the value bytes for each pair; one 10-byte value gives 46, in a 54-byte
        // buffer.
        long blockSize = 24;
        for (Map.Entry<Integer, ByteBuffer> entry : map.entrySet()) {
            blockSize += entry.getValue().remaining() + 12;
        }
        ByteBuffer buffer = ByteBuffer.allocate((int) (blockSize + 8));
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(blockSize);
        for (Map.Entry<Integer, ByteBuffer> entry : map.entrySet()) {
            ByteBuffer value = entry.getValue();
            buffer.putLong(value.remaining() + 4);
            buffer.putInt(entry.getKey().intValue());
            // Copies the value's remaining bytes straight from its array, leaving the value
            // buffer's own position untouched.
            buffer.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
        }
        buffer.putLong(blockSize);
        buffer.putLong(ApkChannelUtil.BLOCK_MAGIC_LO);
        buffer.putLong(ApkChannelUtil.BLOCK_MAGIC_HI);
        // Leftover space would mean the size sum and the writes disagree.
        if (buffer.remaining() > 0) {
            throw new RuntimeException(StringDecoder.expectedKey(new byte[]{}, 248));
        }
        ((Buffer) buffer).flip();
        return buffer;
    }


    /**
     * Parses a whole signing block, including its leading size, into a map from ID to value, in
     * block order; big-endian input is rejected with IllegalArgumentException.
     */
    public static Map<Integer, ByteBuffer> parseIdValuePairs(ByteBuffer byteBuffer) throws ZipFormatException {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(EmptyStub.timer(new byte[]{}, 69));
        }
        // The arguments 8 and capacity minus 24 leave out the leading size field and the 24-byte
        // footer, so only the pairs remain.
        ByteBuffer slice = ByteBufferSlicer.slice(byteBuffer, 8, byteBuffer.capacity() - 24);
        Map<Integer, ByteBuffer> pairs = new LinkedHashMap<>();
        int entryCount = 0;
        while (slice.hasRemaining()) {
            entryCount++;
            if (slice.remaining() < 8) {
                throw new ZipFormatException(new StringBuilder(StringDecoder.expectedKey(new byte[]{}, 68)).append(entryCount).toString());
            }
            long entryLength = slice.getLong();
            // The length covers the 4-byte ID plus the value, so anything under 4 cannot be valid.
            if (entryLength < 4 || entryLength > Integer.MAX_VALUE) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.expectedKey(new byte[]{}, 206)).append(entryCount).append(StringDecoder.expectedKey(new byte[]{}, 211)).append(entryLength);
                throw new ZipFormatException(sb.toString());
            }
            int length = (int) entryLength;
            // The next pair's start is computed before the ID is read, so the position can be set
            // there after slicing the value.
            int nextPosition = slice.position() + length;
            if (length > slice.remaining()) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(EmptyStub.timer(new byte[]{}, 67)).append(entryCount).append(StringDecoder.expectedKey(new byte[]{}, 180)).append(length).append(EmptyStub.timer(new byte[]{}, 51)).append(slice.remaining());
                throw new ZipFormatException(sb2.toString());
            }
            int id = slice.getInt();
            // A duplicate ID replaces the earlier value but keeps its first place in the iteration
            // order.
            pairs.put(Integer.valueOf(id), ByteBufferSlicer.slice(slice, length - 4));
            ((Buffer) slice).position(nextPosition);
        }
        // A block containing no pairs at all is treated as a format error.
        if (pairs.isEmpty()) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(EmptyStub.timer(new byte[]{}, 101)).append(entryCount);
            throw new ZipFormatException(sb3.toString());
        }
        return pairs;
    }

}

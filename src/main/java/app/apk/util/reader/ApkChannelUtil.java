package app.apk.util.reader;

import com.xiaomi.gamecenter.channel.apksig.ApkSigningBlockInfo;
import com.xiaomi.gamecenter.channel.apksig.EocdLocation;
import com.xiaomi.gamecenter.channel.apksig.TrailerSigner;
import com.xiaomi.gamecenter.channel.st.zip.ZipEocdLocator;
import com.xiaomi.gamecenter.channel.st.zip.ZipEocdReader;
import com.xiaomi.gamecenter.channel.st.zip.ZipFormatException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

// Reads the channel written into an APK: first from its signing block, else from its zip comment.
public class ApkChannelUtil {
    // the signing-block pair that carries the channel (the one ApkSigningBlockInfo leaves out of its digest)
    public static final int CHANNEL_ID = 0x4D494859;
    public static final long BLOCK_MAGIC_LO = 2334950737559900225L;
    public static final long BLOCK_MAGIC_HI = 3617552046287187010L;

    // the channel pair's value as UTF-8 text; null when the APK has no signing block or no such pair
    public static String readPrimaryChannel(File apk) throws IOException, ZipFormatException {
        // Closed in the finally block on every path, the early returns included.
        RandomAccessFile file = new RandomAccessFile(apk, "r");
        try {
            EocdLocation eocd = ZipEocdLocator.locate(file);
            if (eocd == null) {
                return null;
            }
            // The signing block, if any, sits directly before this offset.
            long centralDirOffset = ZipEocdReader.getCentralDirOffset((ByteBuffer) eocd.getValue());
            // the block ends just before the central directory: ... [u64 size]["APK Sig Block 42"]
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            // Both halves of the 16-byte magic must match, read little-endian at 8 and 16.
            if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI) {
                return null;
            }
            // The size counts everything after its own field, so the block starts size + 8 bytes
            // before the central directory; e.g. size 4088 reads 4096 bytes.
            long blockSize = footer.getLong(0);
            ByteBuffer block = read(file, centralDirOffset - blockSize - 8, (int) (blockSize + 8));
            ByteBuffer value = ApkSigningBlockInfo.parseIdValuePairs(block).get(CHANNEL_ID);
            if (value == null) {
                return null;
            }
            // Decodes only the bytes between the value's position and limit.
            return new String(value.array(), value.arrayOffset() + value.position(), value.remaining(),
                    StandardCharsets.UTF_8);
        } finally {
            file.close();
        }
    }

    /**
     * For when the signing block gives no channel: reads the zip comment instead.
     */
    public static String readFallbackChannel(File apk) throws Exception {
        return TrailerSigner.readComment(apk);
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        // Little-endian, as the block's size and magic are stored.
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        file.seek(offset);
        file.readFully(buffer.array());
        return buffer;
    }
}

package app.asset.base.core.crypto;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

// An SNTP request: the time a time server gives, and the device clock's offset from it.
public class SntpClient {
    public static final int NTP_PORT = 123;
    public static final long SECONDS_1900_TO_1970 = 2208988800L;

    public long date;
    public long startTime;
    public long duration;

    public boolean requestTime(String host, int timeoutMs) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeoutMs);
            // 48 bytes is the NTP packet size; the reply is read into the same buffer.
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B; // version 3, client mode
            long requestTime = System.currentTimeMillis();
            // Ticks are taken with the wall time, so a wall-clock change during the request does
            // not skew the response time.
            long requestTicks = SystemClock.elapsedRealtime();
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), NTP_PORT));
            socket.receive(new DatagramPacket(buffer, buffer.length));
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            // The NTP clock offset, ((T2 - T1) + (T3 - T4)) / 2; e.g. a server 500 ms ahead with
            // equal delay each way gives 500.
            duration = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
            // date is the server time at the response, and startTime the tick it belongs to.
            date = responseTime + duration;
            startTime = responseTicks;
            return true;
        } catch (Exception e) {
            // Any failure, a timeout included, gives false and leaves the fields as they were.
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // Seconds since 1900 shifted to 1970, and the fraction of 2^32 turned into ms; e.g. a
        // fraction of 0x80000000 adds 500 ms.
        return (seconds - SECONDS_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L;
    }

    private static long read32(byte[] buffer, int offset) {
        // Masking with 0xff makes each byte read as unsigned.
        return ((buffer[offset] & 0xffL) << 24) | ((buffer[offset + 1] & 0xffL) << 16)
                | ((buffer[offset + 2] & 0xffL) << 8) | (buffer[offset + 3] & 0xffL);
    }

    public long getDate() {
        return date;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }
}

package u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975;

import java.nio.charset.StandardCharsets;

// Hidden-string reader: gives back the bytes it is given as UTF-8 text, with no key applied.
public class u8975u6b1au77d8u8975u8975u6b1au8070u6b1a_2 {
    /**
     * Gives the same text as 襵聰聰矘襵欚聰襵 in the other class of this package. Example: bytes {0x68,
     * 0x69} give "hi".
     */
    public static String 襵聰聰矘襵欚聰襵(byte[] data, int index) {
        return new String(data, StandardCharsets.UTF_8);
    }
}

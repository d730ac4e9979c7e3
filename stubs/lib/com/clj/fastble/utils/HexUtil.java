// Stand-in for FastBle's HexUtil: bytes to hex text and back.
package com.clj.fastble.utils;

public class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /** Lower-case hex, two digits a byte, e.g. {0xFE, 0x01} gives "fe01". */
    public static String encodeHexStr(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }

    /** Null or empty gives null; either case is read, e.g. "FE01" and "fe01" give {0xFE, 0x01}. */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.isEmpty()) {
            return null;
        }
        char[] hexChars = hexString.toUpperCase().toCharArray();
        byte[] d = new byte[hexChars.length / 2];
        for (int i = 0; i < d.length; i++) {
            d[i] = (byte) (charToByte(hexChars[2 * i]) << 4 | charToByte(hexChars[2 * i + 1]));
        }
        return d;
    }

    /** The value of an upper-case hex digit, '0'-'9' and 'A'-'F'. */
    public static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}

/*
 * Converts between bytes and bit strings, integers, text, colon-separated MAC text and hex. Byte
 * order differs by method: bytesToInt treats the lowest index as least significant, while
 * bytesToShort and bytesToLong read the first byte as most significant. Most methods return zero
 * or an empty value for null or too-short input rather than throwing.
 */
package com.baidu.trace.codec;

import android.text.TextUtils;

public final class ByteUtils {
    private static final byte[] byteDigits = "0123456789abcdef".getBytes();

    // Value of a single hex digit
    private static int hexValue(char c) {
        // Characters below 'A' are treated as digits, then upper case, then lower case. The mask
        // keeps 4 bits, so 'F' and 'f' give 15 and 'g' gives 0.
        return (c < 'a' ? c < 'A' ? c - '0' : (c - 'A') + 10 : (c - 'a') + 10) & 15;
    }

    public static String byteToBits(byte b) {
        // Each bit is shifted down and masked, so a negative byte still yields exactly eight
        // characters; 0x14 gives "00010100".
        return "" + ((b >> 7) & 1) + ((b >> 6) & 1) + ((b >> 5) & 1) + ((b >> 4) & 1) + ((b >> 3) & 1) + ((b >> 2) & 1) + ((b >> 1) & 1) + (b & 1);
    }

    public static int bytesToInt(byte[] bytes) {
        if (bytes == null) {
            return 0;
        }
        int value = 0;
        for (int i = 0; i < bytes.length; i++) {
            // The byte at index k is shifted left by 8k, so {0x01, 0x02} gives 0x0201 = 513, and
            // an empty array gives 0.
            value += (bytes[(bytes.length - 1) - i] & 255) << (((bytes.length - 1) - i) * 8);
        }
        return value;
    }

    public static short bytesToShort(byte[] bytes, int i) {
        // Only the first two bytes are used, big-endian and signed; {0x01, 0x02} gives 258, and
        // fewer than two bytes give 0.
        return (bytes == null || 2 > bytes.length) ? 0 : (short) ((bytes[0] << 8) | (bytes[1] & 255));
    }

    public static long bytesToLong(byte[] bytes, int i) {
        long value = 0;
        if (!(bytes == null || 4 > bytes.length)) {
            for (int i2 = 0; i2 < 4; i2++) {
                // The first four bytes are combined big-endian as an unsigned value from 0 to
                // 4294967295, and fewer than four bytes give 0.
                value = (value << 8) | (bytes[i2] & 255);
            }
        }
        return value;
    }

    public static byte[] stringToBytes(String str) {
        // This uses the platform default charset, as does bytesToString.
        return str == null ? new byte[0] : str.getBytes();
    }

    public static String bytesToString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes);
    }

    public static byte[] macToBytes(String str) {
        byte[] bytes = new byte[6];
        if (TextUtils.isEmpty(str)) {
            return bytes;
        }
        try {
            // Up to six hex parts are parsed and missing ones stay 0, so "ff" becomes the byte -1.
            // A part that fails to parse stops the loop and returns the bytes filled so far.
            String[] parts = str.split(":");
            int count = 6;
            if (6 > parts.length) {
                count = parts.length;
            }
            for (int i = 0; i < count; i++) {
                bytes[i] = (byte) Integer.parseInt(parts[i], 16);
            }
            return bytes;
        } catch (Exception ignored) {
            return bytes;
        }
    }

    public static String bytesToMac(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        String str = "";
        for (int i = 0; i < bytes.length; i++) {
            // Hex digits are not zero-padded, so {0x0a, 0xff} gives "a:ff".
            str += Integer.toHexString(bytes[i] & 255) + ":";
        }
        if (str.length() > 0) {
            try {
                str = str.substring(0, str.lastIndexOf(":"));
            } catch (Exception ignored) {
            }
        }
        return str;
    }

    public static byte[] hexToBytes(String str) {
        if (TextUtils.isEmpty(str)) {
            return new byte[0];
        }
        // An odd-length string drops its last character, so "1aF" gives one byte, 0x1a.
        int length = str.length() / 2;
        byte[] bytes = new byte[length];
        int digit = 0;
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) ((hexValue(str.charAt(digit)) << 4) | hexValue(str.charAt(digit + 1)));
            digit += 2;
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        byte[] result = new byte[(bytes.length * 2)];
        for (int i = 0; i < bytes.length; i++) {
            int i2 = i * 2;
            // Each byte becomes two lowercase digits, high nibble first, so {0x0a, 0xff} gives
            // "0aff".
            result[i2] = byteDigits[(bytes[i] >> 4) & 15];
            result[i2 + 1] = byteDigits[bytes[i] & 15];
        }
        return new String(result);
    }
}

/*
 * Parses a binary record whose first byte is a flag mask: bits 0x10, 0x08, 0x04, 0x02 and 0x01
 * each mark an optional section, and the sections that are present are read in that order from one
 * running offset. Two sections have fixed sizes (16 and 18 bytes), so decode advances the offset
 * by constants. The two list sections are measured by the helper readers, which leave their size
 * in the static consumedLength for decode to add. Every read goes through subBytes and a ByteUtils
 * conversion, so reading past the end yields zero bytes instead of an exception.
 */
package com.baidu.trace.codec;

public final class BinaryDecoder {
    // Number of bytes consumed by the last list read
    private static int consumedLength;

    // Reads a count byte followed by entries of MAC, one byte, length-prefixed string and one byte
    private static String readMacRecords(byte[] bytes, int i) {
        StringBuilder stringBuilder = new StringBuilder();
        // The count is one byte, so a list holds at most 255 entries, and reading past the end
        // gives a count of zero.
        int count = ByteUtils.bytesToInt(subBytes(bytes, 1, i));
        int i2 = i + 1;
        stringBuilder.append(count);
        stringBuilder.append("\n");
        // Each entry takes 9 bytes plus its string length: 6 MAC bytes, one byte, the length byte,
        // the string and one trailing byte.
        for (int i3 = 0; i3 < count; i3++) {
            String bytesToMac = ByteUtils.bytesToMac(subBytes(bytes, 6, i2));
            i2 += 6;
            int bytesToInt = ByteUtils.bytesToInt(subBytes(bytes, 1, i2));
            i2++;
            int bytesToInt2 = ByteUtils.bytesToInt(subBytes(bytes, 1, i2));
            i2++;
            // The string length comes from the preceding byte, and a length of 0 makes subBytes
            // return an empty array, which becomes an empty string.
            String bytesToString = ByteUtils.bytesToString(subBytes(bytes, bytesToInt2, i2));
            i2 += bytesToInt2;
            int bytesToInt3 = ByteUtils.bytesToInt(subBytes(bytes, 1, i2));
            i2++;
            stringBuilder.append(bytesToMac);
            stringBuilder.append(" ");
            stringBuilder.append(bytesToInt);
            stringBuilder.append(" ");
            stringBuilder.append(bytesToInt2);
            stringBuilder.append(" ");
            stringBuilder.append(bytesToString);
            stringBuilder.append(" ");
            stringBuilder.append(bytesToInt3);
            stringBuilder.append("\n");
        }
        // The size includes the count byte, so count 1 with a 3-byte string gives 1 + 12 = 13,
        // which decode adds to its offset.
        consumedLength = i2 - i;
        return stringBuilder.toString();
    }

    // The bits of the first byte tell which sections follow
    protected static void decode(byte[] bytes) {
        // Null or empty input returns without reading anything.
        if (bytes != null) {
            if (bytes.length > 0) {
                int bytesToInt;
                // The bit string puts the most significant bit first, so character 3 is the 0x10
                // bit; a first byte of 0x14 gives "00010100", which selects the sections checked
                // at characters 3 and 5.
                String byteToBits = ByteUtils.byteToBits(bytes[0]);
                // Offset 1 holds the first section's count, so later sections start at offset 2
                // even when that section is absent.
                int i = 2;
                StringBuilder stringBuilder;
                int i2;
                if (byteToBits.substring(3, 4).equals("1")) {
                    stringBuilder = new StringBuilder();
                    bytesToInt = ByteUtils.bytesToInt(subBytes(bytes, 1, 1));
                    stringBuilder.append(bytesToInt);
                    stringBuilder.append("\n");
                    i2 = 2;
                    // Each entry is a one-byte string length, that string, a two-byte big-endian
                    // length and a second string of that length.
                    for (int i3 = 0; i3 < bytesToInt; i3++) {
                        int bytesToInt2 = ByteUtils.bytesToInt(subBytes(bytes, 1, i2));
                        i2++;
                        String bytesToString = ByteUtils.bytesToString(subBytes(bytes, bytesToInt2, i2));
                        i2 += bytesToInt2;
                        short bytesToShort = ByteUtils.bytesToShort(subBytes(bytes, 2, i2), 0);
                        i2 += 2;
                        String bytesToString2 = ByteUtils.bytesToString(subBytes(bytes, bytesToShort, i2));
                        i2 += bytesToShort;
                        stringBuilder.append(bytesToString);
                        stringBuilder.append(" ");
                        stringBuilder.append(bytesToString2);
                        stringBuilder.append("\n");
                    }
                    // consumedLength spans from the count byte to the end of the list, so i
                    // becomes i2. For example, one entry with a 2-byte and a 3-byte string moves
                    // i2 from 2 to 10, giving consumedLength 9 and i 10.
                    consumedLength = i2 - 1;
                    i = consumedLength + 1;
                }
                // This section is a fixed 16 bytes: 1 + 2 + 1 + 2 + 2 + 4 + 4.
                if (byteToBits.substring(4, 5).equals("1")) {
                    i2 = i;
                    bytesToInt = ByteUtils.bytesToInt(subBytes(bytes, 1, i2));
                    i2++;
                    short bytesToShort2 = ByteUtils.bytesToShort(subBytes(bytes, 2, i2), 0);
                    i2 += 2;
                    short bytesToShort3 = ByteUtils.bytesToShort(subBytes(bytes, 1, i2), 0);
                    i2++;
                    short bytesToShort4 = ByteUtils.bytesToShort(subBytes(bytes, 2, i2), 0);
                    i2 += 2;
                    short bytesToShort5 = ByteUtils.bytesToShort(subBytes(bytes, 2, i2), 0);
                    i2 += 2;
                    // Both 4-byte fields are read as unsigned big-endian values. The second is
                    // taken at i2 + 4 without moving i2, since the section end comes from the
                    // fixed i += 16 below.
                    double bytesToLong = ByteUtils.bytesToLong(subBytes(bytes, 4, i2), 4) / 600000;
                    double bytesToLong2 = ByteUtils.bytesToLong(subBytes(bytes, 4, i2 + 4), 4) / 600000;
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(bytesToInt);
                    stringBuilder.append(" ");
                    stringBuilder.append(bytesToShort2);
                    stringBuilder.append(" ");
                    stringBuilder.append(bytesToShort3);
                    stringBuilder.append(" ");
                    stringBuilder.append(bytesToShort4 / 360);
                    stringBuilder.append(" ");
                    stringBuilder.append(bytesToShort5);
                    stringBuilder.append(" ");
                    // The second 4-byte value is appended before the first.
                    stringBuilder.append(bytesToLong2);
                    stringBuilder.append(" ");
                    stringBuilder.append(bytesToLong);
                    i += 16;
                }
                // readMacRecords must run before consumedLength is added, because until then the
                // field still holds the size of an earlier list.
                if (byteToBits.substring(5, 6).equals("1")) {
                    readMacRecords(bytes, i);
                    i += consumedLength;
                }
                // This section is a fixed 18 bytes: two one-byte fields, then eight two-byte
                // fields.
                if (byteToBits.substring(6, 7).equals("1")) {
                    i2 = i;
                    bytesToInt = ByteUtils.bytesToInt(subBytes(bytes, 1, i2));
                    i2++;
                    int bytesToInt2 = ByteUtils.bytesToInt(subBytes(bytes, 1, i2));
                    i2++;
                    // bytesToInt treats the lower index as least significant, so these two-byte
                    // fields are little-endian, unlike the big-endian bytesToShort reads in the
                    // 0x08 section; bytes 0x01 0x02 give 513.
                    int bytesToInt3 = ByteUtils.bytesToInt(subBytes(bytes, 2, i2));
                    i2 += 2;
                    int bytesToInt4 = ByteUtils.bytesToInt(subBytes(bytes, 2, i2));
                    i2 += 2;
                    int bytesToInt5 = ByteUtils.bytesToInt(subBytes(bytes, 2, i2));
                    i2 += 2;
                    int bytesToInt6 = ByteUtils.bytesToInt(subBytes(bytes, 2, i2));
                    i2 += 2;
                    int bytesToInt7 = ByteUtils.bytesToInt(subBytes(bytes, 2, i2));
                    i2 += 2;
                    int bytesToInt8 = ByteUtils.bytesToInt(subBytes(bytes, 2, i2));
                    i2 += 2;
                    int bytesToInt9 = ByteUtils.bytesToInt(subBytes(bytes, 2, i2));
                    i2 += 2;
                    // The last field is read without moving i2, because i += 18 already covers it.
                    int bytesToInt10 = ByteUtils.bytesToInt(subBytes(bytes, 2, i2));
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(bytesToInt);
                    stringBuilder.append(" ");
                    stringBuilder.append(bytesToInt2);
                    stringBuilder.append(" ");
                    stringBuilder.append(bytesToInt3);
                    stringBuilder.append(" ");
                    stringBuilder.append(bytesToInt4);
                    stringBuilder.append(" ");
                    stringBuilder.append(bytesToInt5);
                    stringBuilder.append(" ");
                    stringBuilder.append(bytesToInt6);
                    stringBuilder.append(" ");
                    stringBuilder.append(bytesToInt7);
                    stringBuilder.append(" ");
                    stringBuilder.append(bytesToInt8);
                    stringBuilder.append(" ");
                    stringBuilder.append(bytesToInt9);
                    stringBuilder.append(" ");
                    stringBuilder.append(bytesToInt10);
                    i += 18;
                }
                // This is the last section, so the offset is not advanced afterwards.
                if (byteToBits.substring(7, 8).equals("1")) {
                    readMacValues(bytes, i);
                }
            }
        }
    }

    // Reads a count byte followed by entries of MAC and one byte
    private static String readMacValues(byte[] bytes, int i) {
        StringBuilder stringBuilder = new StringBuilder();
        // This uses the same one-byte count as readMacRecords.
        int count = ByteUtils.bytesToInt(subBytes(bytes, 1, i));
        int i2 = i + 1;
        stringBuilder.append(count);
        stringBuilder.append("\n");
        // Each entry is a fixed 7 bytes, 6 MAC bytes and one byte, so consumedLength is 1 + 7 ×
        // count; count 3 gives 22.
        for (int i3 = 0; i3 < count; i3++) {
            String bytesToMac = ByteUtils.bytesToMac(subBytes(bytes, 6, i2));
            i2 += 6;
            int bytesToInt = ByteUtils.bytesToInt(subBytes(bytes, 1, i2));
            i2++;
            stringBuilder.append(bytesToMac);
            stringBuilder.append(" ");
            stringBuilder.append(bytesToInt);
            stringBuilder.append("\n");
        }
        consumedLength = i2 - i;
        return stringBuilder.toString();
    }

    private static byte[] subBytes(byte[] bytes, int length, int offset) {
        // The length comes before the offset. A null or empty array, a length of 0 or less, or a
        // negative offset yields an empty array.
        if (bytes != null && bytes.length > 0 && length > 0 && offset >= 0) {
            byte[] result = new byte[length];
            // Copying stops at the array end and leaves the rest zero; from a 5-byte array, length
            // 4 at offset 3 gives bytes 3 and 4 followed by two zeros.
            for (int i = 0; i < length && offset < bytes.length; i++) {
                result[i] = bytes[offset];
                offset++;
            }
            return result;
        }
        return new byte[0];
    }
}

/*
 * Checks the ByteUtils conversions under the Robolectric runner. It covers hex and colon-separated
 * MAC text round trips, the byte order each number reader uses, bit strings and text encoding, and
 * how empty, short, null or unparsable input is answered.
 */
package com.baidu.trace.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ByteUtilsTest {

    @Test
    public void hexRoundTrip() {
        byte[] bytes = ByteUtils.hexToBytes("00A1ff7e");
        assertArrayEquals(new byte[]{0, (byte) 0xa1, (byte) 0xff, 0x7e}, bytes);
        // Hex output is lowercase with two digits per byte, so "00A1ff7e" comes back as
        // "00a1ff7e".
        assertEquals("00a1ff7e", ByteUtils.bytesToHex(bytes));
    }

    @Test
    public void macRoundTrip() {
        byte[] bytes = ByteUtils.macToBytes("a4:0B:00:ff:10:02");
        assertArrayEquals(new byte[]{(byte) 0xa4, 0x0b, 0, (byte) 0xff, 0x10, 2}, bytes);
        // MAC output drops leading zeros within each byte, so 0x0b prints "b" and 0 prints "0".
        assertEquals("a4:b:0:ff:10:2", ByteUtils.bytesToMac(bytes));
    }

    @Test
    public void numbersBitsAndText() {
        // bytesToInt reads {1, 2} low byte first, giving 0x0201, while bytesToShort on the next
        // line reads from offset 0 high byte first, giving 0x0102.
        assertEquals(0x0201, ByteUtils.bytesToInt(new byte[]{1, 2}));
        assertEquals((short) 0x0102, ByteUtils.bytesToShort(new byte[]{1, 2}, 0));
        // Only four bytes are read from offset 0, so the fifth byte is ignored.
        assertEquals(0x01020304L, ByteUtils.bytesToLong(new byte[]{1, 2, 3, 4, 5}, 0));
        assertEquals("10100001", ByteUtils.byteToBits((byte) 0xa1));
        assertEquals("trace", ByteUtils.bytesToString(ByteUtils.stringToBytes("trace")));
    }

    @Test
    public void emptyOrMalformedText() {
        assertArrayEquals(new byte[0], ByteUtils.hexToBytes(""));
        // An odd-length string loses its trailing digit, so "abc" yields just 0xab.
        assertArrayEquals(new byte[]{(byte) 0xab}, ByteUtils.hexToBytes("abc"));
        assertEquals("", ByteUtils.bytesToHex(null));
        assertArrayEquals(new byte[6], ByteUtils.macToBytes(""));
        // Unparsable MAC text gives six zero bytes instead of an exception, and "zz:01" is not
        // partly parsed.
        assertArrayEquals(new byte[6], ByteUtils.macToBytes("zz:01"));
        assertEquals("", ByteUtils.bytesToMac(null));
    }
}

/*
 * Runs the stream helpers against in-memory byte arrays: whole and limited reads, reads that fill
 * a buffer across short reads, draining, and the tee and buffering streams. The inputs come from
 * bytes(n), so a misplaced or dropped byte shows up as a wrong value.
 */
package streams;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import org.bouncycastle.util.io.StreamOverflowException;
import org.junit.Test;

public class StreamUtilsTest {

    /**
     * Byte i holds i cast to byte, so the values wrap every 256 and each position is recognisable
     * in short inputs.
     */
    private static byte[] bytes(int n) {
        byte[] data = new byte[n];
        for (int i = 0; i < n; i++) {
            data[i] = (byte) i;
        }
        return data;
    }

    @Test
    public void readBytesCopiesEveryChunkAndEmptyInputGivesNothing() throws IOException {
        byte[] data = bytes(10000);
        assertArrayEquals(data, StreamUtils.readBytes(new ByteArrayInputStream(data)));
        assertEquals(0, StreamUtils.readBytes(new ByteArrayInputStream(new byte[0])).length);
    }

    @Test
    public void copyLimitedAcceptsExactlyTheLimitAndRefusesMore() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A limit equal to the input length passes, and one byte over it throws
        // StreamOverflowException, so the limit is inclusive.
        assertEquals(10, StreamUtils.copyLimited(new ByteArrayInputStream(bytes(10)), 10, out));
        assertArrayEquals(bytes(10), StreamUtils.readBytesLimited(new ByteArrayInputStream(bytes(10)), 10));
        try {
            StreamUtils.readBytesLimited(new ByteArrayInputStream(bytes(11)), 10);
            fail("11 bytes passed a limit of 10");
        } catch (StreamOverflowException expected) {
        }
    }

    @Test
    public void readFullyReadsAcrossShortReadsAndStopsAtTheEnd() throws IOException {
        InputStream trickle = new ByteArrayInputStream(bytes(6)) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // Each bulk read returns at most 2 bytes, so readFully has to keep reading until
                // the buffer is full.
                return super.read(b, off, Math.min(len, 2));
            }
        };
        byte[] buffer = new byte[4];
        assertEquals(4, StreamUtils.readFully(trickle, buffer));
        assertArrayEquals(bytes(4), buffer);
        byte[] rest = new byte[5];
        // Only bytes 4 and 5 remain, so readFullyAt stops at the end of the stream after 2 of the
        // 4 requested bytes. It writes from offset 1 and leaves rest[0], rest[3] and rest[4] at
        // zero.
        assertEquals(2, StreamUtils.readFullyAt(trickle, rest, 1, 4));
        assertArrayEquals(new byte[]{0, 4, 5, 0, 0}, rest);
    }

    @Test
    public void drainConsumesTheWholeStream() throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes(9000));
        StreamUtils.drain(in);
        assertEquals(-1, in.read());
    }

    @Test
    public void teeStreamsCopyWhatPassesThrough() throws IOException {
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        TeeInputStream tee = new TeeInputStream(new ByteArrayInputStream(bytes(5)), copy);
        assertEquals(0, tee.read());
        // After the single read of byte 0, four bytes remain. The copy then holds all five,
        // including the byte taken by read().
        assertEquals(4, tee.read(new byte[8]));
        assertEquals(-1, tee.read(new byte[8]));
        assertArrayEquals(bytes(5), copy.toByteArray());

        ByteArrayOutputStream first = new ByteArrayOutputStream();
        ByteArrayOutputStream second = new ByteArrayOutputStream();
        TeeOutputStream out = new TeeOutputStream(first, second);
        out.write(7);
        out.write(bytes(3), 1, 2);
        assertArrayEquals(new byte[]{7, 1, 2}, first.toByteArray());
        assertArrayEquals(first.toByteArray(), second.toByteArray());
    }

    @Test
    public void bufferingOutputStreamPassesBlocksOnAndKeepsTheRest() throws IOException {
        ByteArrayOutputStream target = new ByteArrayOutputStream();
        BufferingOutputStream out = new BufferingOutputStream(target, 4);
        out.write(bytes(3));
        assertEquals(0, target.size());
        out.write(bytes(10));
        // With a block size of 4: 3 bytes are held, then 10 more make 13, of which 12 (three
        // blocks) pass to the target and 1 stays counted.
        assertEquals(12, target.size());
        assertEquals(1, out.count);
        out.write(9);
        // Close passes on the 1 held byte plus the 9 written, giving 14 bytes with 9 last, and
        // leaves count at 0.
        out.close();
        byte[] all = target.toByteArray();
        assertEquals(14, all.length);
        assertEquals(9, all[13]);
        assertTrue(out.count == 0);
    }
}

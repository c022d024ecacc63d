/*
 * Output stream that collects bytes in a fixed array, 4096 bytes by default, and passes them to
 * the target in batches. Flush and close push out whatever is pending.
 */
package streams;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class BufferingOutputStream extends OutputStream {

    public final OutputStream target;
    public final byte[] buffer;
    /**
     * Number of pending bytes at the start of buffer; flush resets it to 0.
     */
    public int count;

    public BufferingOutputStream(OutputStream target) {
        this(target, 1024 * 4);
    }

    public BufferingOutputStream(OutputStream target, int size) {
        this.target = target;
        buffer = new byte[size];
    }

    @Override
    public void close() throws IOException {
        flush();
        target.close();
    }

    @Override
    public void flush() throws IOException {
        target.write(buffer, 0, count);
        target.flush();
        count = 0;
        // Zeroes the array after sending so no stale bytes remain in it.
        Arrays.fill(buffer, (byte)0);
    }

    @Override
    public void write(int i) throws IOException {
        buffer[count++] = (byte)i;
        // A full buffer is flushed at once so the next index stays in bounds.
        if (count == buffer.length) {
            flush();
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        int spaceRemaining;
        // Example with 4096 bytes, count 4000, len 10000: 96 bytes fill the buffer and are
        // flushed, two 4096-byte chunks go straight out, and the last 1712 are copied to the
        // start.
        if (len >= (spaceRemaining = buffer.length - count)) {
            System.arraycopy(b, off, buffer, count, spaceRemaining);
            count += spaceRemaining;
            flush();
            off += spaceRemaining;
            len -= spaceRemaining;
            // Whole buffer-sized chunks go straight to the target
            while (len >= buffer.length) {
                target.write(b, off, buffer.length);
                off += buffer.length;
                len -= buffer.length;
            }
            if (len > 0) {
                System.arraycopy(b, off, buffer, count, len);
            }
        } else {
            System.arraycopy(b, off, buffer, count, len);
        }
        // flush reset count to 0 in the first branch, so adding the leftover len gives the new
        // fill level in both branches.
        count += len;
    }
}

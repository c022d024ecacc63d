package streams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bouncycastle.util.io.StreamOverflowException;

/**
 * Stream Utility Class
 */
public final class StreamUtils {

    /**
     * Chunk size read at call time by every helper below, so a change affects only later calls.
     */
    public static int bufferSize = 4096;

    /**
     * Drain Input Stream
     * @param inputStream Input Stream
     * @throws IOException ioException.
     */
    public static void drain(InputStream inputStream) throws IOException {
        int length = bufferSize;
        byte[] bs = new byte[length];
        // Reads and discards until end of stream; a read of 0 bytes just loops.
        while (inputStream.read(bs, 0, length) >= 0) { }
    }

    /**
     * Copy all data from the input to the output
     * @param inputStream Input Stream
     * @param outputStream Output Stream
     * @throws IOException IO Exception
     */
    public static void pipe(InputStream inputStream, OutputStream outputStream) throws IOException {
        int length = bufferSize;
        byte[] bs = new byte[length];
        int numBytes;
        // Neither stream is closed or flushed here.
        while ((numBytes = inputStream.read(bs, 0, length)) >= 0) {
            outputStream.write(bs, 0, numBytes);
        }
    }

    /**
     * Copy limited
     * @param inputStream Input Stream
     * @param limit Limit
     * @param outputStream Output Stream
     * @return number of bytes transferred.
     * @throws IOException IO Exception
     */
    public static long copyLimited(InputStream inputStream, long limit, OutputStream outputStream) throws IOException {
        int length = bufferSize;
        byte[] bs = new byte[length];
        long total = 0;
        int len;
        while ((len = inputStream.read(bs, 0, length)) >= 0) {
            // Checked before writing, so output never passes limit. With limit 10, total 8 and a
            // 4-byte read, 2 < 4 throws, and those 4 bytes are not written. Exactly limit bytes is
            // accepted.
            if (limit - total < len) {
                throw new StreamOverflowException("Data Overflow");
            }
            total += len;
            outputStream.write(bs, 0, len);
        }
        return total;
    }

    /**
     * Read all bytes
     * @param inputStream Input Stream
     * @return byte data
     * @throws IOException IO Exception
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        pipe(inputStream, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Read all bytes
     * @param inputStream Input Stream
     * @param limit Limit
     * @return byte data
     * @throws IOException IO Exception
     */
    public static byte[] readBytesLimited(InputStream inputStream, int limit) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // On overflow the exception propagates and the partly filled byte array is dropped.
        copyLimited(inputStream, limit, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Read until the buffer is full or the end of the stream is reached
     * @param inputStream Input Stream
     * @param buffer Buffer
     * @return the total number of bytes read into the buffer.
     * @throws IOException IO Exception
     */
    public static int readFully(InputStream inputStream, byte[] buffer) throws IOException {
        return readFullyAt(inputStream, buffer, 0, buffer.length);
    }

    /**
     * read all
     * @param inputStream Input Stream
     * @param buffer Buffer
     * @param offset Offset
     * @param len Length
     * @return number of bytes read.
     * @throws IOException IO Exception
     */
    public static int readFullyAt(InputStream inputStream, byte[] buffer, int offset, int len) throws IOException {
        int total = 0;
        int numRead = 0;
        // Stops on end of stream without adding the -1, so a result below len means the stream
        // ended first.
        while (total < len && (numRead = inputStream.read(buffer, offset + total, len - total)) >= 0) {
            total += numRead;
        }
        return total;
    }

    public static void writeTo(ByteArrayOutputStream byteArrayOutputStream, OutputStream outputStream) throws IOException {
        byteArrayOutputStream.writeTo(outputStream);
    }
}

/*
 * Output stream that sends every write, flush and close to two streams, first and then second. If
 * the first stream throws, the second does not receive that call, and the fields are public and
 * writable, so either target can be swapped later.
 */
package streams;

import java.io.IOException;
import java.io.OutputStream;

public class TeeOutputStream extends OutputStream {
    public OutputStream first;
    public OutputStream second;

    public TeeOutputStream(OutputStream op1, OutputStream op2) {
        this.first = op1;
        this.second = op2;
    }

    @Override
    public void close() throws IOException {
        this.first.close();
        this.second.close();
    }

    @Override
    public void flush() throws IOException {
        this.first.flush();
        this.second.flush();
    }

    @Override
    public void write(int v) throws IOException {
        this.first.write(v);
        this.second.write(v);
    }

    @Override
    public void write(byte[] data) throws IOException {
        this.first.write(data);
        this.second.write(data);

    }

    @Override
    public void write(byte[] data, int off, int len) throws IOException {
        this.first.write(data, off, len);
        this.second.write(data, off, len);
    }
}

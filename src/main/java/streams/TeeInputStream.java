/*
 * Input stream that copies every byte it returns to an output stream, so the output receives
 * exactly what the reader consumed. Single-byte and array reads both forward their data, and close
 * shuts the input first, then the output.
 */
package streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TeeInputStream extends InputStream {
    public final InputStream input;
    public final OutputStream output;

    public TeeInputStream(InputStream input, OutputStream output) {
        this.input = input;
        this.output = output;
    }

    public OutputStream getOutput() {
        return this.output;
    }

    @Override
    public void close() throws IOException {
        this.input.close();
        this.output.close();
    }

    @Override
    public int read() throws IOException {
        int c = this.input.read();
        if (c >= 0) {
            this.output.write(c);
        }
        return c;
    }

    @Override
    public int read(byte[] data) throws IOException {
        return read(data, 0, data.length);
    }

    @Override
    public int read(byte[] data, int off, int len) throws IOException {
        int i = this.input.read(data, off, len);
        // Only a positive count is forwarded; end of stream (-1) or an empty read writes nothing.
        if (i > 0) {
            this.output.write(data, off, i);
        }
        return i;
    }
}

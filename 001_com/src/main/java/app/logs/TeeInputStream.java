/*
 * Wraps an input stream so that each byte a caller reads is also written to a second output
 * stream, leaving a copy of everything consumed. Reads return exactly what the source returned,
 * and only bytes actually delivered are copied, so end of stream and zero-byte reads write
 * nothing. Mark and reset throw, so consumed bytes cannot be read a second time. Closing closes
 * the source first and then the tee, even when closing the source fails.
 */
package app.logs;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import runtime.Checks;

/**
 * Copies every byte read from the source into the tee stream.
 */
public final class TeeInputStream extends InputStream {

    public final InputStream source;
    public final OutputStream tee;

    public TeeInputStream(SourceInputStream source, BufferedOutputStream tee) {
        this.source = source;
        this.tee = tee;
    }

    @Override
    public final int available() throws IOException {
        return source.available();
    }

    @Override
    public final void close() throws IOException {
        OutputStream out = tee;
        try {
            source.close();
        } finally {
            out.close();
        }
    }

    @Override
    public final void mark(int readlimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean markSupported() {
        return false;
    }

    @Override
    public final int read() throws IOException {
        int r = source.read();
        if (r >= 0) {
            tee.write(r);
        }
        return r;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        Checks.checkParameterNotNull("buffer", buffer);
        int n = source.read(buffer);
        if (n > 0) {
            tee.write(buffer, 0, n);
        }
        return n;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        Checks.checkParameterNotNull("buffer", buffer);
        int n = source.read(buffer, offset, length);
        if (n > 0) {
            // Copies only the n bytes actually filled, starting at offset, not the whole requested
            // length.
            tee.write(buffer, offset, n);
        }
        return n;
    }

    @Override
    public final synchronized void reset() {
        throw new UnsupportedOperationException();
    }

    // Skips by reading, so skipped bytes are still copied to the tee stream.
    @Override
    public final long skip(long n) throws IOException {
        byte[] scratch = new byte[1024];
        long skipped = 0;
        while (skipped < n) {
            // Reads at most 1024 bytes per pass. For example, n = 2500 reads 1024, then 1024, then
            // 452.
            int step = (int) Math.min(n - skipped, scratch.length);
            int r = read(scratch, 0, step);
            // Stops early at end of stream, so the result can be less than n. A zero or negative n
            // returns 0 without reading.
            if (r < 0) {
                break;
            }
            skipped += r;
        }
        return skipped;
    }
}

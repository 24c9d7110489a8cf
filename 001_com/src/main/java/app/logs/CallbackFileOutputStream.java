/*
 * Wraps a file output stream so writes and flushes pass straight through, while closing also runs
 * a hook. The hook runs in a finally block after the file is closed, so it fires even when closing
 * the file throws.
 */
package app.logs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import runtime.Checks;

/**
 * Delegates to a file stream and notifies a hook once the stream is closed.
 */
public final class CallbackFileOutputStream extends OutputStream {

    public final OutputStream delegate;
    public final FileCloseHook onClose;

    public CallbackFileOutputStream(FileOutputStream delegate, FileCloseHook onClose) {
        this.delegate = delegate;
        this.onClose = onClose;
    }

    @Override
    public final void close() throws IOException {
        FileCloseHook fileCloseHook = onClose;
        try {
            delegate.close();
        } finally {
            // If the hook itself throws, its exception replaces any exception thrown by
            // delegate.close().
            fileCloseHook.onClosed();
        }
    }

    @Override
    public final void flush() throws IOException {
        delegate.flush();
    }

    @Override
    public final void write(int b) throws IOException {
        delegate.write(b);
    }

    @Override
    public final void write(byte[] buffer) throws IOException {
        // Array writes go to the delegate whole rather than byte by byte through write(int).
        Checks.checkParameterNotNull("buffer", buffer);
        delegate.write(buffer);
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        Checks.checkParameterNotNull("buffer", buffer);
        delegate.write(buffer, offset, length);
    }

}

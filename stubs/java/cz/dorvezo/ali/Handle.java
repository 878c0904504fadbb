package cz.dorvezo.ali;

/** Stand-in for the engine's handle of a running request: closing it releases (or stops) the request. */
public class Handle implements AutoCloseable {
    private boolean mClosed;

    public boolean isClosed() {
        return mClosed;
    }

    @Override
    public void close() {
        mClosed = true;
    }
}

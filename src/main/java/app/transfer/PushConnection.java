package app.transfer;

/**
 * Told how far a transfer has got: read of total bytes.
 */
public interface PushConnection {
    void onProgress(long read, long total);
}

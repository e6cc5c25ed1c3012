package app.compression;

import java.io.File;

/**
 * What a compression task reports on the main thread: its start, the compressed file, or the error.
 */
public interface CompressCallback {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

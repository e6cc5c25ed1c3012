/*
 * Receives transfer progress callbacks for an HttpRequest2 listener; each call only requires that
 * the listener is non-null.
 */
package app.progress;

import java.util.Objects;

public class ProgressReporter implements app.transfer.PushConnection {
    public final HttpRequest2 listener;

    public ProgressReporter(HttpRequest2 httpRequest2) {
        this.listener = httpRequest2;
    }

    @Override
    public void onProgress(long read, long total) {
        HttpRequest2 current = this.listener;
        // The percentage is computed but not passed on
        long diff = read * 100L / total;
        // A listener given as null makes every progress call throw NullPointerException.
        Objects.requireNonNull(current);
        Objects.requireNonNull(this.listener);
    }
}

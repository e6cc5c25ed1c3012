package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executors on which results are delivered.
 */
public class CallbackExecutors {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Executor mainThread() {
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        };
    }
}

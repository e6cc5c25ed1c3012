package app.result;

/**
 * Outcome of a business step: success flag and a message for the user.
 */
public interface ResultCallback {
    void onResult(boolean success, String msg);
}

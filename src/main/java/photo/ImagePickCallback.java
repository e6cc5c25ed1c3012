package photo;

/**
 * Receives the path of a picked or captured image ("" when the user cancelled).
 */
public interface ImagePickCallback {
    void onResult(String path);
}

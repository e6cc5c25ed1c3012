package face;

/**
 * Outcome of one liveness check: the photo taken (imageData, null when the check did not pass)
 * and the same photo base64-encoded for the server (base64Image).
 */
public class FaceResult {
    public byte[] imageData;
    public String base64Image;
}

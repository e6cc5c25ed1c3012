package app.dornelix;

/**
 * Native-to-page calls of the web container's JS bridge.
 */
public interface JsBridgeCallback {
    /** Reports a face check to the page (fenvetixToJs.faceRecognitonCallBack). */
    void notifyFaceResult(String type, String code, String imagePath);
}

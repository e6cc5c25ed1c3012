/*
 * Receives the outcome of one liveness check started by FaceVerifier.
 */
package face;

public interface FaceResultCallback {
    void onResult(FaceResult faceResult);
}

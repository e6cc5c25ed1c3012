package face;

import android.app.Activity;
import android.content.Intent;

import com.fenvetix.appcomponent.faceauthmanager.FaceAuthActivity;

/**
 * Starts a liveness check (FaceAuthActivity) with the given licence; FaceAuthActivity hands the
 * outcome to callback once.
 */
public class FaceVerifier {
    public static FaceResultCallback callback;

    public static void verify(String faceLicName, Activity activity, FaceResultCallback resultCallback) {
        callback = resultCallback;
        activity.startActivity(new Intent(activity, FaceAuthActivity.class).putExtra("faceLicName", faceLicName));
    }
}

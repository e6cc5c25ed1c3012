// Stand-in for the SenseTime liveness SDK (com.sensetime.liveness.motion.LivenessActivity): licence check and the motion check screen.
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The licence file must be in the app's assets; without it every check is refused (cancelled).
 * With it, the face photo is the run's input: files/liveness/face.png, returned as extra
 * "live_data" {"data": "data:image/png;base64,...", "filepath": ...}; without that file the
 * check is cancelled.
 */
public class LivenessActivity extends Activity {
    public static boolean licensed;

    public static void initLicense(Context context, String licenseName) {
        try {
            InputStream in = context.getAssets().open(licenseName);
            in.close();
            licensed = true;
        } catch (IOException e) {
            licensed = false;
        }
    }

    public static void startLiveness(Activity activity, String params, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LivenessActivity.class).putExtra("params", params), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File photo = new File(getFilesDir(), "liveness/face.png");
        setResult(RESULT_CANCELED);
        if (licensed && photo.exists()) {
            try {
                FileInputStream in = new FileInputStream(photo);
                byte[] bytes = new byte[(int) photo.length()];
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                in.close();
                JSONObject result = new JSONObject();
                result.put("data", "data:image/png;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP));
                result.put("filepath", photo.getAbsolutePath());
                setResult(RESULT_OK, new Intent().putExtra("live_data", result.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}

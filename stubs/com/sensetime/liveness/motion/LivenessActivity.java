// Stand-in for the SenseTime liveness SDK (com.sensetime.liveness.motion.LivenessActivity): licence check and the motion check screen.
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * No licence can be had: whatever licence file is present, every check is refused (cancelled).
 */
public class LivenessActivity extends Activity {

    public static void initLicense(Context context, String licenseName) {
    }

    public static void startLiveness(Activity activity, String params, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LivenessActivity.class).putExtra("params", params), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

package com.fenvetix.koalajs;

import android.content.Context;

import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;
import com.sensetime.liveness.motion.LivenessActivity;

/**
 * Web container for koalajs: links: loads the page in extra "url" as DorneLixActivity does.
 * The liveness licence is loaded for the page's face checks; the OCR licence name is kept for
 * its card and ID scans.
 */
public class KoalaJSActivity extends DorneLixActivity {
    public static String ocrLicenseName;

    public static void initLivenessLiscense(Context context, String licenseName) {
        LivenessActivity.initLicense(context, licenseName);
    }

    public static void initOcrLiscense(Context context, String licenseName) {
        ocrLicenseName = licenseName;
    }
}

// Stand-in for the SenseTime OCR sample's helper (com.sensetime.sample.common.idcard.ActivityUtils, not served).
package com.sensetime.sample.common.idcard;

import android.app.Activity;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public final class ActivityUtils {
    public static final int RESULT_CODE_LICENSE_INVALID = Activity.RESULT_FIRST_USER + 10;

    /** The scanner's error (its one: the licence refused) as the screen's result code. */
    public static int convertResultCode(ResultCode resultCode) {
        return RESULT_CODE_LICENSE_INVALID;
    }
}

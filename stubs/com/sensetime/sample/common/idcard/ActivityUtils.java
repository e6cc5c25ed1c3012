// Stand-in for the SenseTime OCR sample's helper (com.sensetime.sample.common.idcard.ActivityUtils, not served).
package com.sensetime.sample.common.idcard;

import android.app.Activity;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public final class ActivityUtils {
    public static final int RESULT_CODE_LICENSE_INVALID = Activity.RESULT_FIRST_USER + 10;
    public static final int RESULT_CODE_MODEL_INVALID = Activity.RESULT_FIRST_USER + 11;

    /** The scanner's error as the screen's result code. */
    public static int convertResultCode(ResultCode resultCode) {
        return resultCode == ResultCode.STID_E_LICENSE_INVALID ? RESULT_CODE_LICENSE_INVALID : RESULT_CODE_MODEL_INVALID;
    }
}

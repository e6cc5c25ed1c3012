// Stand-in for the SenseTime OCR SDK's result codes (com.sensetime.senseid.sdk.ocr.common.type.ResultCode, not served).
package com.sensetime.senseid.sdk.ocr.common.type;

public enum ResultCode {
    STID_E_LICENSE_INVALID
}

// Stand-in for the SenseTime OCR SDK's scan listener (com.sensetime.senseid.sdk.ocr.bank, not served).
package com.sensetime.senseid.sdk.ocr.bank;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public interface OnBankCardScanListener {
    void onError(ResultCode resultCode);

    void onSuccess(BankCardInfo info);
}

/*
 * Concrete bank card scanner. After creation it initialises BankCardApi with the license and model
 * paths prepared by initLicense and a listener. Each preview frame is passed to the engine with
 * the overlay mask mapped into camera coordinates. The listener maps an error to a converted
 * result code, and a success to RESULT_OK with the card fields and an optional saved image path.
 * It finishes the screen in both cases.
 */
package com.sensetime.sample.common.bankcard;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;

import com.sensetime.sample.common.idcard.ActivityUtils;
import com.sensetime.senseid.sdk.ocr.bank.BankCardApi;
import com.sensetime.senseid.sdk.ocr.bank.BankCardInfo;
import com.sensetime.senseid.sdk.ocr.bank.OnBankCardScanListener;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.util.ImageUtil;

public class BankCardActivity extends AbstractBankCardActivity {
	private OnBankCardScanListener mListener = new OnBankCardScanListener() {
		@Override
		public void onError(ResultCode resultCode) {
			// The SDK result code is mapped to an activity result code by ActivityUtils.
			setResult(ActivityUtils.convertResultCode(resultCode));
			finish();
		}

		@Override
		public void onSuccess(BankCardInfo info) {
			// A null info finishes without setting a result here.
			if (info != null) {
				Intent intent = new Intent();
				intent.putExtra(EXTRA_CARD_NUMBER, info.getCardNumber());
				intent.putExtra(EXTRA_BANK_NAME, info.getBankName());
				intent.putExtra(EXTRA_BANK_ID, info.getBankId());
				intent.putExtra(EXTRA_CARD_NAME, info.getCardName());
				intent.putExtra(EXTRA_CARD_TYPE, info.getCardType());
				if (info.getResultImage() != null) {
					// The image is written to a fixed path under internal files, replaced on each
					// scan. The caller receives the path, not the bitmap.
					String path =
							BankCardActivity.this.getFilesDir().getAbsolutePath() + "/sensetime/bankcard/bankcard.jpg";
					ImageUtil.saveBitmapToFile(info.getResultImage(), path);
					intent.putExtra(EXTRA_CARD_RESULT_IMAGE, path);
				}
				setResult(RESULT_OK, intent);
			}
			finish();
		}
	};

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		BankCardApi.init(FILES_PATH + LICENSE_FILE_NAME, FILES_PATH + MODEL_FILE_NAME, mListener);
	}


	@Override
	public void onPreviewFrame(byte[] imageData, Camera camera) {
		// The mask is recomputed for every frame, so the engine reads only the card area shown in
		// the overlay.
		Rect rectInPreview = mCameraPreview.convertViewRectToCameraPreview(mOverlayView.getMaskBounds());
		BankCardApi.inputScanImage(imageData, mCamera.getPreviewSize(), rectInPreview, mCamera.getRotationDegrees());
	}
}

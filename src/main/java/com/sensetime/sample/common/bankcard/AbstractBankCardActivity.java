/*
 * Base screen for bank card scanning. The static initLicense must run first: it copies the model
 * and license assets into an app pictures folder and records that folder in FILES_PATH. onCreate
 * finishes at once if that step was skipped or if camera or storage permission is missing.
 * Otherwise it sets up the overlay, loading view, preview and camera. onResume starts the preview
 * with this class as frame callback, then starts BankCardApi. onPause stops and releases both and
 * finishes the screen, so a scan never resumes. Subclasses supply onPreviewFrame.
 */
package com.sensetime.sample.common.bankcard;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sensetime.sample.common.bankcard.ui.camera.SenseCamera;
import com.sensetime.sample.common.bankcard.ui.camera.SenseCameraPreview;
import com.sensetime.sample.common.idcard.R;
import com.sensetime.senseid.sdk.ocr.bank.BankCardApi;
import com.sensetime.senseid.sdk.ocr.common.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * 银行卡识别界面
 */
@SuppressWarnings("FieldCanBeLocal")
abstract class AbstractBankCardActivity extends AppCompatActivity implements Camera.PreviewCallback,
        SenseCameraPreview.StartListener {

	/**
	 * Keys for the extras that subclasses put in the result intent. The orientation key is read
	 * from the incoming intent instead.
	 */
	public final static String EXTRA_CARD_NUMBER = "extra_card_number";
	public final static String EXTRA_BANK_NAME = "extra_bank_name";
	public final static String EXTRA_BANK_ID = "extra_bank_id";
	public final static String EXTRA_CARD_NAME = "extra_card_name";
	public final static String EXTRA_CARD_TYPE = "extra_card_type";
	public final static String EXTRA_CARD_RESULT_IMAGE = "extra_card_result_image";
	public final static String EXTRA_CARD_ORIENTATION = "extra_card_orientation";

	/**
	 * Values of EXTRA_CARD_ORIENTATION.
	 */
	public static final int CARD_ORIENTATION_VERTICAL = 1;
	public static final int CARD_ORIENTATION_HORIZONTAL = 2;

	public final static String MODEL_FILE_NAME = "SenseID_Ocr_Bankcard.model";
	/**
	 * Not final, because initLicense overwrites it with the caller's file name.
	 */
	public static String LICENSE_FILE_NAME = "SenseID_OCR.lic";
	/**
	 * Stays null until initLicense runs. onCreate treats an empty value as missing setup.
	 */
	public static String FILES_PATH = null;

	/**
	 * Requested preview size of 1280x960, handed to the camera builder in onCreate.
	 */
	public final static int DEFAULT_PREVIEW_WIDTH = 1280;
	public final static int DEFAULT_PREVIEW_HEIGHT = 960;
	public SenseCamera mCamera = null;
	public SenseCameraPreview mCameraPreview;
	public View mLoadingView = null;
	public CardOverlayView mOverlayView = null;

	/**
	 * 初始化输入License的时候，需要调用该方法，把license文件名传入
	 * @param licenseName license文件名字
	 */
	public static void initLicense(Context context, String licenseName) {
		LICENSE_FILE_NAME = licenseName;
		// The path ends in "/ocr/", so file names are appended directly, as in FILES_PATH +
		// MODEL_FILE_NAME.
		FILES_PATH = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/ocr/";
		File fileOne = new File(FILES_PATH);
		if (!fileOne.exists()) {
			fileOne.mkdirs();
		}
		// Both assets are copied again on every call, using the same names that BankCardApi.init
		// later reads.
		FileUtil.copyAssetsToFile(context, MODEL_FILE_NAME, FILES_PATH + MODEL_FILE_NAME);
		FileUtil.copyAssetsToFile(context, LICENSE_FILE_NAME, FILES_PATH + LICENSE_FILE_NAME);
	}

	/**
	 * Returns true for a null or empty list, and below Android M, where no runtime grants exist.
	 * Otherwise it returns false at the first permission not granted.
	 */
	public boolean checkPermission(String... permissions) {
		// check permission
		if (permissions == null || permissions.length < 1) {
			return true;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		for (String permission : permissions) {
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (TextUtils.isEmpty(FILES_PATH)) {
			Toast.makeText(this, "请先调用initLicense初始化授权", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		if (!checkPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// Result code 2 marks missing permissions. onFail uses 3 for a camera start failure.
			setResult(2);
			finish();
			return;
		}
		// set content view from layout
		setContentView(R.layout.activity_bankcard);
		// When the extra is absent, the card is taken as horizontal.
		int orientation = getIntent().getIntExtra(EXTRA_CARD_ORIENTATION, CARD_ORIENTATION_HORIZONTAL);
		mOverlayView = (CardOverlayView) findViewById(R.id.overlay);
		// The overlay uses its own values. Vertical (1) maps to 2, and any other value, such as
		// horizontal (2), maps to 1.
		mOverlayView.setOrientation(orientation == CARD_ORIENTATION_VERTICAL ? 2 : 1);
		mLoadingView = findViewById(R.id.img_loading);
		mCameraPreview = (SenseCameraPreview) findViewById(R.id.camera_preview);
		mCameraPreview.setStartListener(this);
		mCamera = new SenseCamera.Builder(this)
				.setRequestedPreviewSize(DEFAULT_PREVIEW_WIDTH, DEFAULT_PREVIEW_HEIGHT)
				.build();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// An IOException is logged and reported through onFail, which finishes the screen.
			mCameraPreview.start(mCamera);
			mCamera.setOnPreviewFrameCallback(this);
		} catch (IOException exception) {
			exception.printStackTrace();
			onFail();
		}
		// The scan engine is started after the preview and frame callback are set up.
		BankCardApi.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen ends the scan for good. The engine and camera are stopped and
		// released, and the result is set to canceled.
		BankCardApi.stop();
		BankCardApi.release();
		mCameraPreview.stop();
		mCameraPreview.release();
		mLoadingView.setVisibility(View.GONE);
		setResult(RESULT_CANCELED);
		// Skips finish when a listener or onFail has already finished the screen.
		if (!isFinishing()) {
			finish();
		}
	}

	@Override
	public void onFail() {
		setResult(3);
		if (!isFinishing()) {
			finish();
		}
	}
}

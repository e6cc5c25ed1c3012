/*
 * Base activity for card-swiper payment screens: on creation it builds a SwiperDeviceManager
 * backed by MultiConnectionManager, registers itself as the swiper event listener, and gates the
 * device connection behind location permission and the GPS provider. Control runs from onCreate to
 * either an explanation dialog or checkLocationPermissions, then to a runtime request (code 100)
 * or checkGpsAndConnect, which resumes and checks the connection or opens a GPS settings prompt
 * whose result returns through code 1002. Pause and destroy stop or tear down the connection
 * manager. Upload callbacks set deviceManager.uploading and hand the SwiperInfo to the subclass's
 * onSwiperInfoReady on the UI thread.
 */
package com.dorledex.swiper.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import app.swiper.callback.AppSettingsDialogListener;
import app.swiper.callback.BasePaymentDialogFinishListener;
import app.swiper.callback.ConditionalFinishDialogListener;
import app.swiper.callback.LocationSettingsDialogListener;

import com.common.ui.activity.BaseActionBarActivity;
import com.fenvetix.appcomponent.permissionManager.PermissionManager;
import com.dorledex.swiper.devicemanager.SwiperDeviceManager;
import com.dorledex.swiper.devicemanager.SwiperInfo;
import com.dorledex.swiper.devicemanager.SwiperProcessState;
import com.dorledex.swiper.devicemanager.connection.MultiConnectionManager;

import compat.PermissionRequester;
import connection.ConnectionManager;
import content.PermissionCheckCompat;
import device.ConnectionPauseTask;
import device.SwiperEventListener;
import dialog.AlertDialogBuilder;
import location.GpsHelper;
import app.protocol.SdkUtils;

public abstract class BasePaymentActivity extends BaseActionBarActivity implements SwiperEventListener {
	public static final int STATE_IDLE = 0;
	/**
	 * Assigned in onCreate and set to null in onDestroy; onPause and the swiper callbacks
	 * dereference it, so they depend on running between those two calls.
	 */
	public SwiperDeviceManager deviceManager;

	/**
	 * Static entry used by the anonymous dialog listeners to restart the permission chain once the
	 * explanation tip is dismissed.
	 */
	public static void recheckPermissions(BasePaymentActivity activity) {
		activity.checkLocationPermissions();
	}

	/**
	 * A missing LocationManager counts as GPS disabled, which leads to the settings prompt rather
	 * than a connection attempt.
	 */
	private void checkGpsAndConnect() {
		boolean gpsEnabled;
		LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager != null) {
			gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} else {
			gpsEnabled = false;
		}
		if (gpsEnabled) {
			GpsHelper.getInstance().enableLocation();
			SwiperDeviceManager deviceManager = this.deviceManager;
			// Nothing happens unless the manager is active, and the states PIN_INPUT_COMPLETE and
			// EMV_FINISH leave the connection untouched.
			if (deviceManager.active) {
				final SwiperProcessState state = deviceManager.processState;
				if (state == SwiperProcessState.PIN_INPUT_COMPLETE || state == SwiperProcessState.EMV_FINISH) {
					return;
				}
				if (deviceManager.connectionManager == null) {
					throw new RuntimeException("connectionManger hasn't init");
				}
				// The connection is resumed before checkConnection runs, and this activity is
				// passed to that check.
				deviceManager.connectionManager.resume();
				deviceManager.connectionManager.checkConnection(this);
			}
		} else {
			try {
				// The prompt cannot be cancelled. Its positive button opens location settings with
				// request code 1002, which onActivityResult routes back here, so GPS is checked
				// again when the user returns. Any exception from building or showing the dialog
				// is only printed.
				new androidx.appcompat.app.AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("系统检测到未开启GPS定位服务,请开启")
						.setPositiveButton("去设置", new LocationSettingsDialogListener(this, 1002))
						.setNegativeButton("取消", new ConditionalFinishDialogListener(true, this))
						.setCancelable(false)
						.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private void checkLocationPermissions() {
		// Below API M, location permissions are granted at install time, so the GPS check runs
		// directly. Otherwise coarse and fine location must both be granted, or both are requested
		// with code 100.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (PermissionCheckCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && PermissionCheckCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				this.checkGpsAndConnect();
			} else {
				PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
			}
		} else {
			this.checkGpsAndConnect();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For code 1002, GPS is re-read whatever resultCode is. For code 1004, the explanation tip
		// is shown again if either permission is still denied, and its button restarts the chain.
		if (requestCode == 1002) {
			this.checkGpsAndConnect();
		} else if (requestCode == 1004) {
			String[] perArr = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
			if (PermissionManager.getInstance().hasAnyDenied(this, perArr)) {
				AlertDialogBuilder.createTipDialog(BasePaymentActivity.this,"提示", "我知道了", "您使用商户进件或收单交易服务时，为进行风险控制，我们需要获取您的定位权限。", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							dialog.dismiss();
						}
						recheckPermissions(BasePaymentActivity.this);
					}
				}).show();
			} else {
				this.checkLocationPermissions();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.deviceManager = new SwiperDeviceManager(this, MultiConnectionManager.class);
		this.deviceManager.swiperListener = this;
		// Same gate as the 1004 branch: any denied location permission shows the tip before
		// anything is requested.
		String[] perArr = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
		if (PermissionManager.getInstance().hasAnyDenied(this, perArr)) {
			AlertDialogBuilder.createTipDialog(BasePaymentActivity.this,"提示", "我知道了", "您使用商户进件或收单交易服务时，为进行风险控制，我们需要获取您的定位权限。", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (dialog != null) {
						dialog.dismiss();
					}
					recheckPermissions(BasePaymentActivity.this);
				}
			}).show();
		} else {
			this.checkLocationPermissions();
		}
	}

	@Override
	public void onDestroy() {
		try {
			SwiperDeviceManager deviceManager = this.deviceManager;
			ConnectionManager connectionManager;
			// The connection manager is destroyed and both references are cleared. Exceptions are
			// logged, so super.onDestroy still runs.
			if ((connectionManager = deviceManager.connectionManager) != null) {
				connectionManager.destroy();
				deviceManager.connectionManager = null;
			}
			this.deviceManager = null;
		} catch (Exception e) {
			SdkUtils.logWithException(null, null, e);
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		SwiperDeviceManager deviceManager;
		deviceManager = this.deviceManager;
		(deviceManager.connectionManager).pause();
		new Thread(new ConnectionPauseTask(deviceManager)).start();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// On denial, the non-cancellable dialog offers app settings through
		// AppSettingsDialogListener or cancellation through BasePaymentDialogFinishListener.
		if (requestCode == 100) {
			// Both results must be granted, coarse then fine location in the order requested
			// above.
			if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				this.checkGpsAndConnect();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("搜索蓝牙需要位置信息访问权限");
				builder.setPositiveButton("去设置", new AppSettingsDialogListener(this, this));
				builder.setNegativeButton("取消", new BasePaymentDialogFinishListener(this));
				builder.setCancelable(false);
				builder.show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onRequestUploadTc(SwiperInfo info) {
		// Only logs the request; no data is forwarded to the subclass.
		SdkUtils.logWithException("<AS>", "requestUploadTc", null);
		SdkUtils.logWithException(this.getClass().getName(), "SwiperInfo =" + info.toString(), null);
	}

	@Override
	public void onRequestUploadIC55(SwiperInfo info) {
		SdkUtils.logWithException("<AS>", "onRequestUploadIC55", null);
		// The uploading flag is set on the callback's thread before the hand-off is posted to the
		// UI thread.
		this.deviceManager.uploading = true;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BasePaymentActivity.this.onSwiperInfoReady(info);
			}
		});
	}

	@Override
	public void onProcessEvent(SwiperProcessState state, SwiperInfo info) {
		SdkUtils.logWithException("<AS>", "onProcessEvent", null);
	}

	@Override
	public void onUploadInfo(SwiperInfo info) {
		this.deviceManager.uploading = true;
		// Same hand-off as onRequestUploadIC55, but through UiInfoRunnable instead of an anonymous
		// Runnable.
		this.runOnUiThread(new UiInfoRunnable(this, info));
	}

	/**
	 * Subclass hook, called only through runOnUiThread from the two upload callbacks above.
	 */
	public abstract void onSwiperInfoReady(SwiperInfo info);
}

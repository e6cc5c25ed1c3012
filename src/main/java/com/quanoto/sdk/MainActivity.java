/*
 * Runs a camera liveness check and returns its outcome to the launching caller. onCreate loads
 * resources and keeps the launching Intent, then either asks for camera permission or starts
 * LivePrepareTask. That task waits briefly and launches GarraDorActivity with fixed detection
 * settings and request code 123. onActivityResult takes the pass flag and composite image,
 * Base64-encodes the image, and encrypts its first and last 200 characters and device fields with
 * a fresh CryptoUtils key. It returns "isLivePassed" and, on a pass, the request JSON as bytes
 * under "spree" in the original Intent.
 */
package com.quanoto.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.quanoto.sdk.util.CryptoUtils;
import com.quanoto.sdk.util.DeviceInfo;
import com.garrador.GarraDorActivity;
import com.garrador.util.GarraDorResources;
import com.garrador.util.SerializableModel;

import content.PermissionCheckCompat;
import compat.PermissionRequester;

import org.json.JSONObject;

public class MainActivity extends Activity implements Handler.Callback {
    /**
     * The launching Intent, reused as the result Intent so the caller's own extras go back with
     * the result.
     */
    private Intent intent;
    /**
     * Must match the code passed to startActivityForResult in LivePrepareTask.
     */
    private final int requestCode = 123;
    public SerializableModel detector;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Encoding runs synchronously on the main thread, and the dialog is dismissed before the
        // method returns.
        ProgressDialog progressDialog = ProgressDialog.show(this, "", "照片合成中");

        JSONObject finalReqestJson = new JSONObject();
        boolean checkPass = false;
        // checkPass stays false unless the request code matches, the result is RESULT_OK, and a
        // non-empty image came back.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            Bundle resultBundle = data.getBundleExtra("result");
            if (resultBundle != null) {
                boolean pass = resultBundle.getBoolean("check_pass");
                byte[] result = resultBundle.getByteArray("pic_result");
                // 合成图片转换为base64
                if (result != null && result.length != 0) {
                    // DEFAULT inserts line breaks, and they count toward the 200-character splits
                    // below.
                    String base64Result = android.util.Base64.encodeToString(result, android.util.Base64.DEFAULT);
                    // 包装内容
                    JSONObject reqDateJson = new JSONObject();
                    try {
                        // A new key for each result; the key itself is sent through encryptKey,
                        // and every other marked field is encrypted with it.
                        String reqKey = CryptoUtils.generateKey();
                        finalReqestJson.put("version", CryptoUtils.encrypt(reqKey, "3.0"));
                        finalReqestJson.put("sdkChannel", CryptoUtils.encrypt(reqKey, "20003"));
                        finalReqestJson.put("reqKey", CryptoUtils.encryptKey(reqKey));
                        // Only the outer 200 characters on each side are encrypted; the middle
                        // stays plain Base64. Example: 1000 characters give a header of 0 to 200,
                        // a middle of 200 to 800 and a tail of 800 to 1000. With fewer than 400
                        // characters substring throws, the catch logs it, and the fields already
                        // put remain.
                        reqDateJson.put("imageHeader", CryptoUtils.encrypt(reqKey, base64Result.substring(0, 200)));
                        reqDateJson.put("imageMiddle", base64Result.substring(200, base64Result.length() - 200));
                        reqDateJson.put("imageEnd", CryptoUtils.encrypt(reqKey, base64Result.substring(base64Result.length() - 200, base64Result.length())));
                        finalReqestJson.put("reqDate", reqDateJson);
                        finalReqestJson.put("platform", CryptoUtils.encrypt(reqKey, "android"));
                        finalReqestJson.put("osVersion", CryptoUtils.encrypt(reqKey, DeviceInfo.getOsVersion()));
                        finalReqestJson.put("deviceModel", CryptoUtils.encrypt(reqKey, android.os.Build.MODEL));
                        finalReqestJson.put("deviceId", CryptoUtils.encrypt(reqKey, DeviceInfo.getDeviceId(this)));
                        finalReqestJson.put("sdkVersion", CryptoUtils.encrypt(reqKey, "6"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The detector's pass flag counts only when an image came back.
                    checkPass = pass;
                }
            }
        }
        progressDialog.dismiss();

        Bundle finalResultBundle = new Bundle();
        finalResultBundle.putBoolean("isLivePassed", checkPass);
        if (checkPass && finalReqestJson.toString() != null) {
            // Holds the JSON text as default-charset bytes, and is only present on a pass.
            finalResultBundle.putByteArray("spree", finalReqestJson.toString().getBytes());
        }

        intent.putExtra("result", finalResultBundle);
        // The detector's result code is forwarded to the caller unchanged.
        this.setResult(resultCode, intent);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detector = new SerializableModel();

        GarraDorResources.init(this);
        intent = this.getIntent();
        setContentView(GarraDorResources.getResourceId("layout", "htjc_activity_main"));

        // 运行时权限   摄像机
        if (PermissionCheckCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            PermissionRequester
                    .requestPermissions(this, new String[] { android.Manifest.permission.CAMERA }, 1);
        } else {
            // Permission is already granted, so detection starts at once.
            new LivePrepareTask().execute(new String[0]);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts, not auto-repeats. Finishing without setResult gives the
        // caller RESULT_CANCELED.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request in onCreate. Any entry other than 0 (PERMISSION_GRANTED)
        // leads to the dialog. An empty grantResults does nothing and leaves the activity open.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                boolean isSuc = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != 0) {
                        isSuc = false;
                        break;
                    }
                }
                if (isSuc) {
                    new LivePrepareTask().execute(new String[0]);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("摄像头权限被关闭，请开启权限后重试");

                    builder.setPositiveButton(
                            "确认", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Closes without a result, so the caller gets RESULT_CANCELED.
                                    MainActivity.this.finish();
                                }
                            });
                    builder.create().show();
                }
            }
        }
    }

    /**
     * Shows an initializing dialog for about one second, then starts GarraDorActivity for a
     * result with requestCode.
     */
    public class LivePrepareTask extends AsyncTask {
        /**
         * Shown in onPreExecute and dismissed in onPostExecute, both on the main thread.
         */
        private ProgressDialog progressDialog;

        @Override
        public Object doInBackground(Object[] objects) {
            // 这里放入耗时操作
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            progressDialog.dismiss();
            Intent intent = new Intent(MainActivity.this, GarraDorActivity.class);

            Bundle bundle = new Bundle();
            // 以下为个性化参数
            bundle.putBoolean("isRandomable", true);//是否需要随机动作
            bundle.putString("actions", "01279");
            // Counts are passed as strings, here "3" and, below, "8".
            bundle.putString("selectActionsNum", 3 + "");

            bundle.putString("singleActionDectTime", 8 + "");//单个动作的检测时长

            bundle.putBoolean("isWaterable", false);

            bundle.putBoolean("openSound", true);//true: 打开语音 false：关闭语音
            intent.putExtra("comprehensive_set", bundle);

            // The outer requestCode is used so that onActivityResult accepts this result.
            MainActivity.this.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(MainActivity.this, "", "正在初始化");
        }
    }
}

/*
 * Exposes card-reader payment operations to Weex JavaScript, and most methods simply forward to a
 * PaymentManager that does not exist until a payment has been started. startPayment runs a chain
 * of steps: it stores the transaction info and callback, explains and requests the Bluetooth
 * permissions, checks GPS, and explains and requests coarse location. It then creates the manager,
 * sets the transaction type from the business id and starts the payment, passing each result back
 * through the stored callback. When the user is sent to system settings, onActivityResult reruns
 * the GPS and location step. The methods marked uiThread = false return DES, SHA-256, random, MAC
 * and UUID strings synchronously to the script.
 */
package com.fenvetix.appcomponent.lakalaweex.module;

import app.util.StringHelper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.fenvetix.appcomponent.lakalaweex.util.DesUtil;
import com.fenvetix.appcomponent.lakalaweex.util.DialogFactory;
import com.fenvetix.appcomponent.lakalaweex.util.Mac;
import com.fenvetix.appcomponent.lakalaweex.util.Sha256Util;
import com.fenvetix.appcomponent.lakalaweex.util.ToastUtil;
import com.fenvetix.appcomponent.paymentManager.PaymentManager;
import com.fenvetix.appcomponent.paymentManager.bean.BaseTransInfo;
import com.fenvetix.appcomponent.paymentManager.bean.PaymentModel;
import com.fenvetix.appcomponent.permissionManager.PermissionManager;
import com.fenvetix.library.util.LogUtil;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.Util;
import com.fenvetix.platform2.common.CommonEncrypt;
import com.fenvetix.platform2.swiper.TerminalKey;
import com.fenvetix.platform2.swiper.devicemanager.controller.TransactionType;

import java.util.Map;
import java.util.UUID;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付
 */
public class PaymentModule extends WXModule {

    /**
     * Taken from the Weex instance in startPayment and reused by every later step to show dialogs,
     * request permissions and open settings screens.
     */
    private Activity activity;

    /**
     * Holds only the most recently shown dialog; each click handler dismisses the dialog through
     * this field, so showing a new dialog replaces the reference.
     */
    private Dialog dialog;
    //支付管理类
    private PaymentManager mPaymentManager;
    /**
     * Transaction info from the latest startPayment call; its type is set from the business id
     * just before the manager starts.
     */
    private BaseTransInfo baseTransInfo;
    //js返回的结果
    private JSCallback callback;

    /**
     * These request codes let onActivityResult tell the GPS settings screen from the app-details
     * screen; results with any other code are ignored.
     */
    private int GPS_REQUEST_CODE = 1234;
    private int LOCATION_REQUEST_CODE = 4321;

    @JSMethod
    public void clearTerminalKey() {
        // Works through the static TerminalKey, so it has an effect even before any payment has
        // created a manager.
        TerminalKey.clear();
    }

    @JSMethod
    public void updateTerminalKey(final String brandNbr, Map<String, String> props) {
        // Like the other forwarding methods, this does nothing until requestLocationPermission has
        // created mPaymentManager.
        if (mPaymentManager != null) {
            mPaymentManager.updateTerminalKey(brandNbr, props);
        }
    }

    @JSMethod
    public void startValidate() {
        if (mPaymentManager != null) {
            mPaymentManager.startValidate();
        }
    }

    @JSMethod
    public void validateClear() {
        // Uses the static session rather than the manager field, so it can clear state even if
        // this module never started a payment.
        if (PaymentManager.getSession() != null) {
            PaymentManager.getSession().clear();
        }
    }

    @JSMethod
    public void disConnection() {
        if (mPaymentManager != null) {
            mPaymentManager.disConnection();
        }
    }

    @JSMethod
    public void sendSwipeCommand(String swipe) {
        if (mPaymentManager != null) {
            mPaymentManager.sendSwipeCommand(swipe);
        }
    }

    @JSMethod
    public void connectDevice(int index) {
        if (mPaymentManager != null) {
            mPaymentManager.selectDevice(index);
        }
    }

    @JSMethod
    public void virtualTerminalSignUp2Local(String data, final JSCallback callback) {
        // The script receives "1" on success and "-1" on error, and the error message is dropped;
        // invokeAndKeepAlive leaves the callback usable for later calls.
        TerminalKey.virtualTerminalSignUp2Local(data, new TerminalKey.VirtualTerminalSignUpListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                callback.invokeAndKeepAlive("1");
            }

            @Override
            public void onError(String message) {
                callback.invokeAndKeepAlive("-1");
            }
        });
    }

    @JSMethod
    public void receiptTranStatus(boolean status) {
        if (mPaymentManager != null) {
            mPaymentManager.receiptTranStatus(status);
        }
    }

    @JSMethod
    public void requestEnableBluetooth() {
        if (mPaymentManager != null) {
            mPaymentManager.requestEnableBluetooth();
        }
    }

    @JSMethod
    public void startInputPin() {
        if (mPaymentManager != null) {
            mPaymentManager.startInputPin();
        }
    }

    @JSMethod
    public void startPayment(BaseTransInfo baseTransInfo, JSCallback callback) {
        // The cast requires the Weex context to be an Activity, otherwise a ClassCastException is
        // thrown before anything is stored.
        activity = (Activity) mWXSDKInstance.getContext();
        this.baseTransInfo = baseTransInfo;
        this.callback = callback;
        // If either Bluetooth permission is missing, an explanation dialog is shown first and its
        // button leads to the request; otherwise the request is made at once.
        if (PermissionManager.getInstance().hasAnyDenied(mWXSDKInstance.getContext(), Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)) {
            //申请蓝牙权限
            dialog = DialogFactory.getInstance().showAlertDialog(activity, "提示", "您在使用收款服务时需要通过蓝牙功能连接机具，我们需要获取您的蓝牙权限。", "", "我知道了", new DialogFactory.ClickCallback() {
                @Override
                public void onClick(boolean leftClick) {
                    dialog.dismiss();
                    requestBluetoothPermission();
                }
            });
        } else {
            requestBluetoothPermission();
        }
    }

    /**
     * 请求蓝牙权限
     */
    private void requestBluetoothPermission() {
        String[] permissions = {
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
        };
        // On success the flow moves on to the GPS and location step; on failure it ends with a
        // toast and the stored JS callback is never called.
        PermissionManager.getInstance().requestPermissions(activity, permissions, new PermissionManager.PermissionCallback() {
            @Override
            public void onSuccess() {
                startPayment();
            }

            @Override
            public void onFailed() {
                ToastUtil.getInstance().toast("请打开蓝牙相关权限");
            }
        });
    }


    private void startPayment() {
        // GPS must be on before location is checked; if it is off and leftClick is true, the
        // location settings screen opens with GPS_REQUEST_CODE, whose result reruns this method.
        if (Util.isGPSOpened(mWXSDKInstance.getContext())) {
            if (PermissionManager.getInstance().isPermissionDenied(mWXSDKInstance.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                //申请定位权限
                dialog = DialogFactory.getInstance().showAlertDialog(activity, "提示", "您使用商户进件或收单交易服务时，为进行风险控制，我们需要获取您的定位权限。", "", "我知道了", new DialogFactory.ClickCallback() {
                    @Override
                    public void onClick(boolean leftClick) {
                        dialog.dismiss();
                        requestLocationPermission();
                    }
                });
            } else {
                requestLocationPermission();
            }
        } else {//未打开GPS  提示用户打开GPS
            dialog = DialogFactory.getInstance().showAlertDialog(activity, "打开Gps", "蓝牙搜索需要打开手机Gps", "取消", "去打开", new DialogFactory.ClickCallback() {
                @Override
                public void onClick(boolean leftClick) {
                    dialog.dismiss();
                    if (leftClick) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivityForResult(intent, GPS_REQUEST_CODE);
                    }
                }
            });
        }
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        String[] permission = {
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        PermissionManager.getInstance().requestPermissions(activity, permission, new PermissionManager.PermissionCallback() {
            @Override
            public void onSuccess() {
                // The manager is created once, on the first granted location request, and reused
                // by later payments and by all forwarding methods.
                if (mPaymentManager == null) {
                    mPaymentManager = PaymentManager.getInstance(mWXSDKInstance.getContext());
                }
                if (baseTransInfo != null) {
                    // getBusId() must be non-null here because equals is called on it; any id
                    // other than the four listed leaves the existing type unchanged.
                    if (baseTransInfo.getBusId().equals("18X")) {
                        baseTransInfo.setType(TransactionType.Collection);
                    } else if (baseTransInfo.getBusId().equals("M50001")) {
                        baseTransInfo.setType(TransactionType.CreditCardPayment);
                    } else if (baseTransInfo.getBusId().equals("M30000")) {
                        baseTransInfo.setType(TransactionType.Query);
                    } else if (baseTransInfo.getBusId().equals("18Y")) {
                        baseTransInfo.setType(TransactionType.Revocation);
                    }
                }
                // Each PaymentModel goes to the stored callback with invokeAndKeepAlive, so the
                // manager can report more than one result for a single payment.
                mPaymentManager.start(activity, baseTransInfo, new PaymentManager.onPaymentCallback() {
                    @Override
                    public void onResult(PaymentModel paymentModel) {
                        callback.invokeAndKeepAlive(paymentModel);
                    }
                });
            }

            @Override
            public void onFailed() {
                // When location is refused and leftClick is true, this app's details settings
                // screen opens with LOCATION_REQUEST_CODE and the flow is retried on return;
                // otherwise the hosting activity is finished.
                dialog = DialogFactory.getInstance().showAlertDialog(activity, "权限申请", "请打开定位权限", "取消", "去打开", new DialogFactory.ClickCallback() {
                    @Override
                    public void onClick(boolean leftClick) {
                        dialog.dismiss();
                        if (leftClick) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Builds a package URI, for example "package:com.example.app", so the
                            // settings screen opens on this app.
                            Uri uri = Uri.parse(StringHelper.newBuilderOf("package:").append(activity.getPackageName()).toString());
                            intent.setData(uri);
                            activity.startActivityForResult(intent, LOCATION_REQUEST_CODE);
                        } else {
                            activity.finish();
                        }
                    }
                });
            }
        });
    }

    @JSMethod
    public void setForceQpboc(boolean isforce) {
        if (mPaymentManager != null) {
            mPaymentManager.setForceQpboc(isforce);
        }
    }

    @JSMethod
    public void getCurrentKsn(JSCallback callback) {
        PaymentManager.Session session = PaymentManager.getSession();
        // Passes null to the script when no session exists, rather than skipping the callback.
        callback.invokeAndKeepAlive(session == null ? null : session.getCurrentKSN());
    }

    @JSMethod
    public void doSecondIssuance(boolean isStandardTrack, String sourceData, String secondIssuance) {
        if (mPaymentManager != null) {
            mPaymentManager.doSecondIssuance(isStandardTrack, sourceData, secondIssuance);
        }
    }

    /**
     * With uiThread = false the method runs off the UI thread, and its return value goes straight
     * back to the calling script.
     */
    @JSMethod(uiThread = false)
    public String encryptDES(String data, String psw) {
        return DesUtil.encryptDES(data,psw);
    }

    @JSMethod(uiThread = false)
    public String decryptDES(String data, String psw) {
        return DesUtil.decryptDES(data,psw);
    }

    @JSMethod(uiThread = false)
    public String encryptSHA256(String data){
        return Sha256Util.getSHA256(data);
    }

    @JSMethod(uiThread = false)
    public String getRnd(String data) {
        return Mac.getRnd();
    }

    @JSMethod(uiThread = false)
    public String generateMac(String data){
        try {
            // A malformed JSON string leads to the catch block, and the method then returns "".
            JSONObject jsonObject = new JSONObject(data);
            // The MAC input text is built by Mac from the JSON fields; termid separately supplies
            // the terminal number.
            String macString = Mac.resolveMacDataByJson(new JSONObject(data));
            String TerminalNo = "";
            // optString gives "" when termid is absent, so the terminal number is then empty.
            if (jsonObject.optString("termid")!=null) {
                TerminalNo = jsonObject.optString("termid");
            }
            String mac = CommonEncrypt.getInstance().generateMac(TerminalNo, macString);
            LogUtil.e("devlog======so计算后mac="+mac);
            LogUtil.e("devlog======macString="+macString);
            // Only the first 8 characters are kept, so a 16-character result such as
            // "0123456789ABCDEF" becomes "01234567"; an empty result, or one of 8 characters or
            // fewer, is returned unchanged.
            if (StringUtil.isNotEmpty(mac) && mac.length()>8){
                mac = mac.substring(0,8);
            }
            return mac;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @JSMethod(uiThread = false)
    public String generateUUID(){
        // A 36-character UUID loses its 4 hyphens, which leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-","");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes restart from the GPS check, so coming back from either settings
        // screen retries the location step; the Bluetooth permissions are not checked again.
        if (requestCode == GPS_REQUEST_CODE) { //从手机设置里面打开gps返回
            startPayment();
        } else if (requestCode == LOCATION_REQUEST_CODE) {  // 打开应用后 设置定位权限
            startPayment();
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Releases the manager when the hosting activity is destroyed; the field is not cleared.
        if (mPaymentManager != null) {
            mPaymentManager.onDestroy();
        }
    }

}

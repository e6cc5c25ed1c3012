/*
 * Runs a live face check for the current merchant and turns the reply into a status code for the
 * callback. startFaceAuth reads the merchant's real name and ID number and fires the check. When
 * the reply comes back, it parses the result map into a typed response and hands a status to
 * handleResult. handleResult normalises the code and calls notifyResult. Status "00" posts a
 * RefreshFaceDateBean event and calls onSuccess; any other code goes to showConfirmDialog.
 * AuthDialogHandler supplies a default dialog that can restart the check for retriable codes.
 */
package com.fenvetix.shoudanmax.ui.auth;

import org.greenrobot.eventbus.EventBus;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvetix.appcomponent.lakalaweex.manager.NativeEventManager;
import com.fenvetix.shoudanmax.bean.advertise.RefreshFaceDateBean;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.bean.data.MerchantInfo_Max;
import com.fenvetix.shoudanmax.bean.mobilefinance.FaceAuthResp;
import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;

import dialog.AlertDialogBuilder;

import java.util.Map;

public class FaceAuthManager {

    /**
     * When this is null, results still go through handleResult, but only the success event on the
     * bus has any visible effect.
     */
    public AuthCallback callback;

    public FaceAuthManager() {
    }

    public void startFaceAuth(final FragmentActivity activity) {
        MerchantInfo_Max merchantInfo = DataUtils.getInstance().getMerchantInfoMax();
        // With no merchant info the check is never started, and the callback hears nothing.
        if (merchantInfo == null) {
            return;
        }
        String realName = merchantInfo.realName();
        String idNum = merchantInfo.idCardNo();

        // The reply arrives later through this callback. The activity is captured for the dialog
        // and for any retry.
        NativeEventManager.getInstance().fireLiveTestEventToWx(activity, realName, idNum, new NativeEventManager.FireEventToWxCallBack() {
            @Override
            public void onEventCallBack(Map<String, Object> result) {
                try {
                    String jsonString = JSON.toJSONString(result);
                    // The reply is a plain map, so it is turned back into JSON and parsed as a
                    // MobileFinanceResp carrying a FaceAuthResp payload.
                    MobileFinanceResp faceAuthMsg = JSON.parseObject(JSON.toJSONString(result), new TypeReference<MobileFinanceResp<FaceAuthResp>>(FaceAuthResp.class) {
                    });
                    // The payload is only used in the success branch. A null payload there throws,
                    // and the catch block reports it.
                    FaceAuthResp retData = (FaceAuthResp) faceAuthMsg.getRetData();
                    // On success the ID-card result becomes the status. A network error maps to
                    // "05" and a business error to "03", both with an empty photo result. If none
                    // of the three flags is set, nothing is reported.
                    if (faceAuthMsg.isBusinessSuccess()) {
                        handleResult(FaceAuthManager.this, activity, retData.getIdcardResult(), retData.getPhotoResult(), retData.getMessage(), true);
                    } else if (faceAuthMsg.isNetworkError()) {
                        handleResult(FaceAuthManager.this, activity, "05", "", faceAuthMsg.getRetMsg(), false);
                    } else if (faceAuthMsg.isBusinessError()) {
                        handleResult(FaceAuthManager.this, activity, "03", "", faceAuthMsg.getRetMsg(), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing or handling ends here as status "0002" with a
                    // fixed message asking the user to repeat the check properly.
                    handleResult(FaceAuthManager.this, activity, "0002", "", "认证失败，请按照规范动作操作。", false);
                    e.getMessage();
                }
            }
        });
    }

    /**
     * Static, so the manager whose callback receives the outcome is passed in explicitly. Status
     * must not be null, because a Java string switch throws on null.
     */
    public static void handleResult(FaceAuthManager manager, FragmentActivity activity, @NonNull String status, String photoResult, String message, boolean hasAuthInfo) {
        switch (status) {
            case "00":
                // "00" counts as success only when the photo result is also "00". For example,
                // status "00" with photo "01" becomes "0003".
                if ("00".equals(photoResult)) {
                    manager.notifyResult(activity, status, message, photoResult, hasAuthInfo);
                } else {
                    manager.notifyResult(activity, "0003", message, photoResult, hasAuthInfo);
                }
                break;
            case "01":
            case "02":
            case "03":
            case "05":
            case "0002":
                // Known failure codes are forwarded unchanged with the caller's message.
                manager.notifyResult(activity, status, message, photoResult, hasAuthInfo);
                break;
            default:
                // Any unrecognised code becomes "0004", and the caller's message is replaced by a
                // fixed "could not get information, please re-authenticate" text.
                status = "0004";
                manager.notifyResult(activity, status, "信息获取失败，请重新认证。", photoResult, hasAuthInfo);
                break;
        }
    }


    public final void notifyResult(FragmentActivity activity, String status, String message, String photo, boolean hasAuthInfo) {
        // Only "00" reaches the success path. For other codes, status is passed in both the status
        // and isSamePerson slots, and the photo result goes in the validDate slot.
        if (!"00".equals(status)) {
            if (callback != null) {
                callback.showConfirmDialog(activity, this, status, hasAuthInfo, status, photo, message);
            }
        } else {
            // Posted even when no callback is set, so bus subscribers refresh regardless.
            EventBus.getDefault().post(new RefreshFaceDateBean());
            if (callback != null) {
                callback.onSuccess(status, photo, message);
            }
        }
    }

    /**
     * Implements only the dialog half of AuthCallback. Subclasses still provide onSuccess and
     * onConfirmed.
     */
    public abstract static class AuthDialogHandler implements AuthCallback {
        @Override
        public void showConfirmDialog(FragmentActivity activity, FaceAuthManager manager, String status, boolean hasAuthInfo, String isSamePerson, String validDate, String hintMessage) {
            // "0003" (photo mismatch after "00"), "03" and "05" are the codes for which the second
            // button retries.
            boolean isError = "0003".equals(status) || "03".equals(status) || "05".equals(status);
            AlertDialogBuilder.build(activity, "提示", "取消", "确定",
                    hintMessage,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The first listener always reports the status and message to the
                            // subclass, whatever the code.
                            onConfirmed(status, hintMessage);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (isError) {
                                // The retry reuses the same manager and callback, so a new failure
                                // opens another dialog.
                                manager.startFaceAuth(activity);
                            }
                        }
                    }
            ).show();
        }

        /**
         * Receives the status and hint message after the user presses the first listener's button.
         */
        public abstract void onConfirmed(String status, String message);
    }

    public interface AuthCallback {
        /**
         * On success, validDate carries the photo result passed through notifyResult.
         */
        void onSuccess(String status, String validDate, String hintMessage);

        void showConfirmDialog(FragmentActivity activity, FaceAuthManager manager, String status, boolean hasAuthInfo, String isSamePerson, String validDate, String hintMessage);
    }
}

/*
 * Starts bank-card and ID-card recognition for Weex pages once camera and storage permissions are
 * available. Both entry points go through requestCameraAndStoragePermission. It runs their
 * continuation at once when nothing is denied; otherwise it runs it after an explanation dialog
 * and a system request. The continuation stores a listener in the static
 * SdkUtils.ocrResultListener and launches OCRActivity with a type extra, and the recognised string
 * is passed to the page's callback.
 */
package com.fenvetix.appcomponent.lakalaweex.module;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.fenvetix.appcomponent.lakalaweex.util.DialogFactory;
import com.fenvetix.appcomponent.lakalaweex.util.ToastUtil;
import com.fenvetix.appcomponent.ocrManager.OCRActivity;
import com.fenvetix.appcomponent.permissionManager.PermissionManager;

import ocr.OcrResultListener;
import app.protocol.SdkUtils;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

public class OCRModule extends WXModule {
    private Dialog dialog;

    /**
     * Continuation that runs once the permissions are available.
     */
    public interface RequestPermissionListener {
        void callback();
    }

    private void requestCameraAndStoragePermission(RequestPermissionListener listener) {
        final boolean denied = PermissionManager.getInstance().hasAnyDenied(mWXSDKInstance.getContext(), Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (denied) {
            // Clicking the dialog's button dismisses it and requests all three permissions
            // together.
            dialog = DialogFactory.getInstance().showAlertDialog((Activity) mWXSDKInstance.getContext(), "提示", "您在使用商户进件、人脸识别、在线客服等服务时需要拍摄或上传手机中的照片、图片，我们需要获取您的相机/摄像头权限和相册/存储权限。", "", "我知道了", new DialogFactory.ClickCallback() {
                @Override
                public void onClick(boolean isFinish) {
                    dialog.dismiss();
                    PermissionManager.getInstance().requestPermissions((Activity) mWXSDKInstance.getContext(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionManager.PermissionCallback() {
                        @Override
                        public void onSuccess() {
                            if (listener != null) {
                                listener.callback();
                            }
                        }

                        @Override
                        public void onFailed() {
                            // On refusal only a toast appears; the continuation, and with it the
                            // page's callback, never runs.
                            ToastUtil.getInstance().toast("请打开相机和手机存储权限");
                        }
                    });
                }
            });
        } else {
            if (listener != null) {
                listener.callback();
            }
        }
    }

    @JSMethod
    public void bankCardRecognize(final JSCallback jsCallback) {
        requestCameraAndStoragePermission(new RequestPermissionListener() {
            @Override
            public void callback() {
                Activity ctx = (Activity) mWXSDKInstance.getContext();
                // The static field holds one listener, so the most recent recognition request
                // replaces any earlier one.
                SdkUtils.ocrResultListener = new OcrResultListener() {
                    @Override
                    public void onResult(String str) {
                        jsCallback.invoke(str);
                    }
                };
                Intent intent = new Intent(ctx, OCRActivity.class);
                intent.putExtra("type", "bankCard");
                ctx.startActivity(intent);
            }
        });

    }

    @JSMethod
    public void idCardRecognize(final boolean isFront, final JSCallback jsCallback) {
        requestCameraAndStoragePermission(new RequestPermissionListener() {
            @Override
            public void callback() {
                Activity ctx = (Activity) mWXSDKInstance.getContext();
                SdkUtils.ocrResultListener = new OcrResultListener() {
                    @Override
                    public void onResult(String str) {
                        jsCallback.invoke(str);
                    }
                };
                Intent intent = new Intent(ctx, OCRActivity.class);
                intent.putExtra("type", "idCard");
                // isFront goes to OCRActivity together with the "idCard" type.
                intent.putExtra("isFront", isFront);
                ctx.startActivity(intent);
            }
        });
    }
}

/*
 * Runs one card-reading round trip without a layout of its own. onCreate starts the camera with a
 * fresh output file. onActivityResult uploads the photo, read sends the returned file name to the
 * OCR endpoint, and answer reports the result and finishes. The photo path is saved across
 * recreation, so a recreated activity waits for the camera result and does not open the camera
 * again. Every error path goes through fail, which shows a toast and answers "".
 */
package com.fenvetix.appcomponent.ocrManager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.util.FileUtil;
import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.HttpRequest;
import com.belrivio.net.http.ResultServices;
import com.fenvetix.appcomponent.lakalaweex.util.ToastUtil;

import java.io.File;

import app.protocol.SdkUtils;
import bankcard.BankCardService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The weex OCRModule's card reading: extra "type" is "bankCard" or "idCard" (with "isFront" for the side). The
 * camera takes the card's photo, the merchant module's OCR reads it (the upload, then orc/bankCard or orc/idcard),
 * and SdkUtils.ocrResultListener gets the fields read as JSON text ("" when no photo is taken or it is not read);
 * then the screen closes.
 */
public class OCRActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    /**
     * The camera's output file; it is set in onCreate before any callback reads it.
     */
    private File photo;
    private boolean bankCard;
    /**
     * "front" or "back"; it is only sent with ID cards.
     */
    private String side;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bankCard = "bankCard".equals(getIntent().getStringExtra("type"));
        // A missing isFront extra counts as the front side.
        side = getIntent().getBooleanExtra("isFront", true) ? "front" : "back";
        // A saved photo path means the camera was already started before recreation, so it is not
        // launched a second time.
        if (savedInstanceState != null && savedInstanceState.getString("photo") != null) {
            photo = new File(savedInstanceState.getString("photo"));
            return;
        }
        photo = FileUtil.getSaveFileRandom(getApplication());
        Intent camera = new Intent(this, CameraActivity.class);
        camera.putExtra("outputFilePath", photo.getAbsolutePath());
        // For an ID card the side selects IDCardFront or IDCardBack; a bank card ignores the side.
        camera.putExtra("contentType", bankCard ? "bankCard" : "front".equals(side) ? "IDCardFront" : "IDCardBack");
        startActivityForResult(camera, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo", photo.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as backing out of the camera, answers "" without a toast;
        // the request code is not compared because only one request is ever started.
        if (resultCode != RESULT_OK) {
            answer("");
            return;
        }
        BankCardService.getInstance().uploadFile(Uri.fromFile(photo).toString(), new HttpListener() {
            @Override
            public void onResult(ResultServices result) {
                try {
                    if (result.isSuccess()) {
                        // The upload's retData is JSON whose "fileName" names the stored photo.
                        // Bad JSON or a missing key falls through to fail with retMsg.
                        read(new JSONObject(result.retData).getString("fileName"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                fail(result.retMsg);
            }

            @Override
            public void onConnectEvent(HttpConnectEvent event) {
                fail(event.message);
            }
        });
    }

    /** The OCR request of the uploaded photo; its fields are the answer. */
    private void read(String fileName) {
        ApiRequest request = ApiRequest.createWithoutContext(bankCard ? "v1.0/business/orc/bankCard" : "v1.0/business/orc/idcard", HttpRequest.RequestMethod.POST);
        // A bank card sends the file name as picId; an ID card sends it as pic, along with the
        // side.
        if (bankCard) {
            request.requestParams.putString("picId", fileName);
        } else {
            request.requestParams.putString("side", side);
            request.requestParams.putString("pic", fileName);
        }
        request.setCallback(new HttpListener() {
            @Override
            public void onResult(ResultServices result) {
                if (result.isSuccess()) {
                    // retData is passed on unparsed as the JSON text of the fields read.
                    answer(result.retData);
                } else {
                    fail(result.retMsg);
                }
            }

            @Override
            public void onConnectEvent(HttpConnectEvent event) {
                fail(event.message);
            }
        });
        request.execute();
    }

    private void fail(String message) {
        ToastUtil.getInstance().toast(message);
        answer("");
    }

    private void answer(String fields) {
        // Without a listener the result is dropped, but the activity still finishes.
        if (SdkUtils.ocrResultListener != null) {
            SdkUtils.ocrResultListener.onResult(fields);
        }
        finish();
    }
}

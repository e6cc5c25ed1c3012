package com.fenvetix.shoudanmax.bll.repository;

import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpRequest;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.shoudanmax.ui.keyboard.BankBusid;

import bankcard.BankCardService;

/**
 * Business requests of the older screens, sent through the belrivio request layer; the answer goes
 * to a platform ResponseCallback.
 */
public class AmountRepository {

    private static final AmountRepository instance = new AmountRepository();

    public static AmountRepository getInstance() {
        return instance;
    }

    /** POST v1.0/fileUpload/ of a picture (a path or file: URI); the answer names its fileName. */
    public void uploadImage(String imageFileUrl, ResponseCallback callback) {
        BankCardService.getInstance().uploadFile(imageFileUrl, callback);
    }

    /** The bank of a card number for a business (GET v1.0/common/bankcard/{cardNo}/bin). */
    public void queryBankInfo(BankBusid busid, String cardNo, ResponseCallback callback) {
        BankCardService.getInstance().queryBankByCard(busid, cardNo, callback);
    }

    /** The card's BIN info (GET v1.0/common/bankcard/bininfo/{cardNo}): its bank and accountType. */
    public void queryCardType(String cardNo, ResponseCallback callback) {
        BankCardService.getInstance().request("common/bankcard/bininfo/" + cardNo, null, callback);
    }

    /**
     * POST path {realName, idCardNo, businessType, image}: the face photo (base64) checked against the
     * person's identity (e.g. business/verificationbiometrics/getBiologyKnow).
     */
    public void request(String path, String realName, String idCardNo, String businessType, String image,
                        ResponseCallback callback) {
        ApiRequest request = ApiRequest.create(ApplicationEx.getInstance(), path, HttpRequest.RequestMethod.POST);
        request.requestParams.putString("realName", realName);
        request.requestParams.putString("idCardNo", idCardNo);
        request.requestParams.putString("businessType", businessType);
        request.requestParams.putString("image", image);
        request.setCallback(callback);
        request.execute();
    }

    public void verifyBiometrics(String path, String realName, String idCardNo, String businessType, String image,
                                 ResponseCallback callback) {
        request(path, realName, idCardNo, businessType, image, callback);
    }

    public void verifyBiology(String path, String realName, String idCardNo, String businessType, String image,
                              ResponseCallback callback) {
        request(path, realName, idCardNo, businessType, image, callback);
    }

    /** POST v1.0/withdraw/queryWithdrawalRecords {startTime, endTime (yyyyMMdd), pageNo}: a page of the arrivals. */
    public void queryWithdrawalRecords(String startTime, String endTime, int pageNo, ResponseCallback callback) {
        ApiRequest request = ApiRequest.create(ApplicationEx.getInstance(), "v1.0/withdraw/queryWithdrawalRecords", HttpRequest.RequestMethod.POST);
        request.requestParams.putString("startTime", startTime);
        request.requestParams.putString("endTime", endTime);
        request.requestParams.putString("pageNo", String.valueOf(pageNo));
        request.setCallback(callback);
        request.execute();
    }
}

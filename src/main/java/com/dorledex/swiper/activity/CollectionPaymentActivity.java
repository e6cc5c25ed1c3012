/*
 * Builds and sends the trade request once the card reader has delivered card data. The amount
 * comes from the base class's transInfo, terminal fields from ReceiptSwiperModule, and card fields
 * from SwiperInfo. The activity itself is the request callback. The masked card number is written
 * into transInfo before the request goes out, so the trade info carries it into the following
 * steps.
 */
package com.dorledex.swiper.activity;

import android.text.TextUtils;

import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpRequest;
import com.dorledex.swiper.ReceiptSwiperModule;
import com.dorledex.swiper.bean.trade.CollectionTransInfo;
import com.dorledex.swiper.devicemanager.SwiperInfo;
import com.fenvetix.library.util.Util;

import config.BusinessFactory;

import registry.ModuleRegistry;

/**
 * 刷卡收款: the card-swipe collection screen. The base class runs the reader, the deposit check
 * and the amount input; this screen uploads the collection trade (busid 18X) when the card data
 * is ready. The answer comes back to onResult / onConnectEvent.
 */
public class CollectionPaymentActivity extends CommonPaymentCollectionActivity {

    @Override
    public void onSwiperInfoReady(SwiperInfo info) {
        // The cast assumes the base class holds a CollectionTransInfo; any other type throws
        // ClassCastException here.
        CollectionTransInfo collectionInfo = (CollectionTransInfo) transInfo;
        ApiRequest request = ApiRequest.createWithLoading(this, "v1.0/trade", HttpRequest.RequestMethod.POST, true);
        request.requestParams.putString("busid", "18X");
        request.requestParams.putString("termid", ReceiptSwiperModule.getTerminalInfo().termId);
        request.requestParams.putString("psamNo", ReceiptSwiperModule.getTerminalInfo().psamNo);
        request.requestParams.putString("mobile", ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getMobile());
        // The amount is sent in fen, converted by Util.yuan2Fen from the yuan amount kept on the
        // trade info.
        request.requestParams.putString("Amount", Util.yuan2Fen(collectionInfo.getAmount()));
        request.requestParams.putString("series", BusinessFactory.getSeries());
        request.requestParams.putString("tdtm", BusinessFactory.getTdtm());
        // Magnetic-stripe cards are sent as 1, and every other card type as 2.
        request.requestParams.putString("cardtype", info.cardType == SwiperInfo.CardType.MSC ? "1" : "2");
        request.requestParams.putString("posemc", info.getPosemc());
        request.requestParams.putString("pan", info.getMaskedPan());
        request.requestParams.putString("otrack", info.getEncTracks());
        request.requestParams.putString("rnd", info.getRandomNumber());
        request.requestParams.putString("pinkey", info.getPin());
        request.requestParams.putString("ksn", info.ksn);
        // 1: the deposit the deposit check asked for, 2: a collection (the order trade types of ui.pay)
        request.requestParams.putString("tradeType", isCollecting ? "2" : "1");
        // Optional fields are added only when non-empty, so the server gets no key at all rather
        // than an empty value.
        if (!TextUtils.isEmpty(info.getCardsn())) {
            request.requestParams.putString("cardsn", info.getCardsn());
        }
        if (!TextUtils.isEmpty(info.getIcc55())) {
            request.requestParams.putString("icc55", info.getIcc55());
        }
        if (!TextUtils.isEmpty(couponsNumber)) {
            request.requestParams.putString("couponsNumber", couponsNumber);
        }
        if (!TextUtils.isEmpty(industryId)) {
            request.requestParams.putString("industryId", industryId);
        }
        if (!TextUtils.isEmpty(convenienceType)) {
            request.requestParams.putString("convenienType", convenienceType);
        }
        transInfo.setPayCardNo(info.getMaskedPan());
        request.setCallback(this);
        request.execute();
    }
}

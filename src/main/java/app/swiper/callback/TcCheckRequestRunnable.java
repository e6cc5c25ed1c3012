/*
 * A runnable that sends the card check request after a chip card transaction. It builds a POST to
 * the trade endpoint without a context, filling terminal, user, card and chip data from the
 * SwiperInfo and from the activity's transInfo. The reply or connection event is handled by
 * TcCheckResponseListener, which gets this runnable so it can reach the activity and the card
 * data.
 */
package app.swiper.callback;

import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpRequest;
import com.dorledex.swiper.ReceiptSwiperModule;
import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;
import com.dorledex.swiper.devicemanager.SwiperInfo;

import config.BusinessFactory;

import registry.ModuleRegistry;

public class TcCheckRequestRunnable implements Runnable {

    public final CommonPaymentCollectionActivity activity;
    public final SwiperInfo swiperInfo;

    public TcCheckRequestRunnable(CommonPaymentCollectionActivity activity, SwiperInfo swiperInfo) {
        this.activity = activity;
        this.swiperInfo = swiperInfo;
    }

    @Override
    public void run() {
        // Created without a context, so no loading indicator is tied to an activity.
        ApiRequest request = ApiRequest.createWithoutContext("v1.0/trade", HttpRequest.RequestMethod.POST);
        request.requestParams.putString("busid", "TCCHK");
        request.requestParams.putString("termid", ReceiptSwiperModule.getTerminalInfo().termId);
        request.requestParams.putString("mobile", ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getMobile());
        request.requestParams.putString("cardtype", "2");
        request.requestParams.putString("series", BusinessFactory.getSeries());
        request.requestParams.putString("tdtm", BusinessFactory.getTdtm());
        // The chip fields are copied as given from SwiperInfo; the same three values, plus cardNo,
        // are also stored by TcCheckResponseListener if the request cannot connect.
        request.requestParams.putString("tcicc55", swiperInfo.icc55);
        request.requestParams.putString("scpic55", swiperInfo.scPic55);
        request.requestParams.putString("tcvalue", swiperInfo.tcValue);
        // tcAsyFlag picks the reference set: with flag 1 the transaction sid is sent as sid; any
        // other value sends it as srcsid together with the original system time and reference.
        if (activity.transInfo.getTcAsyFlag() == 1) {
            request.requestParams.putString("sid", activity.transInfo.getSid());
        } else {
            request.requestParams.putString("srcsid", activity.transInfo.getSid());
            request.requestParams.putString("sytm", activity.transInfo.getSyTm());
            request.requestParams.putString("sysref", activity.transInfo.getSysRef());
        }
        int tcAsyFlag = activity.transInfo.getTcAsyFlag();
        // The flag is also sent as a header, so the server sees the same mode that the parameters
        // were chosen by.
        request.requestParams.headers.put("tc_asyflag", String.valueOf(tcAsyFlag));
        request.requestParams.putString("posemc", "1");
        request.requestParams.putString("hsmtrade", "02");
        request.requestParams.putString("acinstcode", activity.transInfo.getAcinstcode());
        request.setCallback(new TcCheckResponseListener(this));
        request.execute();
    }
}

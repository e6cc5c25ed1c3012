/*
 * Builds the request for a credit-card repayment swipe. initUI reads the CreditCardPaymentInfo
 * passed in the intent under "trans_info" and hands the same object to the superclass.
 * fillSwipeParams later fills the request body from three sources: that object, the card data from
 * the swiper, and the current session and user. It then signs a subset of those body fields with a
 * MAC keyed by the current KSN. refreshTpk clears the held key and asks for a new one on the UI
 * thread.
 */
package com.fenvetix.shoudanmax.activityMax.creditcardpayment;

import android.os.Bundle;

import com.belrivio.net.http.RequestParamsLookup;
import com.fenvetix.library.util.NetworkUtil;
import com.fenvetix.platform.session.AppSession;
import com.belrivio.net.http.ApiRequest;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.ConnectionChecker;
import com.fenvetix.platform2.swiper.TerminalKey;
import com.dorledex.swiper.devicemanager.SwiperInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardPaymentActivity extends NewCommandCreditCardPaymenActivity {

    private CreditCardPaymentInfo transInfo;
    private String fetchedKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        navigationBar.setTitle("信用卡还款");
        // fillSwipeParams reads amount, number and srcSid from this object, so the extra must hold
        // a CreditCardPaymentInfo before any swipe is processed.
        transInfo = (CreditCardPaymentInfo) getIntent().getSerializableExtra("trans_info");
        // Both fields point at the same object, so changes made through either are seen by this
        // class and by the superclass flow.
        super.transInfo = transInfo;
    }

    @Override
    protected void fillSwipeParams(RequestParamsLookup request, SwiperInfo aSwiperInfo) throws JSONException {
        // A random UUID with its dashes removed and upper-cased gives a 32-character hex request
        // id.
        request.put("sid", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        request.put("tenantId", "LKL_MFBP-0000-KLCS");
        JSONObject body = new JSONObject();
        request.put("body", body);
        body.put("busid", "M90000");
        body.put("chncode", "LAKALASD");
        body.put("ipaddr", NetworkUtil.getIpAddress(this));
        // The series is generated once and reused in both the body and forMac. Generating it twice
        // would make the MAC cover a value different from the one sent.
        String series = ConnectionChecker.createSeriesNumber();
        body.put("series", series);
        // The KSN is read from the session separately for termid, telecode and the MAC key, so all
        // three assume it stays the same for the whole call.
        body.put("termid", ApplicationEx.getInstance().getSession().getCurrentKSN());
        body.put("telecode", TerminalKey.getLineNo(ApplicationEx.getInstance().getSession().getCurrentKSN()));
        body.put("custid", AppSession.getInstance().getUser().userId());
        body.put("track2", aSwiperInfo.getTrack2());
        body.put("rnd", aSwiperInfo.getRandomNumber());

        // The same convertAmount call is repeated for forMac, so the signed amount matches the
        // sent one.
        body.put("amount", ConnectionChecker.convertAmount(transInfo.getAmount()));
        body.put("chntype", "02101");
        body.put("mobileno", AppSession.getInstance().getUser().mobile());
        body.put("mobile", AppSession.getInstance().getUser().mobile());
        body.put("inpan", transInfo.getNumber());
        body.put("issms", "0");
        body.put("posemc", aSwiperInfo.getPosemc());
        // Taken once, like the series, so the body and the MAC input carry the same time.
        String tdtm = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
        body.put("tdtm", tdtm);
        body.put("cardsn", aSwiperInfo.getCardsn());
        body.put("pinkey", aSwiperInfo.getPin());
        body.put("otrack", aSwiperInfo.getEncTracks());
        body.put("pan", aSwiperInfo.getMaskedPan());
        body.put("icc55", aSwiperInfo.getIcc55());
        body.put("srcsid", transInfo.getSrcSid());

        // fields covered by the MAC
        RequestParamsLookup forMac = new RequestParamsLookup();
        forMac.put("busid", "M90000");
        forMac.put("termid", ApplicationEx.getInstance().getSession().getCurrentKSN());
        forMac.put("tdtm", tdtm);
        forMac.put("rnd", aSwiperInfo.getRandomNumber());
        forMac.put("inpan", transInfo.getNumber());
        forMac.put("pan", aSwiperInfo.getMaskedPan());
        forMac.put("amount", ConnectionChecker.convertAmount(transInfo.getAmount()));
        forMac.put("series", series);

        body.put("mac", ApiRequest.calculateMac(forMac, ApplicationEx.getInstance().getSession().getCurrentKSN()));
    }

    @Override
    protected void refreshTpk() {
        // The key is cleared before the fetch starts, so the old key is not reused while the new
        // one is pending.
        fetchedKey = null;
        fetchTpkOnUiThread();
    }
}

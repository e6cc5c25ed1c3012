/*
 * Handles the reply to the card check request sent by TcCheckRequestRunnable, and always ends by
 * showing the transaction result. When transInfo's tcAsyFlag is 1, the reply decides the
 * transaction outcome and fills in reference fields. The result is then shown through the receipt
 * helper: TcCheckCompleteListener is set as the completion callback, and the helper's pending
 * steps run before it fires. If the request cannot connect and the flag is not 1, the card check
 * data is saved as a text record in the t_tc table before the result is shown directly.
 */
package app.swiper.callback;

import android.content.ContentValues;

import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.ResultServices;
import com.dorledex.swiper.ReceiptSwiperModule;
import com.dorledex.swiper.bean.trade.TransResult;

import java.util.Iterator;
import java.util.Objects;

import app.protocol.SdkUtils;
import database.DatabaseHelper;
import receipt.DatabaseFactory;
import receipt.ReceiptHelper;
import registry.ModuleRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public class TcCheckResponseListener implements HttpListener {

    public final TcCheckRequestRunnable request;

    public TcCheckResponseListener(TcCheckRequestRunnable request) {
        this.request = request;
    }

    @Override
    public void onResult(ResultServices resultServices) {
        // With any flag other than 1 the reply does not change transInfo; only the receipt steps
        // below run.
        if (this.request.activity.transInfo.getTcAsyFlag() == 1) {
            if (resultServices.isTimeout()) {
                this.request.activity.transInfo.setTransResult(TransResult.TIMEOUT);
            } else {
                // Only retCode "000000" counts as success; any other code, including null, marks
                // the transaction as failed. A timeout is checked first and takes precedence.
                this.request.activity.transInfo.setTransResult("000000".equals(resultServices.retCode) ? TransResult.SUCCESS : TransResult.FAILED);
            }
            try {
                // A null or invalid retData throws and is skipped, so the outcome and message are
                // still set while the reference fields keep their earlier values; optString writes
                // an empty string for any missing key.
                JSONObject json = new JSONObject(resultServices.retData);
                this.request.activity.transInfo.setSysRef(json.optString("sysref"));
                this.request.activity.transInfo.setSyTm(json.optString("sytm"));
                this.request.activity.transInfo.setSid(json.optString("sid"));
            } catch (JSONException ignored) {
            }
            this.request.activity.transInfo.setMsg(resultServices.retMsg);
        }
        ReceiptHelper receiptHelper = this.request.activity.receiptHelper;
        // The completion callback is set before any step runs, so the result is shown even when
        // completion happens straight away.
        receiptHelper.completeCallback = new TcCheckCompleteListener(this);
        // With no pending steps, or an empty key set, the helper completes at once. Otherwise the
        // first step key is processed and the same iterator is handed on for the remaining keys.
        if (receiptHelper.pendingSteps.size() == 0) {
            receiptHelper.complete();
        } else {
            Iterator<Integer> iterator = receiptHelper.pendingSteps.keySet().iterator();
            if (!iterator.hasNext()) {
                receiptHelper.complete();
            } else {
                receiptHelper.processStep(iterator.next(), iterator);
            }
        }
    }

    @Override
    public void onConnectEvent(HttpConnectEvent httpConnectEvent) {
        // With flag 1 the transaction is marked as timed out and nothing is stored.
        if (this.request.activity.transInfo.getTcAsyFlag() == 1) {
            this.request.activity.transInfo.setTransResult(TransResult.TIMEOUT);
        } else {
            ReceiptHelper receiptHelper = this.request.activity.receiptHelper;
            String cardNo = this.request.swiperInfo.cardNo;
            String scPic55 = this.request.swiperInfo.scPic55;
            String tcValue = this.request.swiperInfo.tcValue;
            String sid = this.request.activity.transInfo.getSid();
            String termId = ReceiptSwiperModule.getTerminalInfo().termId;
            String syTm = this.request.activity.transInfo.getSyTm();
            String sysRef = this.request.activity.transInfo.getSysRef();
            String acinstcode = this.request.activity.transInfo.getAcinstcode();
            Objects.requireNonNull(receiptHelper);
            // Fields are joined with underscores after a "TCCHK" prefix, in the fixed order card
            // number, chip data, value, sid, terminal, system time, reference and institution
            // code. Each field goes through encodeValue first, so the record is built from the
            // encoded forms.
            String tcRecord = "TCCHK_" + receiptHelper.encodeValue(cardNo) + "_" + receiptHelper.encodeValue(scPic55) + "_" + receiptHelper.encodeValue(tcValue) + "_" + receiptHelper.encodeValue(sid) + "_" + receiptHelper.encodeValue(termId) + "_" + receiptHelper.encodeValue(syTm) + "_" + receiptHelper.encodeValue(sysRef) + "_" + receiptHelper.encodeValue(acinstcode);
            // The database helper is created lazily and kept on the receipt helper for later
            // writes.
            if (receiptHelper.databaseHelper == null) {
                receiptHelper.databaseHelper = DatabaseFactory.create();
            }
            DatabaseHelper database = receiptHelper.databaseHelper;
            // The insert holds the helper's monitor, so it cannot interleave with other code that
            // synchronizes on the same helper.
            synchronized (database) {
                ContentValues values = new ContentValues();
                values.put("userName", ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getUserName());
                values.put("tc_content", tcRecord);
                database.db.insert("t_tc", null, values);
            }
        }
        SdkUtils.logWithException("<AS>", "A3", null);
        // On this path the result is shown directly, without going through the receipt helper's
        // pending steps.
        this.request.activity.showTransResult();
    }
}

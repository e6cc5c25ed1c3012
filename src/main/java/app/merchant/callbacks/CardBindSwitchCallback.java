/*
 * Reads the card binding switch after registration and, when its flag is 0, asks the user whether
 * to bind a credit card to raise the collection limit. Success data is parsed with the shared Gson
 * into a map, and the CARD_NOT_PRESENT entry is then parsed again as JSON. Its flag decides
 * whether the prompt appears, and every failure path only logs.
 */
package app.merchant.callbacks;

import com.google.gson.Gson;
import com.ralbevex.register.R;
import com.ralbevex.register.merchant.RegisterSuccessActivity;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.ResultServices;

import java.util.HashMap;
import java.util.Map;

import dialog.AlertDialogBuilder;
import app.protocol.SdkUtils;
import bankcard.GsonHolder;

public class CardBindSwitchCallback implements HttpListener {
    public final RegisterSuccessActivity activity;

    public CardBindSwitchCallback(RegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResultServices resultService) {
        Map map = null;
        if (resultService.isSuccess()) {
            Gson gson = GsonHolder.gson;
            Map resultMap;
            // GsonHolder.gson may be null; in that case nothing is parsed and the raw data is
            // logged.
            if (gson != null) {
                resultMap = (HashMap) gson.fromJson(resultService.retData, HashMap.class);
            } else {
                resultMap = null;
            }
            if (resultMap != null) {
                if (resultMap.containsKey("CARD_NOT_PRESENT")) {
                    // The entry's string form is parsed a second time, so this key is expected to
                    // carry nested JSON text.
                    String cardNotPresent = resultMap.get("CARD_NOT_PRESENT").toString();
                    Gson flagGson = GsonHolder.gson;
                    if (flagGson != null) {
                        map = (HashMap) flagGson.fromJson(cardNotPresent, HashMap.class);
                    }
                    if (map != null && map.containsKey("flag")) {
                        // Double quotes are stripped before parsing, so a quoted "0" counts as 0;
                        // non-numeric text throws NumberFormatException, which is not caught here.
                        int newInt = Integer.parseInt(map.get("flag").toString().replaceAll("\"", ""));
                        if (newInt == 0) {//提示用户去绑定信用卡
                            // Cancel only dismisses the dialog; confirm opens card binding through
                            // BindCardDialogListener.
                            AlertDialogBuilder.create(activity, "提示", "取消", "去绑定",
                                    "绑定信用卡进行认证可提高收款额度，是否去绑定？", new DismissDialogListener(activity),
                                    new BindCardDialogListener(activity)).show();
                        }
                    }
                }
            } else {
                SdkUtils.logWithException(null, "----绑卡开关---" + resultService.retData, null);
            }
        } else {
            SdkUtils.logWithException(null, "----绑卡开关---" + resultService.retMsg, null);
        }
    }

    @Override
    public void onConnectEvent(HttpConnectEvent event) {
        SdkUtils.logWithException(null, "----绑卡开关---" + activity.getString(R.string.socket_fail), null);
    }
}

/*
 * Receives the result map of a terminal-binding page event and turns it into a MobileFinanceResp
 * through a JSON round trip. On business success it shows a confirm dialog on the top activity.
 * Clicking the dialog's button closes that activity and passes the response, now carrying the PSAM
 * number as its data, to BindTerminalBusiness.handleBoundTerminal. Any other outcome, and any
 * exception during parsing or display, goes to BindTerminalBusiness.showResultMessage.
 */
package app.callback;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.fenvetix.appcomponent.lakalaweex.manager.ActivityManager;
import com.fenvetix.appcomponent.lakalaweex.manager.NativeEventManager;
import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;
import com.fenvetix.shoudanmax.ui.pay.business.BindTerminalBusiness;

import dialog.AlertDialogBuilder;

import java.util.Map;

public class BindTerminalCallback implements NativeEventManager.FireEventToWxCallBack {

    public final BindTerminalBusiness business;
    public final String psamNo;

    public BindTerminalCallback(BindTerminalBusiness business, String psamNo) {
        this.business = business;
        this.psamNo = psamNo;
    }

    @Override
    public void onEventCallBack(Map<String, Object> params) {
        try {
            String data = JSON.toJSONString(params);
            // Serializing the map and parsing it back lets fastjson build the typed generic
            // response; the anonymous TypeReference keeps JSONObject as the type argument for
            // retData.
            MobileFinanceResp<JSONObject> resp = JSON.parseObject(data, new TypeReference<MobileFinanceResp<JSONObject>>(JSONObject.class) {
            });
            if (resp.isBusinessSuccess()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("psamNo", psamNo);
                // Whatever retData the page sent is replaced, so the business receives only the
                // psamNo this callback was constructed with.
                resp.setRetData(jsonObject);

                final FragmentActivity activity = ActivityManager.getInstance().getTopActivity();
                AlertDialogBuilder.create(activity,
                        "确定",
                        resp.getRetMsg(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ActivityManager.getInstance().finishTopActivity();
                                // The retMsg has already appeared in this dialog, and the response
                                // is marked with toast disabled before it is passed on.
                                resp.setEnableToast(false);
                                business.handleBoundTerminal(business.context, resp);
                            }
                        }).show(activity.getSupportFragmentManager());
            } else {
                BindTerminalBusiness.showResultMessage(business, resp);
            }
        } catch (Exception e) {
            // Any failure, including a map that does not parse, becomes retCode -1 with a
            // system-busy message and follows the same path as a business failure.
            e.printStackTrace();
            MobileFinanceResp<JSONObject> resp = new MobileFinanceResp<>();
            resp.setRetCode("-1");
            resp.setRetMsg("系统繁忙");
            BindTerminalBusiness.showResultMessage(business, resp);
        }
    }
}

/*
 * Handles the Weex reply to the unread-message query. The reply map is turned into a JSON string
 * and parsed into a MobileFinanceResp holding UnReadMsgCount. When isBusinessSuccess holds, the
 * count object is posted, not as a sticky event. Parse errors are printed and dropped.
 */
package app.dorledex.bridge;

import org.greenrobot.eventbus.EventBus;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvetix.appcomponent.lakalaweex.manager.NativeEventManager;
import com.fenvetix.shoudanmax.bean.UnReadMsgCount;
import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;

import java.util.Map;

//获取消息数
public class UnreadCountCallback implements NativeEventManager.FireEventToWxCallBack {
    /**
     * The SessionBridge argument is not stored.
     */
    public UnreadCountCallback(SessionBridge sessionBridge) {
    }

    @Override
    public void onEventCallBack(Map<String, Object> map) {
        try {
            // The TypeReference is given UnReadMsgCount.class so the generic retData field is
            // parsed as that type rather than a plain JSON object.
            TypeReference<MobileFinanceResp<UnReadMsgCount>> typeReference = new TypeReference<MobileFinanceResp<UnReadMsgCount>>(UnReadMsgCount.class) {
            };
            String jsonStr = JSON.toJSONString(map);
            MobileFinanceResp<UnReadMsgCount> resp = JSON.parseObject(jsonStr, typeReference);
            if (resp.isBusinessSuccess()) {
                EventBus.getDefault().post(resp.getRetData());
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }
}

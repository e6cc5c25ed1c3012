/*
 * Turns a message detail into a link opened through NativeNavigator's ad-URL handling, building a
 * one-off AdInfo from the message's click URL and title.
 */
package message;

import android.app.Activity;
import android.text.TextUtils;

import com.fenvetix.shoudanmax.bean.mobilefinance.MessageDetailResp;

import ad.AdInfo;
import app.navigation.NativeNavigator;

/**
 * 消息列表点击：消息正文带跳转地址时按广告地址的规则打开（原生页面、koalajs 或网页），没有地址则不动
 */
public class MessageClickHandler {

    public void handle(Activity activity, MessageDetailResp resp) {
        // Any missing level on the path to the click URL ends the call quietly.
        if (activity == null || resp == null || resp.getData() == null) {
            return;
        }
        final MessageDetailResp.DataBean data = resp.getData();
        MessageDetailResp.DataBean.ExtInfoBean extInfo = data.getExtInfo();
        if (extInfo == null || extInfo.getMainContentRegionData() == null) {
            return;
        }
        final String url = extInfo.getMainContentRegionData().getContentClickURL();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // url and data are final so the anonymous AdInfo can capture them; the title is read from
        // data each time it is asked for.
        NativeNavigator.getInstance().openAdUrl(activity, new AdInfo() {
            @Override
            public String getAdUrl() {
                return url;
            }

            @Override
            public String getWebTitle() {
                return data.getTitle();
            }
        });
    }
}

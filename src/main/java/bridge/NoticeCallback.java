/*
 * Handles the answer to the direct-business menu request. retData of a successful answer is
 * converted to DrectBusBean by serialising it back to JSON text and parsing that text. The bean is
 * then published on the default EventBus. The session bridge argument is dropped; only the
 * activity is kept.
 */
package bridge;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.bean.advertise.DrectBusBean;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;

import org.greenrobot.eventbus.EventBus;

import app.dorledex.bridge.SessionBridge;

/**
 * Direct-business menus (home, all-business lists): parsed and posted sticky, so the pages that
 * open later get them too. Parse errors and failures post nothing.
 */
public class NoticeCallback extends BaseObserver {
    public final AppBaseActivity activity;

    public NoticeCallback(SessionBridge sessionBridge, Context context, boolean showLoading, boolean showToast, AppBaseActivity activity) {
        super(context, showLoading, showToast);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // The cast is outside the try, so a result of another type escapes as ClassCastException
        // instead of being printed.
        ResponseResult<JSONObject> result = (ResponseResult<JSONObject>) object;
        try {
            if (result.isSuccess() && result.retData != null) {
                DrectBusBean bean = JSON.parseObject(result.retData.toString(), DrectBusBean.class);
                // A sticky post replaces any earlier DrectBusBean that EventBus holds, so a page
                // subscribing later gets the newest menus.
                EventBus.getDefault().postSticky(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable e) {
    }
}

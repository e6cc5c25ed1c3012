/*
 * Handles the answer to the unread-message-count request. On success with data, retData is
 * converted to UnReadMsgCount and posted on the default EventBus for its subscribers. A parse
 * error is printed and nothing is posted, and a failure is ignored. The session bridge argument is
 * not kept; only the activity is.
 */
package bridge;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.bean.UnReadMsgCount;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;

import org.greenrobot.eventbus.EventBus;

import app.dorledex.bridge.SessionBridge;

/**
 * Unread message counts per category: posted for the home page's message badge.
 */
public class MessageCountCallback extends BaseObserver {
    public final AppBaseActivity activity;

    public MessageCountCallback(SessionBridge sessionBridge, Context context, boolean showLoading, boolean showToast, AppBaseActivity activity) {
        super(context, showLoading, showToast);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // The unchecked cast sits outside the try, so a result of another type throws
        // ClassCastException to the caller.
        ResponseResult<JSONObject> result = (ResponseResult<JSONObject>) object;
        try {
            if (result.isSuccess() && result.retData != null) {
                // Serialising retData back to JSON text and parsing it turns the generic object
                // into the typed bean; a plain post reaches only subscribers registered at that
                // moment.
                EventBus.getDefault().post(JSON.parseObject(result.retData.toString(), UnReadMsgCount.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable e) {
    }
}

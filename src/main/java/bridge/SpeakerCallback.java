/*
 * Applies the small-speaker configuration returned by the server. A successful answer with data is
 * handed to the SmallSpeakersMax object held by the DataUtils singleton. Unlike the other
 * callbacks, nothing here is inside a try, so an exception while saving reaches the caller of
 * onSuccess. The activity is kept and the session bridge dropped.
 */
package bridge;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;

import app.dorledex.bridge.SessionBridge;

/**
 * SMALL_SPEAKERS config: saved, then reloaded into the small-speakers cache. A failure keeps the
 * cached values.
 */
public class SpeakerCallback extends BaseObserver {
    public final AppBaseActivity activity;

    public SpeakerCallback(SessionBridge sessionBridge, Context context, boolean showLoading, boolean showToast, AppBaseActivity activity) {
        super(context, showLoading, showToast);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // Unchecked cast; a result of another type throws ClassCastException.
        ResponseResult<JSONObject> result = (ResponseResult<JSONObject>) object;
        if (result.isSuccess() && result.retData != null) {
            DataUtils.getInstance().getSmallSpeakersMax().saveSmallSpeakersFromJson(result.retData);
            DataUtils.getInstance().getSmallSpeakersMax().updateConfigInfo();
        }
    }

    @Override
    public void onFailure(Throwable e) {
    }
}

/*
 * Turns the reply to a menu request into an AppMenue and posts it as a sticky EventBus event.
 * Parse errors are caught and printed, so they do not propagate out of onSuccess.
 */
package app.dorledex.bridge;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.activity.AppBaseActivity;
import com.common.ui.bean.AppMenue;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;

public class MenuCallback extends BaseObserver {
    /**
     * Kept so onFailure can read a string resource.
     */
    public final AppBaseActivity activity;

    public MenuCallback(SessionBridge sessionBridge, Context context, boolean showLoading, boolean showToast, AppBaseActivity activity) {
        super(context, showLoading, showToast);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        ResponseResult<JSONObject> ret = (ResponseResult<JSONObject>) object;
        try {
            // On a failed result nothing is posted, so any earlier sticky AppMenue stays in place
            // for subscribers.
            if (ret.isSuccess()) {
                // retData is rendered to a JSON string and parsed again into the menu bean; a
                // malformed payload throws here and lands in the catch below.
                AppMenue menue = JSON.parseObject(ret.retData.toString(), AppMenue.class);
                EventBus.getDefault().postSticky(menue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    @Override
    public void onFailure(Throwable e) {
        String errorInfo = activity.getString(R.string.network_error_hint);
    }
}

/*
 * Stores the outcome of the update-info request started by enterMainScreen in UpdateManager. A
 * successful result passes its payload; a failed result or a network error passes null.
 */
package app.dorledex.bridge;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;

import app.update.UpdateManager;

public class UserInfoCallback extends BaseObserver {
    public UserInfoCallback(SessionBridge sessionBridge, Context context, boolean showLoading, boolean showToast) {
        super(context, showLoading, showToast);
    }

    @Override
    public void onSuccess(Object object) {
        ResponseResult<JSONObject> retData = (ResponseResult<JSONObject>) object;
        if (retData.isSuccess()) {
            UpdateManager.getInstance().saveUpdateData(retData.retData);
        } else {

            // Both failure paths pass null, so UpdateManager receives a value whatever the
            // outcome.
            UpdateManager.getInstance().saveUpdateData(null);
        }

    }

    @Override
    public void onFailure(Throwable e) {
        UpdateManager.getInstance().saveUpdateData(null);
    }

}

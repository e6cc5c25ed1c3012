/*
 * Handles the reply to an ad-data request. A successful result's payload is parsed into an
 * AdDateBean and its raw JSON is cached in LklPreferences under a key tied to the app version
 * code. The bean is then posted as a sticky EventBus event, so subscribers that register later
 * still receive it.
 */
package app.dorledex.bridge;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.bean.AdDateBean;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.library.util.Util;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;

public class AdCallback extends BaseObserver {
    /**
     * The SessionBridge argument is not stored; only the context and the two flags reach
     * BaseObserver.
     */
    public AdCallback(SessionBridge sessionBridge, Context context, boolean showLoading, boolean showToast) {
        super(context, showLoading, showToast);
    }

    @Override
    public void onSuccess(Object object) {
        ResponseResult<JSONObject> result = (ResponseResult<JSONObject>) object;

        // A failed result caches and posts nothing.
        if (result.isSuccess()) {
            AdDateBean adDateBean = JSON.parseObject(result.retData.toString(), AdDateBean.class);
            // The key is "Version" followed by the version code, so code 42 gives "Version42" and
            // each version code keeps its own cached copy.
            LklPreferences.getInstance().putString(new StringBuilder("Version").append(Util.getVersionCode()).toString(), result.retData.toString());
            EventBus.getDefault().postSticky(adDateBean);
        }
    }

    @Override
    public void onFailure(Throwable e) {

    }
}

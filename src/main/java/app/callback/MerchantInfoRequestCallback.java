/*
 * Observer for a merchant-info request that stores the returned merchant data when the server
 * reports success and then notifies a ResultListener. The listener's onFinished is called on
 * failure and on success alike, whatever the response says, so the caller can continue in either
 * case.
 */
package app.callback;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;

import listener.ResultListener;

public class MerchantInfoRequestCallback extends BaseObserver {

    public final ResultListener listener;

    public MerchantInfoRequestCallback(Context context, boolean showDialog, boolean cancelable, ResultListener listener) {
        super(context, showDialog, cancelable);
        this.listener = listener;
    }

    @Override
    public void onFailure(Throwable throwable) {
        listener.onFinished();
    }

    @Override
    public void onSuccess(Object o) {
        ResponseResult responseResult = (ResponseResult) o;
        if (responseResult.isSuccess()) {
            DataUtils.getInstance().getMerchantInfoMax().saveMerchantInfoFromJson((JSONObject) responseResult.retData);
        }
        listener.onFinished();
    }
}

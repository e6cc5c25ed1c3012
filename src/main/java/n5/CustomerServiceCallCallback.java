package n5;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.library.util.PhoneNumberUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.fenvetix.shoudanmax.ui.pay.ConfirmResultActivity;

// 实现 BaseObserver 并处理拨打客服电话的响应
public class CustomerServiceCallCallback extends BaseObserver {
    public final ConfirmResultActivity activity;

    public CustomerServiceCallCallback(ConfirmResultActivity activity, Context context, boolean showToast, boolean hasDialog) {
        super(context, showToast, hasDialog);
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable e) {
        // On request failure only the R.string.market_order toast is shown, and no call is placed.
        ToastUtil.toast(activity, activity.getString(R.string.market_order));
    }

    @Override
    public void onSuccess(Object result) {
        ResponseResult responseResult = (ResponseResult) result;
        try {
            // retData must be a JSON object holding "G_CSH" with a "tel" field. A missing key or
            // wrong type is caught, logged and reported with the R.string.market_order toast, so nothing is dialed.
            JSONObject retData = (JSONObject) responseResult.retData;
            JSONObject g_csh = retData.getJSONObject("G_CSH");
            String tel = g_csh.getString("tel");
            PhoneNumberUtil.callPhone(activity, tel);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toast(activity, activity.getString(R.string.market_order));
        }
    }
}

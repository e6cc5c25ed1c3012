/*
 * Observer for a user-info fetch that ends on the card-limit screen. A successful response first
 * stores the returned merchant JSON in the shared merchant data. A failed response or a request
 * error skips the save but still opens CardLimitActivity.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.fenvetix.shoudanmax.ui.auth.CardLimitActivity;

public class CardLimitCallback extends com.fenvetix.shoudanmax.request.BaseObserver {

    public final Context context;

    /**
     * The first context goes to BaseObserver along with the dialog and error flags, while context1
     * is kept to launch the activity; the helper argument is not stored.
     */
    public CardLimitCallback(CustomerServiceHelper customerServiceHelper, Context context, boolean showDialog, boolean showError, Context context1) {
        super(context, showDialog, showError);
        this.context = context1;
    }

    @Override
    public void onSuccess(Object obj) {
        ResponseResult responseResult = (ResponseResult) obj;
        if (responseResult.isSuccess())
            DataUtils.getInstance().getMerchantInfoMax().saveMerchantInfoFromJson((JSONObject) responseResult.retData);
        // Runs whether or not isSuccess held, so after a failed response the screen shows whatever
        // merchant data was already cached.
        context.startActivity(new Intent(context, CardLimitActivity.class));

    }

    @Override
    public void onFailure(Throwable e) {

        // Errors also lead to the card-limit screen instead of stopping the flow.
        context.startActivity(new Intent(context, CardLimitActivity.class));
    }
}

/*
 * Connects DepositBusiness's swipe steps to each other. When a swipe starts it asks the business
 * to create a swipe order, passing itself as the callback. The swipe result is handed back to
 * startDeposit, and completion ends in a toast.
 */
package app.navigation;

import android.content.Context;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;
import com.fenvetix.shoudanmax.bean.mobilefinance.RecieptSwipePayResp;
import com.fenvetix.shoudanmax.ui.pay.business.DepositBusiness;

public class DepositCallback implements DepositBusiness.SwipeCallback {

    public final Context context;
    public final DepositBusiness business;

    /**
     * The helper argument is not stored; depositBusiness is kept for the result step.
     */
    public DepositCallback(CustomerServiceHelper customerServiceHelper, Context context, DepositBusiness depositBusiness) {
        this.context = context;
        this.business = depositBusiness;
    }

    @Override
    public void onSwipeStart(DepositBusiness business, String orderNo, String cardNo, String cardType) {
        // Uses the business passed into this call, not the stored field, to start the order for
        // the swiped card.
        business.startSwipeOrder(context,cardNo, this);
    }

    @Override
    public void onSwipeResult(MobileFinanceResp<RecieptSwipePayResp> resp) {
        // Forwards the swipe response to the business stored at construction so it can finish the
        // deposit.
        business.startDeposit(resp);
    }

    @Override
    public void onComplete(boolean success, String errorMessage) {
        // Success shows a fixed paid-deposit text; failure shows the message supplied by the
        // business, which may be null.
        ToastUtil.toast(context, success ? "已缴押金" : errorMessage);

    }
}

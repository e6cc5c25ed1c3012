/*
 * Receives a newly created order number and passes it to launchReceiptPage on the same
 * ReceiptSwipeOrderBusiness object it was built with.
 */
package n5;

import com.fenvetix.shoudanmax.ui.pay.CollectionsAmountInputActivity;
import com.fenvetix.shoudanmax.ui.pay.business.ReceiptSwipeOrderBusiness;

// 实现 OrderNoCallback 接口
public class ReceiptSwipeOrderCallback implements ReceiptSwipeOrderBusiness.OrderNoCallback {
    public final ReceiptSwipeOrderBusiness business;

    public ReceiptSwipeOrderCallback(CollectionsAmountInputActivity activity, ReceiptSwipeOrderBusiness business) {
        this.business = business;
    }

    @Override
    public void onOrderCreated(String orderNo) {
        business.launchReceiptPage(orderNo);
    }
}

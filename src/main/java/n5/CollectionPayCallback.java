/*
 * Turns the swipe-order payment response into navigation. A business success opens
 * TradeResultSuccessActivity. Certain business-error codes, or a network-error out code, open
 * ConfirmResultActivity marked as timed out. Both screens get a CollectionTransInfo under the
 * "trans_info" extra. Any exception while handling the response is printed and reported with the
 * R.string.market_order toast.
 */
package n5;

import android.content.Intent;
import android.widget.Toast;

import com.dorledex.swiper.bean.trade.TransResult;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.RecieptSwipePayResultBean;
import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;
import com.fenvetix.shoudanmax.bean.mobilefinance.RecieptSwipePayResp;
import com.fenvetix.shoudanmax.ui.pay.CollectionTransInfo;
import com.fenvetix.shoudanmax.ui.pay.CollectionsAmountInputActivity;
import com.fenvetix.shoudanmax.ui.pay.ConfirmResultActivity;
import com.fenvetix.shoudanmax.ui.pay.TradeResultSuccessActivity;
import com.fenvetix.shoudanmax.ui.pay.business.ReceiptSwipeOrderBusiness;

import config.BusinessFactory;

// 实现 OrderResultCallback 接口处理支付结果
public class CollectionPayCallback implements ReceiptSwipeOrderBusiness.OrderResultCallback {
    public final CollectionsAmountInputActivity activity;

    public CollectionPayCallback(CollectionsAmountInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(MobileFinanceResp<RecieptSwipePayResp> resp) {
        try {
            // 处理响应数据
            RecieptSwipePayResp retData = resp.getRetData();

            RecieptSwipePayResultBean tradeInfo = null;
            // retData and tradeInfo are replaced by empty objects when missing, so the getter
            // calls below never run on null.
            if (retData != null) {
                tradeInfo = retData.getTradeInfo();
            }

            if (tradeInfo == null) {
                tradeInfo = new RecieptSwipePayResultBean();
            }

            if (retData == null) {
                retData = new RecieptSwipePayResp(); // 判空
            }
            boolean shouldJumpTimeoutPage = false;
            CollectionTransInfo transInfo = new CollectionTransInfo();
            transInfo.setTradeInfo(tradeInfo);
            // Success navigates at once; shouldJumpTimeoutPage stays false, so the timeout page
            // below is skipped.
            if (resp.isBusinessSuccess()) {
                transInfo.transResult = TransResult.SUCCESS;
                transInfo.amount = tradeInfo.getAmount();

                activity.startActivity(new Intent(activity, TradeResultSuccessActivity.class)
                        .putExtra("trans_info", transInfo));
            } else if (resp.isBusinessError()) {
                String outCode = retData.getOutCode();
                String retCode = tradeInfo.getRetcode();

                // For example, an out code of "900002" or a retcode of "68" or "98" selects the
                // timeout page. Any other business error leads to no navigation and no toast here.
                shouldJumpTimeoutPage = "900002".equals(outCode)
                    || "68".equals(retCode)
                    || "98".equals(retCode);
            } else if (resp.isNetworkError()) {
                // A network error reaches the timeout page only when the out code is "L00001".
                shouldJumpTimeoutPage = "L00001".equals(retData.getOutCode());
            }

            if (shouldJumpTimeoutPage) {
                transInfo.transResult = TransResult.TIMEOUT;

                // The same transInfo is reused with its result overwritten to TIMEOUT; its amount
                // is never set on this path, only in the success branch.
                activity.context.startActivity(new Intent(activity.context, ConfirmResultActivity.class)
                        .putExtra("trans_info", transInfo));
            }

        } catch (Exception e) {
            e.printStackTrace();
            BusinessFactory.showToast(activity, activity.getString(R.string.market_order), Toast.LENGTH_SHORT);
        }
    }
}

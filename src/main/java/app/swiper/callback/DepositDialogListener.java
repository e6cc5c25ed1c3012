/*
 * Button handler for the deposit dialog. Only the first button (which == 0) turns the pending
 * transaction into a deposit payment of the given amount and starts the swipe. Any other button
 * only dismisses the dialog. Both this handler and BrushBackCheckCallback fill transInfo in the
 * same way before calling startSwipe.
 */
package app.swiper.callback;

import android.view.View;
import android.widget.TextView;

import com.dorledex.swiper.R;
import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;
import com.dorledex.swiper.bean.trade.CollectionTransInfo;

import dialog.CommonDialogFragment;

public class DepositDialogListener extends CommonDialogFragment.ButtonClickListener {

    public final CommonPaymentCollectionActivity activity;
    public final String amount;

    public DepositDialogListener(CommonPaymentCollectionActivity activity, String amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onClick(CommonDialogFragment builder, View v, int which) {
        // The dialog is dismissed before the button is checked, so it closes whichever button was
        // pressed; allowing state loss avoids a failure when the activity has already saved its
        // state.
        builder.dismissAllowingStateLoss();
        if (which == 0) {
            ((TextView) activity.findViewById(R.id.tv_type)).setText("金额");
            ((CollectionTransInfo) activity.transInfo).setAmount(this.amount);
            ((CollectionTransInfo) activity.transInfo).setAdditionalMsg("用户号:" + activity.unusedText);
            ((CollectionTransInfo) activity.transInfo).setType("收款");
            ((CollectionTransInfo) activity.transInfo).setRepayName("交押金");
            ((CollectionTransInfo) activity.transInfo).setTransTitle("交押金");
            ((CollectionTransInfo) activity.transInfo).setTransTypeName("交押金");
            activity.collectionLayout.setVisibility(View.VISIBLE);
            activity.blueTipText.setVisibility(View.GONE);
            // The label and the collection layout are updated before startSwipe, so the amount is
            // on screen when the swipe begins.
            activity.amountText.setText("¥ " + activity.transInfo.getSwipeAmount());
            activity.startSwipe();
        }
    }
}

/*
 * Handles the server reply for the step shown in the second registration panel. On success it
 * checks the third tab, slides the second panel out and the third panel in, and locks the account
 * name to the holder name. On failure it shows the server message as a toast.
 */
package app.merchant.callbacks;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ralbevex.register.R;
import com.ralbevex.register.merchant.MerchantRegisterActivity;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.ResultServices;

import app.protocol.BaseMessage;
import config.BusinessFactory;

public class PrivateAccountStepCallback extends BaseMessage {
    public final MerchantRegisterActivity activity;

    public PrivateAccountStepCallback(MerchantRegisterActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public void onResult(ResultServices resultService) {
        if (resultService.isSuccess()) {
            activity.thirdStepTab.setChecked(true);
            activity.secondStepLayout.setVisibility(View.GONE);
            // The second tab is restyled with round_whilte2 and main_nav_blue, as
            // PublicAccountStepCallback does for the first tab.
            activity.secondStepTab.setBackgroundResource(R.drawable.round_whilte2);
            activity.secondStepTab
                    .setTextColor(activity.getResources().getColor(
                            R.color.main_nav_blue));
            activity.secondStepLayout.startAnimation(AnimationUtils.loadAnimation(activity,
                    R.anim.left_out));
            activity.thirdStepLayout.setVisibility(View.VISIBLE);
            activity.thirdStepLayout.startAnimation(AnimationUtils.loadAnimation(activity,
                    R.anim.left_in));
            // holderName was saved when the first step succeeded in PublicAccountStepCallback, so
            // the account name always matches the holder name entered there.
            activity.accountNameInput.setText(activity.holderName);
            activity.accountNameInput.setEnabled(false);
        } else {
            BusinessFactory.showToast(activity, resultService.retMsg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPendingStatus() {
    }

    @Override
    public void onConnectEvent(HttpConnectEvent event) {
        // Connection failures are toasted through hostActivity rather than the activity itself.
        Activity host = activity.hostActivity;
        BusinessFactory.showToast(host,
                host.getString(R.string.socket_fail), Toast.LENGTH_SHORT);
    }
}

/*
 * Handles the server reply for the first registration step. On success it saves the holder name,
 * checks the second tab, animates the first panel out and the second panel in, then lets the
 * activity set up the second step. On failure it shows the server message as a toast.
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
import app.util.TextHelper;
import config.BusinessFactory;

public class PublicAccountStepCallback extends BaseMessage {
    public final MerchantRegisterActivity activity;

    public PublicAccountStepCallback(MerchantRegisterActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public void onResult(ResultServices resultService) {
        if (resultService.isSuccess()) {
            activity.secondStepTab.setChecked(true);
            activity.secondStepLine.setVisibility(View.VISIBLE);
            // Saved here for later steps, which fill and lock the account name with it.
            activity.holderName = TextHelper.getTrimmedText(activity.holderNameInput);
            activity.firstStepTab.setBackgroundResource(R.drawable.round_whilte2);
            activity.firstStepTab.setTextColor(activity.getResources().getColor(
                    R.color.main_nav_blue));
            // The first panel is hidden 480 ms later so its left_out animation can play first;
            // hiding it at once would cut the animation off.
            activity.firstStepLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.firstStepLayout.setVisibility(View.GONE);
                }
            }, 480);
            activity.firstStepLayout.startAnimation(AnimationUtils.loadAnimation(activity,
                    R.anim.left_out));
            activity.secondStepLayout.setVisibility(View.VISIBLE);
            activity.secondStepLayout.startAnimation(AnimationUtils.loadAnimation(activity,
                    R.anim.left_in));
            activity.initSecondStep();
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

/*
 * Click listener that does nothing when clicked; the activity passed in is not kept.
 */
package app.merchant.callbacks;

import android.view.View;

import com.ralbevex.register.merchant.MerchantRegisterActivity;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(MerchantRegisterActivity activity) {

    }

    @Override
    public void onClick(View v) {

    }
}

package com.fenvetix.shoudanmax.ui.merchant;

import android.os.Bundle;
import android.view.View;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.ui.main.MainActivity;

import config.BusinessFactory;
import merchant.submit.UnbindCardCallback;

/**
 * 商户开通：shown once the merchant's data is submitted. It asks the CARD_NOT_PRESENT switch and,
 * when binding a credit card is open, offers it (UnbindCardCallback); the button returns home.
 */
public class MerchantSubmitSuccessActivity extends AppBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_submit_success);
        navigationBar.setTitle("商户开通");
        findViewById(R.id.button_left).setOnClickListener(this);

        ApiClient.getInstance().api.queryConfig("CARD_NOT_PRESENT")
                .compose(new BusinessFactory())
                .subscribe(new UnbindCardCallback(this, this, true, false));
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.button_left) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leads home too, so the success screen is not returned to.
        MainActivity.launchMainFirstTab(this);
        finish();
    }
}

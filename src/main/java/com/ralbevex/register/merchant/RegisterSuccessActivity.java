/*
 * Shows the screen that follows a completed merchant registration. It hides the navigation back
 * button and sets the title, and the left button leads home. On creation it sends a GET request
 * for the CARD_NOT_PRESENT dictionary entry, whose result CardBindSwitchCallback handles. Pressing
 * system back opens the main screen's first tab and closes this screen.
 */
package com.ralbevex.register.merchant;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import config.BusinessFactory;

import app.merchant.callbacks.CardBindSwitchCallback;
import app.merchant.callbacks.GoHomeClickListener;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.ralbevex.register.MerchantRegisterModule;
import com.ralbevex.register.R;
import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpRequest;

import java.util.Objects;

import config.ModuleConfig;
import registry.ModuleRegistry;

public class RegisterSuccessActivity extends AppBaseActivity {
    public static final int REQUEST_CODE = 0;

    @Override
    public void onBackPressed() {

        // Throws NullPointerException if the module config or its business factory is missing, and
        // does so before any navigation.
        ModuleConfig config = ModuleRegistry.getGlobalConfig(MerchantRegisterModule.class);
        Objects.requireNonNull(config);
        Objects.requireNonNull((BusinessFactory) config.getBusinessFactory());
        // Finishing after the launch removes this screen, so back from the main screen does not
        // return here.
        MainActivity.launchMainFirstTab(this);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_mer_activity_dorledex_register_success_tips);
        initNavigationBar();

        // With the back button hidden, the screen is left only through the home button or system
        // back.
        navigationBar.setBackBtnVisibility(View.GONE);

        navigationBar.setTitle("商户开通");

        TextView jindianButton = (TextView) findViewById(R.id.button_left);
        jindianButton.setOnClickListener(new GoHomeClickListener(this));

        ApiRequest request = ApiRequest.createWithLoading(this, "v1.0/getCommonDict?param=CARD_NOT_PRESENT", HttpRequest.RequestMethod.GET, true);
        request.setCallback(new CardBindSwitchCallback(this));
        request.execute();
    }
}

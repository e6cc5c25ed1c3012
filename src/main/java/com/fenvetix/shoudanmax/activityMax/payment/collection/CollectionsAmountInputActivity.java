/*
 * Specialises the amount-input calculator for collections by hiding the MCC row and returning to
 * the caller with result code 2. The back item and the back key both send "isReject" true, and a
 * confirmed amount is sent as a string under "amount". Tapping the title or title image opens
 * ArriverMsgActivity with a help page URL.
 */
package com.fenvetix.shoudanmax.activityMax.payment.collection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.common.ui.navigation.NavigationBar;

import java.math.BigDecimal;

public class CollectionsAmountInputActivity extends AmountInputNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mccLayout.setVisibility(View.GONE);
        setNavigationBarWhiteTheme();
    }

    @Override
    public void onNavItemClick(NavigationBar.NavigationBarItem whichItem) {
        switch (whichItem) {
            case back:
                setResult(2, new Intent().putExtra("isReject", true));
                finish();
                break;
            case title:
            case titleImg:
                Intent intent = new Intent(this,ArriverMsgActivity.class);
                intent.putExtra("url", "http://download.example/help/Creditcardrules.html");
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        setResult(2, new Intent().putExtra("isReject", true));
        finish();
    }

    @Override
    protected void onAmountEntered(BigDecimal decimal) {
        // decimal already has scale 2 from confirmAmount, so an entry of 15 arrives as "15.00".
        setResult(2, new Intent().putExtra("amount", decimal.toString()));
        finish();
    }
}

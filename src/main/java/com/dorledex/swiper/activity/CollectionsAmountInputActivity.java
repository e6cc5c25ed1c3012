/*
 * An amount-entry screen that reports back to its caller with result code 2: a successful entry
 * sends the amount as a string plus the current coupon number with isReject false, while the
 * navigation back item or the system back key sends only isReject true. Tapping the title or title
 * image opens a help page in ArriverMsgActivity. A coupon-selection result (request 6, result 7)
 * stores the chosen coupon name and number and updates the coupon label, so the number sent on
 * success is whatever was last chosen.
 */
package com.dorledex.swiper.activity;

import android.content.Intent;
import android.os.Bundle;

import com.common.ui.navigation.NavigationBar;
import com.fenvetix.shoudanmax.ui.drawopen.ArriverMsgActivity;
import com.fenvetix.shoudanmax.ui.pay.AmountInputNewActivity;

import java.math.BigDecimal;

import app.protocol.SdkUtils;

public class CollectionsAmountInputActivity extends AmountInputNewActivity {

    @Override
    public void onAmountEntered(BigDecimal amount) {
        setResult(2, new Intent().putExtra("amount", amount.toString()).putExtra("couponsNumber",couponNumber).putExtra("isReject", false));
        finish();
    }

    @Override
    public void onNavigationItemClick(NavigationBar.NavigationBarItem item) {
        switch (item) {
            case back:
                // Success and cancel share result code 2, so callers can tell them apart only by
                // the isReject extra.
                setResult(2, new Intent().putExtra("isReject", true));
                finish();
                break;
            case title:
            case titleImg:
                Intent intent=new Intent(CollectionsAmountInputActivity.this, ArriverMsgActivity.class);
                intent.putExtra("url","http://download.vendor.example/app/help/Creditcardrules.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Result of the coupon selection screen
            if (requestCode == 6 && resultCode == 7) {
                SdkUtils.logWithException(null, data.getStringExtra("couponsName") + ":" + data.getStringExtra("couponsNumber"), null);
                couponName = data.getStringExtra("couponsName");
                couponNumber = data.getStringExtra("couponsNumber");
                // An empty coupon name shows the placeholder prompt instead of a blank label.
                if (couponName.length()>0){
                    couponText.setText(couponName);
                }else{
                    couponText.setText("请选择");
                }


            }


        }

    @Override
    public void onBackPressed() {
        setResult(2, new Intent().putExtra("isReject", true));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while the parent's creation
        // runs.
        this.payMode = 1;
        super.onCreate(savedInstanceState);
        initView();

    }
}

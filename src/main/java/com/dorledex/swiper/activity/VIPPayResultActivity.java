/*
 * Shows the confirmation screen after a membership payment succeeds, restyling the navigation bar
 * with a white background and dark text and handing both the bar and the back button to separate
 * listener classes.
 */
package com.dorledex.swiper.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;

import app.swiper.callback.VipPayResultHomeClickListener;
import app.swiper.callback.VipPayResultNavigationListener;

import com.common.ui.activity.AppBaseActivity;
import com.dorledex.swiper.R;

public class VIPPayResultActivity extends AppBaseActivity {
   public Button submitBackButton;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.old_swiper_activity_vip_pay_result);
      submitBackButton = ((Button)findViewById(R.id.submit_back));
      navigationBar.setTitle("支付成功");
      navigationBar.setBackText("返回");
      navigationBar.setActionBtnEnabled(false);
      navigationBar.setTitleTextColor(Color.parseColor("#333333"));
      navigationBar.resetStyle();

      navigationBar.setNavBackground(R.color.white);
      // 0 is the value of View.VISIBLE, so the bar's bottom image is shown.
      navigationBar.setBottomImageVisibility(0);
      navigationBar.setActionBtnTextColor(getResources().getColorStateList(R.color.gray_333333));
      // statusBarColor is an inherited field, set to white here to match the restyled bar.
      statusBarColor = getResources().getColor(R.color.white);

      navigationBar.setOnNavBarClickListener(new VipPayResultNavigationListener(this));

      submitBackButton.setOnClickListener(new VipPayResultHomeClickListener(this));
   }
}

/*
 * Shows a read-only summary of one card payment passed in as the serializable trans_info extra: a
 * status line, masked card number, time, amount, a signature label and whether the receipt was
 * sent, taken from the isSend extra. Back is disabled, so the OK button, which opens the main
 * screen's first tab, is the only exit this class provides.
 */
package com.dorledex.swiper.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.protocol.SdkUtils;
import app.util.TextHelper;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.dorledex.swiper.R;
import com.dorledex.swiper.ReceiptSwiperModule;
import com.dorledex.swiper.bean.trade.BaseTransInfo;

import config.BusinessFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import module.ModuleRegistry;

public class TradeResultActivity extends AppBaseActivity {

	public TextView proofText;
	public BaseTransInfo transInfo;
	public TextView noText;
	public TextView numText;
	public TextView signText;
	public boolean isSend;
	public TextView statusText;
	public TextView timeText;

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_ok) {
			// Throws NullPointerException when the module's global config has no business factory,
			// so navigation happens only when one is set.
			Objects.requireNonNull(((BusinessFactory)ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getBusinessFactory()));
				MainActivity.launchMainFirstTab(this);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_swiper_activity_trade_result);
		initNavigationBar();
		navigationBar.setTitle("交易结果");
		navigationBar.setBackBtnVisibility(View.GONE);

		findViewById(R.id.tv_ok).setOnClickListener(this);

		statusText = (TextView) findViewById(R.id.tv_status);
		noText = (TextView) findViewById(R.id.tv_no);
		timeText = (TextView) findViewById(R.id.tv_time);
		numText = (TextView) findViewById(R.id.tv_num);
		signText = (TextView) findViewById(R.id.tv_sign);
		proofText = (TextView) findViewById(R.id.tv_proof);



		transInfo = (BaseTransInfo) getIntent().getSerializableExtra("trans_info");
		isSend = getIntent().getBooleanExtra("isSend", false);

		// A missing trans_info extra throws here; results other than these three leave the
		// layout's default status text.
		switch (transInfo.getTransResult()) {
		case TIMEOUT:
			statusText.setText("收款超时");
			break;
		case SUCCESS:
			statusText.setText("收款成功");
			break;
		case FAILED:
			statusText.setText("收款失败");
			break;
		}
		
		noText.setText(SdkUtils.maskCardNumber(transInfo.getPayCardNo()));

		String syTm = transInfo.getSyTm();
		// An empty or null transaction time falls back to the current moment in the same output
		// format.
		if (TextUtils.isEmpty(syTm)) {
			syTm = TextHelper.formatNow(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"));
		} else {
			try {
				// The transaction time has no year, so the current one is prepended
				Date date = new SimpleDateFormat("yyyyMM-dd HH:mm:ss").parse(Calendar.getInstance().get(Calendar.YEAR) + syTm);
				syTm = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		timeText.setText(syTm);
		numText.setText(transInfo.getSwipeAmount()+"元");
		signText.setText("已签名");
		proofText.setText(isSend?"已发送":"未发送");

	}

}

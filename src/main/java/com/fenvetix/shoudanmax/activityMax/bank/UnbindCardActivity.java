/*
 * Shows one bound card, received from the card list, and unbinds it once the user confirms.
 * initData reads the card from the "data" extra, fills in the masked number, bank name and logo,
 * then creates the presenter. The unbind button opens a confirmation overlay. Confirming calls
 * presenter.unbindCard with the card number, and when onSuccess receives a BindSuccessEvent, it
 * posts the event on EventBus and shows a success overlay whose button closes the screen. Both
 * overlays are plain views added to the window's content frame, not Dialog objects.
 */
package com.fenvetix.shoudanmax.activityMax.bank;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.bean.BankCardBean;
import com.fenvetix.shoudanmax.callback.BindCardView;
import com.fenvetix.shoudanmax.callback.BindSuccessEvent;
import com.fenvetix.shoudanmax.presenter.bank.BindCardPresenter;
import com.fenvetix.shoudanmax.util.StringFormatUtil;

import org.greenrobot.eventbus.EventBus;

public class UnbindCardActivity extends AppBaseActivity implements View.OnClickListener, BindCardView {
	private ImageView cardIcon;
	private TextView bankNameView;
	private TextView cardTypeView;
	private TextView cardNumberView;
	private TextView unbindButton;
	/**
	 * Null when the intent has no "data" extra; the screen still opens, but confirming an unbind
	 * then sends no request.
	 */
	private BankCardBean bankCard;
	private LinearLayout contentLayout;
	private BindCardPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unbind_card);
		initView();
		initData();
	}

	private void initView() {
		navigationBar.setTitle("解绑信用卡");
		navigationBar.hideActionBtn();
		setNavigationBarWhiteTheme();

		cardIcon = findViewById(R.id.iv_card_icon);
		cardIcon.setOnClickListener(this);

		bankNameView = findViewById(R.id.tv_bank_name);
		bankNameView.setOnClickListener(this);

		cardTypeView = findViewById(R.id.tv_card_type);
		cardTypeView.setOnClickListener(this);

		cardNumberView = findViewById(R.id.tv_card_num);
		cardNumberView.setOnClickListener(this);

		unbindButton = findViewById(R.id.tv_unbind_card);
		unbindButton.setOnClickListener(this);

		contentLayout = findViewById(R.id.linearLayout);
	}

	private void initData(){
		bankCard = (BankCardBean)getIntent().getSerializableExtra("data");
		if (bankCard != null) {
			cardNumberView.setText(StringFormatUtil.maskCardNumber(bankCard.getCardNo(), 0, 4));
			bankNameView.setText(bankCard.getBankName());
			//加载图片
			Glide.with(mContext)
					.load(bankCard.getBankLogo())
					.placeholder(R.drawable.logo_quanoto_hy)
					.error(R.drawable.logo_quanoto_hy)
					.into(cardIcon);
		}
		// Set whether or not a card was passed in.
		contentLayout.setBackgroundResource(R.drawable.pic_yh_blue);
		// Created last in setup; it must exist before the confirm button calls unbindCard.
		presenter = new BindCardPresenter(this, this);
	}

	@Override
	public void onClick(View view) {
		// The base class sees every click first; only the unbind button gets extra handling here.
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.tv_unbind_card) {
			showDialog("解绑信用卡会导致收款额度的降低请确认是否解绑？", "unbind", 0);
		}
	}

	/**
	 * Each call inflates a fresh copy of one layout that has two sections: type "unbind" shows the
	 * confirm section, and "success" hides it, shows the result section and uses resId as its
	 * icon. Any other type adds the layout without touching either section. The view is added
	 * full-size to the content frame, so it covers the activity until one of its buttons removes
	 * it.
	 */
	private void showDialog(String message, String type, int resId) {

		View dialogView = getLayoutInflater().inflate(R.layout.dialog_unbind_card_confirm, null);

		RelativeLayout relativeLayout = dialogView.findViewById(R.id.relative_layout);
		RelativeLayout relativeContentLayout = dialogView.findViewById(R.id.relative_content_layout);

		if ("unbind".equals(type)) {
			relativeLayout.setVisibility(View.VISIBLE);
			TextView cancelButton = dialogView.findViewById(R.id.tv_cancle_dialog);
			TextView okButton = dialogView.findViewById(R.id.tv_ok_dialog);
			TextView dialogMsg = dialogView.findViewById(R.id.tv_msg);
			dialogMsg.setText(message);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The overlay is removed before the request starts, and the null check covers
					// a screen opened without a card.
					ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
					viewGroup.removeView(dialogView);
					if (bankCard!=null) {
						presenter.unbindCard(bankCard.getCardNo());
					}
				}
			});

			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
					viewGroup.removeView(dialogView);
				}
			});
		}

		//解绑成功的弹窗
		if ("success".equals(type)) {
			relativeContentLayout.setVisibility(View.VISIBLE);
			relativeLayout.setVisibility(View.GONE);
			TextView tvContentMsg = dialogView.findViewById(R.id.tv_content_msg);
			tvContentMsg.setText(message);
			TextView submitButton = dialogView.findViewById(R.id.tv_submit_dialog);
			ImageView imageView = dialogView.findViewById(R.id.result_icon);
			imageView.setImageResource(resId);
			submitButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
					viewGroup.removeView(dialogView);
					// Closing returns to the card list, which queries again in onStart.
					finish();
				}
			});
		}

		ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
		viewGroup.addView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public <T> void onSuccess(T response) {
		// Only a BindSuccessEvent is handled. Posting it on the default EventBus lets any
		// registered subscribers react before the success overlay appears.
		if(response instanceof BindSuccessEvent){
			BindSuccessEvent event = (BindSuccessEvent) response;
			EventBus.getDefault().post(event);
			showDialog("解绑成功", "success", R.drawable.btn_renzheng_complete);
		}
	}

	@Override
	public void onMessage(String message) {
	    ToastUtil.showToast(this, message);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter = null;
	}
}

/*
 * Shows one bound card passed in the intent's "data" extra and lets the user unbind it. Tapping
 * unbind adds a full-screen confirmation overlay over the window content. Confirming removes the
 * overlay and, if a card is present, posts its bankCardBase64 to the unbind API, and
 * UnbindCardCallback handles the reply. showOverlay also has a "success" mode that shows a result
 * title and image, whose OK button removes the overlay and closes the screen.
 */
package com.fenvetix.shoudanmax.ui.auth;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppHelper;

import okhttp3.RequestBody;

import com.bumptech.glide.Glide;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.BankCardBean;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;

/**
 * @title 解绑信用卡
 */
public class UnbindCardActivity extends AppBaseActivity {

    public ImageView bankIcon;

    public TextView bankName;

    public TextView cardNumber;

    public TextView unbindLabel;

    public TextView unbindButton;

    public LinearLayout container;

    /**
     * Read once in onCreate from the "data" extra. If it is null, the card views stay empty and
     * confirming only closes the overlay.
     */
    public BankCardBean bankCard;

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.unbind://解绑商户的银行卡
                // The last argument is an image id, used only in success mode, so 0 is passed.
                showOverlay("解绑信用卡会导致收款额度的降低请确认是否解绑？", "unbind", 0);

                break;
            default:
                break;
        }
    }

    /**
     * Inflates bind_card_success_layout, which holds both an unbind panel and a success panel, and
     * sets up the panel named by type. The overlay is added to android.R.id.content at
     * MATCH_PARENT, so it covers the activity's layout until one of its buttons removes it. Each
     * call adds a new overlay.
     */
    public final void showOverlay(String title, String type, final int imgId) {
        final View overlay = this.getLayoutInflater().inflate(R.layout.bind_card_success_layout, null);
        RelativeLayout unbind = (RelativeLayout) overlay.findViewById(R.id.ly_unbind);
        RelativeLayout success = (RelativeLayout) overlay.findViewById(R.id.ly_bind_success);
        // Only the unbind panel is switched on here. The success panel keeps the visibility the
        // layout gives it.
        if ("unbind".equals(type)) {
            unbind.setVisibility(View.VISIBLE);
            TextView unbindCancel = (TextView) overlay.findViewById(R.id.tv_unbind_cancel);
            TextView unbindConfirm = (TextView) overlay.findViewById(R.id.tv_unbind_confirm);
            ((TextView) overlay.findViewById(R.id.tv_card_hint)).setText(title);
            unbindConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overlay is removed first, whether or not a card is present.
                    final ViewGroup contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                    contentView.removeView(overlay);
                    if (bankCard != null) {
                        String bankCardBase64 = bankCard.getBankCardBase64();
                        // 调用网络接口解绑
                        RequestBodyBuilder bodyBuilder = new RequestBodyBuilder();
                        bodyBuilder.addField("bankCardBase64", bankCardBase64);
                        RequestBody body = bodyBuilder.buildBody();
                        // UnbindCardCallback gets this activity as both owner and context, with
                        // flags true and false.
                        AppHelper.composeWithTransformer(ApiClient.getInstance().api.unbindCard(body))
                                .subscribe(new UnbindCardCallback(UnbindCardActivity.this, UnbindCardActivity.this, true, false));
                    }
                }
            });
            unbindCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final ViewGroup contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                    contentView.removeView(overlay);
                }
            });
        }
        // This is a separate check rather than else-if, but the two type strings cannot both
        // match.
        if ("success".equals(type)) {
            success.setVisibility(View.VISIBLE);
            // The unbind panel is hidden explicitly so only the result shows.
            unbind.setVisibility(View.GONE);
            ((TextView) overlay.findViewById(R.id.tv_result)).setText(title);
            TextView btnOk = (TextView) overlay.findViewById(R.id.tv_btn_ok);
            ImageView imgResult = (ImageView) overlay.findViewById(R.id.img_bind_result);
            imgResult.setImageResource(imgId);
            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final ViewGroup contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                    contentView.removeView(overlay);
                    // Closing the result also finishes this screen.
                    finish();
                }
            });
        }
        final ViewGroup contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_card);
        navigationBar.setTitle("解绑信用卡");
        navigationBar.hideActionBtn();
        initNavigationBar();
        bankIcon = (ImageView) findViewById(R.id.icon);
        bankName = (TextView) findViewById(R.id.bankName);
        unbindLabel = (TextView) findViewById(R.id.cardType);
        cardNumber = (TextView) findViewById(R.id.cardNumber);
        container = (LinearLayout) findViewById(R.id.layout);
        unbindButton = (TextView) findViewById(R.id.unbind);

        // All card views and the unbind button send clicks to onViewClick, which acts only on the
        // unbind id.
        bankIcon.setOnClickListener(this);
        bankName.setOnClickListener(this);
        unbindLabel.setOnClickListener(this);
        cardNumber.setOnClickListener(this);
        unbindButton.setOnClickListener(this);

        bankCard = (BankCardBean) getIntent().getSerializableExtra("data");
        if (bankCard != null) {
            // The cipher is shown as stored. The list screen instead passes it through
            // hideCardFormat.
            cardNumber.setText(bankCard.getBankCardCipher());
            bankName.setText(bankCard.getBankName());
            Glide.with(UnbindCardActivity.this)
                    .load(bankCard.getBankIcon())
                    .placeholder(R.drawable.pic_noadd)
                    .error(R.drawable.pic_noadd)
                    .into(bankIcon);
        }

        // Set outside the null check, so the card background shows even without card data.
        container.setBackgroundResource(R.drawable.icon_credit_bg);
    }
}

/*
 * Shows the merchant's card trade limits on two ViewPager pages, switched by a RadioGroup through
 * CardLimitRadioListener. onCreate reads each limit from DataUtils' merchant info, formats it with
 * getLimitString and writes it into two inflated layouts. The first layout holds per-transaction,
 * daily and monthly debit and credit limits. The second holds one sentence built from the D0
 * minimum and the daily limit. pageViews keeps both pages, in that order, for
 * CardLimitPagerAdapter.
 */
package com.fenvetix.shoudanmax.ui.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.util.StringHelper;
import app.util.TextHelper;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.data.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 绑卡额度
 */
public class CardLimitActivity extends AppBaseActivity {

    public RadioGroup tabGroup;

    public List<View> pageViews;

    public ViewPager viewPager;

    /**
     * Turns a raw limit string into display text. An empty, null or literal "null" balance gives
     * "". A balance of "0" gives "0元" when serviceCharge is non-empty and "不限" when it is empty.
     * Text containing "不限" stays "不限". Anything else goes to StringUtil.formatNum with false.
     * Every caller here passes "" as serviceCharge, so "0" shows as "不限". A value such as "0.00"
     * does not equal "0" and goes to formatNum.
     */
    public final String getLimitString(String balance, String serviceCharge) {
        if (TextUtils.isEmpty(balance) || "null".equals(balance)) {
            if (serviceCharge.equals("")) {
                return "";
            } else {
                return "";
            }
        } else {
            if (balance.equals("0")) {
                if (!serviceCharge.equals("")) {
                    return "0元";
                }
                return "不限";
            } else if (balance.contains("不限")) {
                return "不限";
            } else {
                return StringUtil.formatNum(balance, false);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_limit);
        navigationBar.setTitle("绑卡额度");
        navigationBar.setBackText("返回");
        initNavigationBar();

        tabGroup = (RadioGroup) findViewById(R.id.rgContainer);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // 切换viewpager
        tabGroup.setOnCheckedChangeListener(new CardLimitRadioListener(this));

        // 绑定Viewpager
        LayoutInflater inflater = getLayoutInflater();
        View debitCardView = inflater.inflate(R.layout.card_payment_debit, null);
        Log.e("money:", DataUtils.getInstance().getMerchantInfoMax().getTradeLimitBean().toString());
        ((TextView) debitCardView.findViewById(R.id.tvDebitPerMoney)).setText(TextHelper.newStringBufferOf("单笔")
                .append(getLimitString(DataUtils.getInstance().getMerchantInfoMax().getTradeLimitBean().getDebitCardPerLimit(), "")).toString());
        ((TextView) debitCardView.findViewById(R.id.tvDebitDayMoney)).setText(TextHelper.newStringBufferOf("单日")
                .append(getLimitString(DataUtils.getInstance().getMerchantInfoMax().getTradeLimitBean().getDebitCardDayLimit(), "")).toString());
        ((TextView) debitCardView.findViewById(R.id.tvDebitMonthMoney)).setText(TextHelper.newStringBufferOf("单月")
                .append(getLimitString(DataUtils.getInstance().getMerchantInfoMax().getTradeLimitBean().getDebitCardMonthLimit(), "")).toString());
        ((TextView) debitCardView.findViewById(R.id.tvCreditPerMoney)).setText(TextHelper.newStringBufferOf("单笔")
                .append(getLimitString(DataUtils.getInstance().getMerchantInfoMax().getTradeLimitBean().getCreditCardPerLimit(), "")).toString());
        ((TextView) debitCardView.findViewById(R.id.tvCreditDayMoney)).setText(TextHelper.newStringBufferOf("单日")
                .append(getLimitString(DataUtils.getInstance().getMerchantInfoMax().getTradeLimitBean().getCreditCardDayLimit(), "")).toString());
        ((TextView) debitCardView.findViewById(R.id.tvCreditMonthMoney)).setText(TextHelper.newStringBufferOf("单月")
                .append(getLimitString(DataUtils.getInstance().getMerchantInfoMax().getTradeLimitBean().getCreditCardMonthLimit(), "")).toString());

        // The second page has one text view, joining the D0 per-transaction minimum and the daily
        // limit, with a fixed monthly part.
        View creditCardView = inflater.inflate(R.layout.card_payment_d0_credit, null);
        TextView creditCard = (TextView) creditCardView.findViewById(R.id.tvMoney);
        creditCard.setText(StringHelper.newBuilderOf("单笔扣除手续费需大于").append(getLimitString(DataUtils.getInstance().getMerchantInfoMax().getTradeLimitBean().getD0PerMinLimit(), "")).append("、单日").append(getLimitString(DataUtils.getInstance().getMerchantInfoMax().getTradeLimitBean().getD0DayLimit(), "")).append("、单月不限").toString());

        // List order is debit/credit page first, D0 page second, and both pages are in the list
        // before the adapter is built.
        pageViews = new ArrayList<View>();
        pageViews.add(debitCardView);
        pageViews.add(creditCardView);


        // The adapter receives the activity itself rather than a list of views.
        CardLimitPagerAdapter pagerAdapter = new CardLimitPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
    }

}

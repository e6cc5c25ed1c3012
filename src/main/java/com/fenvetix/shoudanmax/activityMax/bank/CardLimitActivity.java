/*
 * Shows the user's trade limits on two swipeable pages, one for debit and credit card limits and
 * one for the withdrawal limit, with a radio group that switches between them. onCreate sets the
 * layout, then initView binds the views and wires the radio group to the pager, then initPages
 * fills both pages from the session user's trade limit bean through formatLimit and attaches the
 * adapter. initView has to run first, because initPages sets the adapter on the viewPager field
 * that initView assigns. The order of pages in pageViews matches the indices 0 and 1 that the
 * radio listener selects.
 */
package com.fenvetix.shoudanmax.activityMax.bank;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvetix.platform.common.PlatformSession;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.util.StringFormatUtil;

import java.util.ArrayList;
import java.util.List;

//绑卡额度
public class CardLimitActivity extends AppBaseActivity {
    private RadioGroup radioGroup;
    private ViewPager viewPager;
    private RadioButton creditCardButton;
    private RadioButton withdrawalsButton;
    /**
     * Holds the two inflated pages, index 0 for card limits and index 1 for withdrawals; the
     * adapter hands out these same views instead of building new ones.
     */
    private List<View> pageViews;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_line);
        initView();
        initPages();

    }

    private void initPages() {
        View creditcard = null;
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent, so the page stays detached until the adapter adds it to the
        // pager.
        creditcard = inflater.inflate(R.layout.creditcard, null);

        Log.e("money:", PlatformSession.getInstance().getUser().getTradeLimitBean().toString());
        TextView tv_debit_card_times_limit, tv_debit_card_day_limit, tv_debit_card_month_limit,
                tv_credit_card_times_limit, tv_credit_card_day_limit, tv_credit_card_month_limit;


        tv_debit_card_times_limit = (TextView) creditcard.findViewById(R.id.tv_debit_card_times_limit);
        // Each label is a fixed prefix (per transaction, per day, per month) followed by
        // formatLimit with an empty flag; for example a limit of "0" gives "单笔不限", and an empty or
        // missing value leaves just "单笔".
        tv_debit_card_times_limit.setText(new StringBuffer().append("单笔").append(
                formatLimit(PlatformSession.getInstance().getUser().getTradeLimitBean().getDebitCardPerLimit(), "")).toString());

        tv_debit_card_day_limit = (TextView) creditcard.findViewById(R.id.tv_debit_card_day_limit);
        tv_debit_card_day_limit.setText(new StringBuffer().append("单日").
                append(formatLimit(PlatformSession.getInstance().getUser().getTradeLimitBean().getDebitCardDayLimit(), "")).toString());

        tv_debit_card_month_limit = (TextView) creditcard.findViewById(R.id.tv_debit_card_month_limit);
        tv_debit_card_month_limit.setText(new StringBuffer().append("单月").
                append(formatLimit(PlatformSession.getInstance().getUser().getTradeLimitBean().getDebitCardMonthLimit(), "")).toString());

        tv_credit_card_times_limit = (TextView) creditcard.findViewById(R.id.tv_credit_card_times_limit);
        tv_credit_card_times_limit.setText(new StringBuffer().append("单笔").append(
                formatLimit(PlatformSession.getInstance().getUser().getTradeLimitBean().getCreditCardPerLimit(), "")).toString());

        tv_credit_card_day_limit = (TextView) creditcard.findViewById(R.id.tv_credit_card_day_limit);
        tv_credit_card_day_limit.setText(new StringBuffer().append("单日").append(
                formatLimit(PlatformSession.getInstance().getUser().getTradeLimitBean().getCreditCardDayLimit(), "")).toString());

        tv_credit_card_month_limit = (TextView) creditcard.findViewById(R.id.tv_credit_card_month_limit);
        tv_credit_card_month_limit.setText(new StringBuffer().append("单月").append(
                formatLimit(PlatformSession.getInstance().getUser().getTradeLimitBean().getCreditCardMonthLimit(), "")).toString());


        View withdrawals = null;
        withdrawals = inflater.inflate(R.layout.withdrawals, null);
        TextView tv_withdrawals_limit = (TextView) withdrawals.findViewById(R.id.tv_withdrawals_limit);
        // Joins the per-transaction minimum and the daily limit into one sentence; the monthly
        // part is fixed text that always reads unlimited.
        tv_withdrawals_limit.setText("单笔扣除手续费需大于" + formatLimit(PlatformSession.getInstance().getUser().getTradeLimitBean().getD0PerMinLimit(), "") + "、单日" + formatLimit(PlatformSession.getInstance().getUser().getTradeLimitBean().getD0DayLimit(), "") + "、单月不限");

        pageViews = new ArrayList<View>();
        pageViews.add(creditcard);
        pageViews.add(withdrawals);

        // instantiateItem adds the stored page to the container and returns that same view as the
        // key, so isViewFromObject only needs an identity check; destroyItem detaches the view but
        // keeps it in pageViews, so it can be added again later.
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }
        };
        viewPager.setAdapter(mPagerAdapter);
    }

    /**
     * Maps a raw limit string to display text: empty, null or the text "null" gives ""; "0" gives
     * "0元" when flag is non-empty and "不限" otherwise; any value containing "不限" becomes just "不限";
     * anything else goes to StringFormatUtil.formatAmount(limit, false). flag must not be null,
     * since flag.equals is called on it. Every caller here passes "", so a zero limit always shows
     * as unlimited.
     */
    private String formatLimit(String limit, String flag) {
        String formatValue = "";
        if (TextUtils.isEmpty(limit) || "null".equals(limit)) {
            if (!flag.equals("")) {
                formatValue = "";
            } else {
                formatValue = "";
            }
        } else {
            if (limit.equals("0")) {
                if (!flag.equals("")) {
                    formatValue = "0元";
                } else {
                    formatValue = "不限";
                }
            } else {
                if (limit.contains("不限")) {
                    formatValue = "不限";
                } else {
                    formatValue = StringFormatUtil.formatAmount(limit, false);
                }
            }
        }
        return formatValue;
    }

    private void initView() {
        navigationBar.setTitle("绑卡额度");
        setNavigationBarWhiteTheme();

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        creditCardButton = (RadioButton) findViewById(R.id.creditCard);
        withdrawalsButton = (RadioButton) findViewById(R.id.withdrawals);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        // Maps the checked button to a page: creditCard selects page 0 and withdrawals selects
        // page 1; any other id leaves the pager as it is.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.creditCard:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.withdrawals:
                        viewPager.setCurrentItem(1);
                        break;

                    default:
                        break;
                }
            }
        });
    }

}

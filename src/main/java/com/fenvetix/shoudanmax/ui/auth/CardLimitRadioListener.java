package com.fenvetix.shoudanmax.ui.auth;

import android.widget.RadioGroup;

import com.fenvetix.shoudanmax.R;

public class CardLimitRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final CardLimitActivity activity;

    public CardLimitRadioListener(CardLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Page 0 is the debit card tab and page 1 the D0 credit card tab. Any other id leaves the
        // pager where it is.
        switch (checkedId) {
            case R.id.credit_card_btn:
                activity.viewPager.setCurrentItem(1);
                break;
            case R.id.debit_card_btn:
                activity.viewPager.setCurrentItem(0);
                break;
        }
    }
}

/*
 * Shows a read-only detail list for one withdrawal record, passed in as a Parcelable CashHistory
 * under the extra "Intent_Transfer_Money". initUI combines that record with the merchant name and
 * number from the session into DetailItem rows in a fixed order and hands them to a
 * VerticalListView. The back item closes the screen through navListener, and all other navigation
 * items are ignored.
 */
package com.fenvetix.shoudanmax.activityMax.records;

import android.graphics.Color;
import android.os.Bundle;

import com.fenvetix.platform.session.AppSession;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.activity.payment.base.DetailItem;
import com.fenvetix.shoudanmax.common.util.CardNoUtil;
import com.common.ui.component.VerticalListView;
import com.common.ui.navigation.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class TransferMoneyDetailsActivity extends AppBaseActivity {

    private VerticalListView detailListView;

    private NavigationBar.NavItemClickListener navListener = new NavigationBar.NavItemClickListener() {

        @Override
        public void onNavItemClick(NavigationBar.NavigationBarItem paramNavigationBarItem) {
            switch (paramNavigationBarItem) {
                case back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    private CashHistory cashHistory = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorledex_record_detail);
        // All setup happens in initUI, which expects the CashHistory extra to be present, because
        // every row reads from it.
        initUI();
    }

    @Override
    protected void initUI() {
        cashHistory = getIntent().getParcelableExtra("Intent_Transfer_Money");
        navigationBar.setTitle("");
        navigationBar.setBackText("");
        setNavigationBarWhiteTheme();
        navigationBar.setOnNavBarClickListener(navListener);
        detailListView = (VerticalListView) findViewById(R.id.verticallistview_recorddetail);
        List<DetailItem> detailItemList = new ArrayList<DetailItem>();
        DetailItem item1 = new DetailItem("", cashHistory.getOperatorType().getName());
        DetailItem item2 = new DetailItem("", cashHistory.getAmountText());
        DetailItem item3 = new DetailItem("", AppSession.getInstance().getMerchantInfo().merchantName());
        // Only the merchant-name row is highlighted.
        item3.setHighlight(true);
        DetailItem item4 = new DetailItem("", AppSession.getInstance().getMerchantInfo().merchantNo());
        DetailItem item5 = new DetailItem("", cashHistory.getAccountNo());
        DetailItem item6 = new DetailItem("", cashHistory.getTradeTime());
        DetailItem item7 = null;
        // The actual-amount row exists only for D0 or T0 records; for other types item7 stays
        // null.
        if (cashHistory.getOperatorType() == CashHistory.OperatorType.D0 || cashHistory.getOperatorType() == CashHistory.OperatorType.T0) {
            double actualamount = cashHistory.getAmount();
            item7 = new DetailItem("", CardNoUtil.formatAmount(actualamount) + "", true);
        }
        // The fee row is always shown, formatted the same way as the actual amount.
        DetailItem item8 = new DetailItem("", CardNoUtil.formatAmount(cashHistory.getFee()) + "", true);

        detailItemList.add(item1);
        detailItemList.add(item2);
        detailItemList.add(item3);
        detailItemList.add(item4);
        detailItemList.add(item5);
        detailItemList.add(item6);

        // Uses the same test as item7, so a null row is never added. The order is type, amount,
        // merchant name, merchant number, account, time, then the optional actual amount and the
        // fee, giving 8 rows for D0/T0 and 7 otherwise.
        if (cashHistory.getOperatorType() == CashHistory.OperatorType.D0 || cashHistory.getOperatorType() == CashHistory.OperatorType.T0) {
            detailItemList.add(item7);
        }

        detailItemList.add(item8);

        // Rows are rendered on a white background with the flag set to true.
        detailListView.setData(context, detailItemList, true, Color.WHITE);
    }


}

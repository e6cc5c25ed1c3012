/*
 * Shows the user's saved credit cards and returns the one tapped to the calling activity. On
 * creation it sets up the views, then requests the credit-card list. The response is parsed into
 * cardList, which the inner adapter reads directly for both the row count and the row content. The
 * response decides whether the list or the no-record layout is shown. Tapping a row finishes with
 * RESULT_OK and the raw card number in the "credit_card_number" extra; the back item finishes with
 * result code 0 and no data.
 */
package com.fenvetix.shoudanmax.activityMax.creditcardpayment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.bean.BankCardBean;
import com.belrivio.net.http.ApiRequest;
import com.fenvetix.platform.request.RequestFactory;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.common.ui.navigation.NavigationBar;
import com.fenvetix.ui.component.OneIconTwoTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 历史信用卡
 */
public class PaymentHistoryRecordCardActivity extends AppBaseActivity implements AdapterView.OnItemClickListener {

    private HistoryCardAdapter adapter;
    /**
     * Shared by the network callback and the adapter; entries are only appended, and it is loaded
     * once from onCreate.
     */
    private List<BankCardBean> cardList = new ArrayList<BankCardBean>();
    private ListView historyListView;
    private LinearLayout listLayout;
    private LinearLayout noRecordLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history_record_card);
        mContext = this;
        // initUI must run first because the load callbacks use listLayout, noRecordLayout and
        // adapter.
        initUI();
        loadCreditCards();
    }

    @Override
    protected void initUI() {

        navigationBar.setTitleTextColor(Color.parseColor("#333333"));
        navigationBar.setLightStyle();
        navigationBar.setNavBackground(R.color.white);
        navigationBar.setBottomImageVisibility(View.VISIBLE);
        navigationBar.setTitle("历史还款信用卡");
        setBarColour(getResources().getColor(R.color.white));
        setBarTextColorWhilte(false);
        navigationBar.setOnNavBarClickListener(new NavigationBar.NavItemClickListener()
        {
            @Override
            public void onNavItemClick(NavigationBar.NavigationBarItem navigationBarItem) {

                if (navigationBarItem == NavigationBar.NavigationBarItem.back) {
                    // A result code of 0 is Android's RESULT_CANCELED, so the caller gets no card
                    // number.
                    setResult(0, null);
                    finish();
                }
            }
        });
        noRecordLayout = (LinearLayout) findViewById(R.id.ll_no_record);
        historyListView = (ListView) findViewById(R.id.lv_history_list);
        historyListView.setOnItemClickListener(this);
        adapter = new HistoryCardAdapter(this);
        historyListView.setAdapter(adapter);
        listLayout = (LinearLayout) findViewById(R.id.ll_list_layout);
        // The list stays hidden until a response arrives; at this point noRecordLayout keeps its
        // layout default.
        listLayout.setVisibility(View.GONE);
    }

    private void loadCreditCards() {

        // Both callbacks below hide this progress display.
        showProgressWithNoMsg();
        ApiRequest creditCardListReq = RequestFactory.createRequest(this, RequestFactory.Type.BANK_LIST_CREDIT);
        creditCardListReq.setCallback(new ResponseCallback()
        {
            @Override
            public void onSuccess(ResultServices resultServices) {

                hideProgressDialog();
                // Success here means "000000" in the envelope's retCode, and retData is then a
                // JSON array of card objects.
                if ("000000".equals(resultServices.retCode)) {
                    JSONArray cardArray;
                    try {
                        cardArray = new JSONArray(resultServices.retData);
                        int length = cardArray.length();
                        for (int j = 0; j < length; j++) {
                            BankCardBean mCreditCardInfo;
                            String cardString = cardArray.getString(j);

                            // Empty array entries are skipped, so rows and array positions can
                            // differ.
                            if (TextUtils.isEmpty(cardString)) {
                                continue;
                            }

                            mCreditCardInfo = JSON.parseObject(cardString, BankCardBean.class);


                            cardList.add(mCreditCardInfo);
                        }
                        // Visibility follows the raw array length, so an array whose entries are
                        // all empty still shows the list layout with no rows.
                        if (length != 0) {
                            listLayout.setVisibility(View.VISIBLE);
                            noRecordLayout.setVisibility(View.GONE);
                        } else {
                            listLayout.setVisibility(View.GONE);
                            noRecordLayout.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    String msg = resultServices.retMsg;
                    // Falls back to the generic network message when the server sends no text.
                    if (TextUtils.isEmpty(msg)) {
                        msg = getString(R.string.socket_fail);
                    }
                    ToastUtil.show(PaymentHistoryRecordCardActivity.this, msg);
                    listLayout.setVisibility(View.GONE);
                    noRecordLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onConnectError(HttpConnectEvent httpConnectEvent) {

                hideProgressDialog();
                ToastUtil.show(PaymentHistoryRecordCardActivity.this, getString(R.string.socket_fail));
                listLayout.setVisibility(View.GONE);
                noRecordLayout.setVisibility(View.VISIBLE);
            }
        });

        creditCardListReq.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // Row positions map directly to cardList indexes because the adapter adds no headers.
        BankCardBean mCardInfo = adapter.getCard(position);
        //return card no
        Intent i = new Intent();
        // Returns the unformatted card number; only the displayed text is formatted.
        i.putExtra("credit_card_number", mCardInfo.getCardNo());
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Non-static inner class, so it reads the activity's cardList rather than keeping its own
     * copy.
     */
    class HistoryCardAdapter extends BaseAdapter {

        private Context context;

        public HistoryCardAdapter(Context context) {

            this.context = context;
        }

        @Override
        public int getCount() {

            return cardList.size();
        }

        @Override
        public Object getItem(int position) {

            return getCard(position);
        }

        public BankCardBean getCard(int position) {

            return cardList.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The row id is just the position, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            OneIconTwoTextView view = null;
            BankCardBean mCardInfo = cardList.get(position);
            // A new row is inflated only when there is no recycled view; it hides its icon once
            // and tags itself, and recycled rows are recovered from that tag.
            if (convertView == null) {
                view = (OneIconTwoTextView) RelativeLayout.inflate(this.context,
                        R.layout.adapter_item_credit_history, null);
                view.getIcon().setVisibility(View.GONE);
                convertView = view;
                convertView.setTag(view);
            } else {
                view = (OneIconTwoTextView) convertView.getTag();
            }

            String cardNo = mCardInfo.getCardNo();

            // A card with a null or empty number shows a blank line instead of being formatted.
            view.setTopText(!TextUtils.isEmpty(cardNo) ? StringUtil.formatCardNo(cardNo) : "");
            // The bottom line is hidden on every bind, so each row shows just the number.
            view.setBottomTextVisibility(View.GONE);

            return convertView;
        }
    }
}

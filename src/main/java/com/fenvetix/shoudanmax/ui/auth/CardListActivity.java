/*
 * Lists the user's bound cards and links to the bind-card screen. Each onResume asks SessionBridge
 * to fetch the list. The answer arrives as a sticky BankCardListQuery event on the main thread,
 * which replaces the adapter's items. EventBus registration lasts from onCreate to onDestroy, so
 * events also reach the screen while it is in the background. The nav action button and the
 * footer's addCard view both open the bind-credit-card screen.
 */
package com.fenvetix.shoudanmax.ui.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.dorledex.bridge.SessionBridge;
import app.navigation.NativeNavigator;
import push.PushSupport;

import com.bumptech.glide.Glide;
import com.common.ui.activity.AppBaseActivity;
import com.common.ui.navigation.NavigationBar;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.BankCardBean;
import com.fenvetix.shoudanmax.bean.BankCardListQuery;
import com.module.base.config.NativeType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @title 银行卡列表
 */
public class CardListActivity extends AppBaseActivity {

    public BankCardAdapter adapter;


    @Override
    public void onViewClick(View view) {
        // action_btn and addCard share one branch. Any other id does nothing.
        switch (view.getId()) {
            case R.id.action_btn:
            case R.id.addCard:
                NativeNavigator.getInstance().openNativeType(this, NativeType.BIND_CREDIT_CARD);
                break;
        }
    }

    @Override
    public void onNavItemClick(NavigationBar.NavigationBarItem item) {
        if (item == NavigationBar.NavigationBarItem.action) {
            NativeNavigator.getInstance().openNativeType(this, NativeType.BIND_CREDIT_CARD);
        } else {
            super.onNavItemClick(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        navigationBar.setTitle("信用卡列表");
        navigationBar.setActionBtnBackground(R.drawable.ic_add);
        initNavigationBar();

        ListView listView = (ListView) findViewById(R.id.list);
        View extentView = LayoutInflater.from(this).inflate(R.layout.bank_card_bottom_view, listView, false);
        adapter = new BankCardAdapter();
        listView.setAdapter(adapter);
        // The footer is added as not selectable, so taps on it do not reach the item listener as a
        // list row.
        listView.addFooterView(extentView, null, false);
        extentView.setOnClickListener(this);
        extentView.findViewById(R.id.addCard).setOnClickListener(this);

        listView.setOnItemClickListener(new CardListItemListener(this));
        // Because the subscriber is sticky, a BankCardListQuery posted before this screen
        // registered is delivered straight after registering.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * BaseAdapter over a public items list. Callers change items directly and must call
     * notifyDataSetChanged afterwards.
     */
    public static class BankCardAdapter extends BaseAdapter {

        public List<BankCardBean> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change when the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Context context = parent.getContext();
            BankCardAdapter.ViewHolder holder;
            // A row is inflated and tagged with a new holder only when there is no recycled view.
            // Otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_card_item, parent, false);
                holder = new BankCardAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (BankCardAdapter.ViewHolder) convertView.getTag();
            }

            BankCardBean bean = items.get(position);

            holder.bankName.setText(bean.getBankName());
            holder.cardNumber.setText(StringUtil.hideCardFormat(bean.getBankCardCipher(), 0, 4));
            holder.layout.setBackgroundResource(R.drawable.icon_credit_bg);
            // pic_noadd is shown while the icon loads and when loading fails.
            Glide.with(context).load(bean.getBankIcon()).placeholder(R.drawable.pic_noadd).error(R.drawable.pic_noadd).into(holder.icon);

            return convertView;
        }

        /**
         * Keeps a row's child views so recycled rows skip findViewById.
         */
        public static class ViewHolder {

            public ImageView icon;

            public TextView bankName;

            public TextView cardNumber;

            public LinearLayout layout;

            public ViewHolder(View view) {
                icon = (ImageView) view.findViewById(R.id.icon);
                bankName = (TextView) view.findViewById(R.id.bankName);
                TextView cardType = (TextView) view.findViewById(R.id.cardType);
                cardNumber = (TextView) view.findViewById(R.id.cardNumber);
                layout = (LinearLayout) view.findViewById(R.id.layout);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the list reloads whenever the screen returns to the front, for
        // example after the bind screen closes.
        SessionBridge.getInstance().fetchBankCardList(this, true, false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBankCardListQuery(BankCardListQuery query) {

        if (query.isSuccess()) {
            List<BankCardBean> cards = query.getList();

            // Clearing first means repeated events replace the cards instead of duplicating them.
            adapter.items.clear();
            adapter.items.addAll(cards);
            adapter.notifyDataSetChanged();
        } else {
            // The failure toast appears only when this activity is on top, since the event can
            // arrive while another screen is in front.
            if (PushSupport.getInstance().getTopActivity() == this)
                ToastUtil.toast(this, query.getMessage());
        }
    }
}

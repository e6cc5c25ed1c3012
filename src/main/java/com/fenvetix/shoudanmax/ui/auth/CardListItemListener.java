package com.fenvetix.shoudanmax.ui.auth;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvetix.shoudanmax.bean.BankCardBean;

public class CardListItemListener implements AdapterView.OnItemClickListener {
    public final CardListActivity activity;

    public CardListItemListener(CardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the adapter's items directly, so the list must show cards in that
        // order.
        BankCardBean cardBean = activity.adapter.items.get(position);
        // The chosen card goes to the unbind screen under the "data" key.
        activity.startActivity(new Intent(activity, UnbindCardActivity.class).putExtra("data", cardBean));
    }
}

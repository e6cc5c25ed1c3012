/*
 * Shows a four-column grid of menu entries for one business type, merging fixed built-in entries
 * with a supplied list of ad entries. loadMenus sets the grid's look and fills the shared
 * menuItems list that the adapter reads. It then sorts the supplied entries by ad index, lets each
 * one take the 1-based slot given by that index, and notifies the adapter. Because it extends
 * GridViewInScrollView, the grid lays out at full height inside an enclosing scroll view.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.common.ui.bean.AdDownloadManager;
import com.common.ui.bean.AppMenuBean;
import com.fenvetix.shoudanmax.R;

import app.ui.adapter.AdMenuAdapter;
import push.AdConfigManager;

import java.util.ArrayList;
import java.util.List;

public class GivenTopAdvView extends GridViewInScrollView {
    /**
     * This list object is handed to the adapter once, so it is cleared and refilled in place
     * rather than replaced.
     */
    public List<AppMenuBean> menuItems = new ArrayList<>();
    public List<AppMenuBean> sourceItems = new ArrayList<>();
    public AdMenuAdapter adapter;
    public Context context;
    public GivenTopAdvView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public  void loadMenus(List<AppMenuBean> list,AdDownloadManager.adType type) {
        
        // With the 1px vertical spacing set below, this gray background shows between rows as a
        // thin divider.
        this.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        // Every listed type uses the same grid settings; a type not listed keeps whatever settings
        // were applied before.
        switch (type){
            case ALL_BUSINESS_SY:
                this.setNumColumns(4);
                this.setHorizontalSpacing(0);
                this.setVerticalSpacing(1);
                break;
            case ALL_BUSINESS_RIGHT:
                this.setNumColumns(4);
                this.setHorizontalSpacing(0);
                this.setVerticalSpacing(1);
                break;
            case ALL_BUSINESS_JF:
                this.setNumColumns(4);
                this.setHorizontalSpacing(0);
                this.setVerticalSpacing(1);
                break;
            case ALL_BUSINESS_CONVENIENT:
                this.setNumColumns(4);
                this.setHorizontalSpacing(0);
                this.setVerticalSpacing(1);
                break;
        }

        // The adapter is created only on the first call, so it keeps the type from that call;
        // later calls just refill the lists.
        if(adapter == null){
            adapter = new AdMenuAdapter(this.context,menuItems,type);
            this.setAdapter(adapter);
        }
        menuItems.clear();
        sourceItems.clear();

        // 将静态广告加入menu

        AdConfigManager tAdConfigManager = AdConfigManager.getInstance();
        switch (type){
            case ALL_BUSINESS_SY:
                menuItems.add(new AppMenuBean(
                        "刷卡收款","lklmpos://action=native?launch=ReceiptSwipe","drawable://2131100072","1"
                ));
                menuItems.add(new AppMenuBean(
                        "闪付收款","lklmpos://action=native?launch=QuickPay","drawable://2131099938","2"
                ));
                menuItems.add(new AppMenuBean(
                        "收款记录","lklmpos://action=native?launch=SwipeRecord","drawable://2131100071","3"
                ));
                menuItems.add(new AppMenuBean(
                        "到账记录","lklmpos://action=native?launch=ReceiptRecord","drawable://2131100061","4"
                ));
                break;
            case ALL_BUSINESS_RIGHT:
                menuItems.add(new AppMenuBean(
                        "刷够返","lklmpos://action=native?launch=ReturnDeposit","drawable://2131099950","1"
                ));
                break;
            case ALL_BUSINESS_JF:
                break;
            case ALL_BUSINESS_CONVENIENT:
                menuItems.add(new AppMenuBean(
                        "信用卡还款","lklmpos://action=native?launch=CreditCardPayment","drawable://2131099949","1"
                ));
                break;
        }
        sourceItems.addAll(list);

        // An empty list shows only the static entries.
        if(sourceItems == null || sourceItems.size() == 0){
            adapter.notifyDataSetChanged();
            return;
        }
        // Bubble sort by ascending ad index; entries with equal indices are never swapped, so they
        // keep their input order.
        for (int i = 0; i < sourceItems.size(); ++i) {
            for (int j = 1; j < sourceItems.size() - i; ++j) {
                if (sourceItems.get(j - 1).getAdIdx() > sourceItems.get(j).getAdIdx()) {
                    AppMenuBean temp = sourceItems.get(j);
                    sourceItems.set(j, sourceItems.get(j - 1));
                    sourceItems.set(j - 1, temp);
                }
            }
        }

        for(int i = 0; i< sourceItems.size();i++) {
            AppMenuBean temp = sourceItems.get(i);

            // The ad index is a 1-based slot: an index past the current list size appends the
            // entry, and one inside the list replaces the entry at that slot. For example, with
            // the four ALL_BUSINESS_SY entries, indices 2 and 6 replace the second entry and
            // append a fifth. With ALL_BUSINESS_JF, which has no built-in entries, indices 1 and 2
            // are both appended.
            if(temp.getAdIdx() > menuItems.size() ){
                menuItems.add(temp);
            }else{
                menuItems.set(temp.getAdIdx()-1,temp);
            }
        }

        adapter.notifyDataSetChanged();
    }

    public GivenTopAdvView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
}

/*
 * Lists the user's bound credit cards and leads to binding a new card or unbinding an existing
 * one. onCreate creates the presenter with this activity as its view, binds the views, then sets
 * up the adapter. Results come back through the BindCardView callbacks: a List passed to onSuccess
 * fills the adapter, and onMessage shows a toast. Tapping a card row opens UnbindCardActivity for
 * that card, while the plus action and the footer open the credit card binding route.
 */
package com.fenvetix.shoudanmax.activityMax.bank;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.activityMax.bank.adapter.BankCardAdapter;
import com.fenvetix.shoudanmax.activityMax.nativeutil.NativeRouter;
import com.fenvetix.shoudanmax.activityMax.nativeutil.NativeType;
import com.fenvetix.shoudanmax.bean.BankCardBean;
import com.fenvetix.shoudanmax.callback.BindCardView;
import com.fenvetix.shoudanmax.presenter.bank.BindCardPresenter;
import com.common.ui.navigation.NavigationBar;

import java.util.List;

/**
 * 检查已经绑定的信用卡
 */
public class CardListActivity extends AppBaseActivity implements View.OnClickListener, BindCardView {

    private ListView cardListView;
    private BindCardPresenter presenter;
    private BankCardAdapter cardAdapter;
    /**
     * Footer row that sits after the cards and serves as an add-card entry.
     */
    private View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        presenter = new BindCardPresenter(this, this);
        initView();
        initAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Queries on every start, not only on creation, so the list picks up cards bound or
        // unbound on the screens this one opens.
        presenter.queryCardList(true);
    }

    private void initView() {
        navigationBar.setTitle("信用卡列表");
        navigationBar.setActionBtnBackground(R.drawable.pic_plus_sign);
        navigationBar.setOnNavBarClickListener(new NavigationBar.NavItemClickListener() {
            @Override
            public void onNavItemClick(NavigationBar.NavigationBarItem navigationBarItem) {
                switch (navigationBarItem) {
                    case back:
                        finish();
                        break;
                    case action:
                        NativeRouter.getInstance().open(CardListActivity.this, NativeType.BIND_CREDIT_CARD);
                        break;
                }
            }
        });
        setNavigationBarWhiteTheme();
        cardListView = findViewById(R.id.rv_card_list);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_card_list, null);
    }

    private void  initAdapter(){
        cardAdapter = new BankCardAdapter(this);
        // The footer is added before setAdapter, which older ListView versions require.
        cardListView.addFooterView(footerView);
        // The footer root and its ll_bind_card child share this listener; onClick acts only on the
        // ll_bind_card and rl_bind_card ids.
        footerView.setOnClickListener(this);
        footerView.findViewById(R.id.ll_bind_card).setOnClickListener(this);
        cardListView.setAdapter(cardAdapter);
        cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                //解绑
                BankCardBean cardBean = (BankCardBean) cardAdapter.getItem(pos);
                // The card is passed as a Serializable extra under "data", the key
                // UnbindCardActivity reads.
                startActivity(new Intent(CardListActivity.this, UnbindCardActivity.class).putExtra("data", cardBean));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_bind_card:
            case R.id.rl_bind_card:
                //绑卡
                NativeRouter.getInstance().open(this, NativeType.BIND_CREDIT_CARD);
                break;
        }
    }

    @Override
    public <T> void onSuccess(T response) {
        // The response type is generic; only a List is handled, and its elements are cast to
        // BankCardBean without checks. Any other response is ignored.
        if(response instanceof List){
            List<BankCardBean> cardBeans = (List<BankCardBean>) response;
            cardAdapter.updateData(cardBeans);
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

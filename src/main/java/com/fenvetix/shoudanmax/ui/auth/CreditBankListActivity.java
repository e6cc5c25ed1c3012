/*
 * Shows a paged, pull-to-refresh list of supported credit banks. loadBankList asks for page
 * pageIndex with pageSize rows. A refresh replaces the cached bankList and a load-more appends to
 * it, and the whole list is then copied into CreditBankAdapter. onCreate attaches one
 * CreditBankListListener to both refresh and load-more, then starts the first load as a refresh.
 */
package com.fenvetix.shoudanmax.ui.auth;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;
import com.ralbevex.register.bean.CreditBankShowMaxBean;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import config.BusinessFactory;
import refresh.LoadMoreFinishRunnable;

import java.util.ArrayList;
import java.util.List;

public class CreditBankListActivity extends AppBaseActivity {

    public SmartRefreshLayout refreshLayout;

    public CreditBankAdapter adapter;

    /**
     * Pages start at 1. In this class it is changed only by the decrement in stopRefreshing after
     * a failed load-more.
     */
    public int pageIndex = 1;

    /**
     * Also the last-page test: a load-more that returns fewer rows than this ends paging.
     */
    public int pageSize = 20;

    /**
     * Rows from every loaded page. It is created on the first successful reply.
     */
    public List<CreditBankShowMaxBean> bankList;

    /**
     * isRefresh decides both how the new rows are merged and which finish call stops the spinner,
     * so it must match the gesture that started the load.
     */
    public final void loadBankList(final boolean isRefresh) {
        ApiClient.getInstance().api.getCreditBankList(pageIndex, pageSize)
                .compose(new BusinessFactory())
                .subscribe(new BaseObserver(this, false, false) {
                    @Override
                    public void onSuccess(Object o) {
                        ResponseResult result = (ResponseResult) o;
                        try {
                            if (result.isSuccess()) {
                                // retData is cast to a fastjson JSONArray and parsed into beans. A
                                // reply of another shape throws, and the catch below turns that
                                // into stopRefreshing.
                                List<CreditBankShowMaxBean> bankShowMaxBeanList = JSON.parseArray(((JSONArray) result.retData).toJSONString(), CreditBankShowMaxBean.class);
                                if (bankList == null) bankList = new ArrayList<>();
                                if (isRefresh) {
                                    bankList.clear();
                                }
                                bankList.addAll(bankShowMaxBeanList);
                                // The adapter gets a full copy of bankList on every reply, not
                                // just the new page, and all rows are redrawn.
                                adapter.bankList.clear();
                                adapter.bankList.addAll(bankList);
                                adapter.notifyDataSetChanged();
                                // A refresh only finishes the header and does not check the row
                                // count.
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    int size = bankShowMaxBeanList.size();
                                    if (size < pageSize) { // 不足分页数量，说明到达尾页了
                                        // With pageSize 20, a page of 7 rows ends paging. A page
                                        // of exactly 20 keeps load-more open, even on the last
                                        // page, until a later load returns fewer.
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        // 距上次展开不足 1000ms 时延迟结束加载
                                        SmartRefreshLayout layout = refreshLayout;
                                        // For example, 300 ms since layout.lastLoadMoreTime gives a 700 ms
                                        // delay. 1500 ms gives 0, which is then posted as 1 ms.
                                        int delay = Math.max(0, 1000 - (int) (System.currentTimeMillis() - layout.lastLoadMoreTime));
                                        // The finish is posted to the layout's message queue, with
                                        // flags true and false given to LoadMoreFinishRunnable,
                                        // instead of being called directly.
                                        layout.postDelayed(new LoadMoreFinishRunnable(layout, true, false), delay <= 0 ? 1L : delay);
                                    }
                                }
                            } else {
                                // A reply with isSuccess false changes no rows and only stops the
                                // spinner, as a failure does.
                                stopRefreshing();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            stopRefreshing();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Activity context = CreditBankListActivity.this.mContext;
                        ToastUtil.toast(context, context.getString(R.string.server_error));
                        stopRefreshing();
                    }

                    // The finish calls are wrapped in their own try, so an exception in them does
                    // not escape the callbacks that call this method.
                    public final void stopRefreshing() {
                        try {
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                // The failed page is asked for again on the next load-more.
                                pageIndex--;
                                refreshLayout.finishLoadMore(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_bank_list);
        navigationBar.setTitle("支持银行");
        initNavigationBar();
        navigationBar.setBackText("返回");

        RecyclerView listView = (RecyclerView) findViewById(R.id.lvCreditBankList);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        CreditBankListListener listener = new CreditBankListListener(this);
        refreshLayout.setOnRefreshListener(listener);
        refreshLayout.setOnLoadMoreListener(listener);
        // Load-more is switched on so further pages can be fetched through the listener.
        refreshLayout.setEnableLoadMore(true);

        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new CreditBankAdapter();
        listView.setAdapter(adapter);

        // The first load is a refresh, so it creates bankList and fills it from page 1.
        loadBankList(true);
    }
}

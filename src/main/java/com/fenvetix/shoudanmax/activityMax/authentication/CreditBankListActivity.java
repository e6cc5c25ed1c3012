/*
 * Shows a paged list of supported credit-card banks, loading further pages when the user pulls up
 * from the end of the list. onCreate builds the list view, then requests the first page; each
 * pull-up raises page and requests again, and each response appends its rows to the list that the
 * adapter displays. The page, size and hasMore fields are shared between the refresh listener and
 * the request callbacks, which keep them in step.
 */
package com.fenvetix.shoudanmax.activityMax.authentication;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.net.RequestParams;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.http.ApiRequest;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResultCallback;
import com.fenvetix.platform.response.ResultCallback2;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.adapter.CreditBankAdapter;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.base.CreditBankShowMaxBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 支持信用卡列表
 */
public class CreditBankListActivity extends AppBaseActivity {

    PullToRefreshListView pullListView;
    CreditBankAdapter bankAdapter;
    List<CreditBankShowMaxBean> list;
    /**
     * Cleared once a page arrives with fewer than size rows; while false, pulling up sends no
     * request.
     */
    boolean hasMore = true;
    int page = 1;
    /**
     * Page size sent to the server and also the threshold for hasMore.
     */
    int size = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_bank_list);
        initView();
        loadBankList();
    }

    private void initView() {
        navigationBar.setTitle("支持银行");
        pullListView = (PullToRefreshListView) findViewById(R.id.bank_list);
        // Only pull-up from the end is enabled, so a pull always means "load the next page", never
        // a reload.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        list = new ArrayList<>();
        bankAdapter = new CreditBankAdapter(this, list);
        pullListView.setAdapter(bankAdapter);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (hasMore){
                    page ++;
                    loadBankList();
                }else{
                    // With nothing left to load, the refresh indicator is dismissed 500 ms later
                    // instead of starting a request.
                    pullListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullListView.onRefreshComplete();
                        }
                    }, 500);
                    ToastUtil.show(context, "已经加载完毕");
                }
            }
        });
    }


    private void loadBankList() {
        ApiRequest pageRequest = ApiRequest.newRequest(this, "v1.0/common/bank/supportList", HttpRequest.RequestMethod.GET, true);
        RequestParams params = pageRequest.getParams();
        // Page numbers start at 1 and are increased before each follow-up call, so the request
        // always asks for the page being added.
        params.put("page", page);
        params.put("size", size);
        pageRequest.setCallback(new ResultCallback(new ResultCallback2() {
            @Override
            public void onSuccess(ResultServices resultService) {
                if (resultService.isSuccess()){
                    try {
                        JSONArray jsonArray = new JSONArray(resultService.retData);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(new CreditBankShowMaxBean(jsonArray.optJSONObject(i)));
                        }
                        // A full page implies more may follow: 20 rows keeps hasMore true, while
                        // 13 rows clears it.
                        hasMore = jsonArray.length() >= size;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bankAdapter.notifyDataSetChanged();
                }else{
                    ToastUtil.show(context, resultService.retMsg);
                    // Undoes the increment from onRefresh so the next pull retries the same page;
                    // page 1 is never lowered.
                    if (page > 1) page--;
                }
                // Called on every outcome so the pull-to-refresh indicator never stays visible.
                pullListView.onRefreshComplete();
            }

            @Override
            public void onError(HttpConnectEvent event) {
                ToastUtil.show(context, context.getString(R.string.socket_fail));
                if (page > 1) page--;
                pullListView.onRefreshComplete();
            }
        }));
        pageRequest.execute();
    }
}

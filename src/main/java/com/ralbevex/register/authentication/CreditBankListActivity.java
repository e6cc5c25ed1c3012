/*
 * Shows the banks supported for credit. When the screen is created, it binds an adapter to an
 * empty list and sends one GET request for the first page. The response goes to
 * CreditBankListCallback, which is wrapped in a ResponseHandler and receives this activity. The
 * list, adapter and list view are public fields that code holding the activity can reach.
 */
package com.ralbevex.register.authentication;

import android.os.Bundle;
import android.widget.ListView;

import adapter.CreditBankListAdapter;

import app.register.bank.CreditBankListCallback;

import com.common.ui.activity.AppBaseActivity;
import com.ralbevex.register.R;
import com.ralbevex.register.bean.CreditBankShowMaxBean;
import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpRequest;
import com.belrivio.net.http.RequestParams;
import com.belrivio.net.http.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持银行列表
 */
public class CreditBankListActivity extends AppBaseActivity {
  /**
   * Sent as the page parameter. onCreate only ever requests this first page.
   */
  public int pageNum = 1;
  /**
   * Sent as the size parameter, so at most this many banks are asked for in the single request.
   */
  public int pageSize = 20;
  public static final int DEFAULT_VALUE = 0;
  public List<CreditBankShowMaxBean> bankList;
  public CreditBankListAdapter bankAdapter;
  public ListView bankListView;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.old_mer_activity_credit_bank_list);
    titleBar.setTitle("支持银行");
    bankListView = findViewById(R.id.bank_list);
    // The list has to exist before the adapter is built around it, or the adapter would get null.
    bankList = new ArrayList<>();
    bankAdapter = new CreditBankListAdapter(this, bankList);
    bankListView.setAdapter(bankAdapter);
    ApiRequest request = ApiRequest.create(this, "v1.0/common/bank/supportList",
        HttpRequest.RequestMethod.GET, true);
    RequestParams params = request.params;
    params.add("page", pageNum);
    params.add("size", pageSize);
    request.showLoading = true;
    // The callback is attached before execute, so the response always has a handler.
    request.callback = new ResponseHandler(new CreditBankListCallback(this));
    request.execute();
  }
}

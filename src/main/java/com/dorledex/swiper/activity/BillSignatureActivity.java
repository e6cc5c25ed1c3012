package com.dorledex.swiper.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.swiper.callback.BillSignatureDetailToggleListener;
import app.swiper.callback.BillSignatureLayoutListener;
import app.swiper.callback.BillSignatureUploadCallback;
import app.ui.adapter2.BillListAdapter;

import com.common.ui.bean.TransferInfoEntity;
import com.dorledex.swiper.R;
import com.dorledex.swiper.ReceiptSwiperModule;
import com.dorledex.swiper.Signature.SignatruePollingService;
import com.dorledex.swiper.Signature.SignatureCache;
import com.dorledex.swiper.Signature.SignatureUploadCallback;
import com.dorledex.swiper.bean.trade.BaseTransInfo;

import com.common.ui.activity.AppBaseActivity;

import config.BusinessFactory;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import registry.ModuleRegistry;
import widget.LoadingDialog;

/**
 * 电子签购单: the bill of a trade that needs the cardholder's signature ("trans_info" extra).
 * The bill rows come from transInfo.getBillInfo(); "显示详情" fetches the trade details once
 * (BillSignatureDetailToggleListener). Tapping the signature box opens SignatrueActivity, whose
 * bitmap comes back through SignatureCache. Submitting uploads it with the trade's sid; the
 * handler gets 11 (upload failed: SignatruePollingService retries it) or 12 (uploaded) and goes on to
 * the success page.
 */
public class BillSignatureActivity extends AppBaseActivity {
    public static final int REQUEST_SIGNATURE = 1;

    public BaseTransInfo transInfo;
    public String sid;
    public ArrayList<BillListAdapter.BillItem> displayItems = new ArrayList<>();
    public ArrayList<BillListAdapter.BillItem> summaryItems = new ArrayList<>();
    public ArrayList<BillListAdapter.BillItem> detailItems;
    public BillListAdapter adapter;
    public Bitmap signature;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    BusinessFactory.showToast(BillSignatureActivity.this, getString(R.string.sign_upload_failed), Toast.LENGTH_SHORT);
                    // the kept signature is retried in the background
                    startService(new Intent(BillSignatureActivity.this, SignatruePollingService.class));
                    goResult(false);
                    break;
                case 12:
                    BusinessFactory.showToast(BillSignatureActivity.this, getString(R.string.sumbit_ok), Toast.LENGTH_SHORT);
                    goResult(true);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_swiper_activity_bill_signature);
        navigationBar.setTitle(getString(R.string.sign_requisitions));
        transInfo = (BaseTransInfo) getIntent().getSerializableExtra("trans_info");
        sid = transInfo.getSid();
        for (TransferInfoEntity info : transInfo.getBillInfo()) {
            BillListAdapter.BillItem item = new BillListAdapter.BillItem();
            item.info = info;
            item.valid = true;
            item.bigAmount = info.highlight;
            summaryItems.add(item);
        }
        displayItems.addAll(summaryItems);
        adapter = new BillListAdapter(displayItems);
        ((ListView) findViewById(R.id.bill_list)).setAdapter(adapter);
        final View content = findViewById(R.id.context);
        final BillSignatureLayoutListener strips = new BillSignatureLayoutListener(this);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // once the content has its height: setting the strips' sizes lays the screen out again
                if (content.getHeight() > 0) {
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                strips.onGlobalLayout();
            }
        });
        findViewById(R.id.look_sign_order).setOnClickListener(new BillSignatureDetailToggleListener(this));
        findViewById(R.id.signature_layout).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.signature_layout) {
            Intent intent = new Intent(this, SignatrueActivity.class);
            intent.putExtra("trans_info", transInfo);
            startActivityForResult(intent, REQUEST_SIGNATURE);
        } else if (v.getId() == R.id.btn_submit) {
            if (signature == null) {
                BusinessFactory.showToast(this, getString(R.string.card_owner_sign), Toast.LENGTH_SHORT);
                return;
            }
            showProgress(getString(R.string.sign_uploading));
            SignatureCache cache = SignatureCache.getInstance();
            String mobileNo = ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getMobile();
            cache.uploadSignature(sid, chrttCode(transInfo), transInfo.getPayCardNo(), mobileNo, signature,
                    new SignatureUploadCallback(cache, new BillSignatureUploadCallback(this)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGNATURE && data != null && data.getBooleanExtra("RETURN_CHECK_SIGN", false)) {
            signature = SignatureCache.getInstance().bitmap;
            ((ImageView) findViewById(R.id.iv_signature)).setImageBitmap(signature);
            findViewById(R.id.txt_signature).setVisibility(signature == null ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // the trade is done: leaving without a signature still goes to the result page
        goResult(false);
    }

    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.setMessage(message == null ? "" : message);
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /** The trade's success page; isSend tells whether the signed bill reached the server. */
    public void goResult(boolean isSend) {
        Intent intent = getIntent();
        intent.putExtra("trans_info", transInfo);
        intent.putExtra("isSend", isSend);
        intent.setClass(this, TradeResultSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    /** Detail rows of the getSignDetail answer: one row per field, in the answer's order. */
    public static void parseDetail(BillSignatureActivity activity, JSONObject data) {
        activity.detailItems = new ArrayList<>();
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            BillListAdapter.BillItem item = new BillListAdapter.BillItem(key, data.optString(key));
            item.valid = true;
            activity.detailItems.add(item);
        }
    }

    /** Opens the details: the summary rows followed by the detail rows. */
    public static void showDetail(BillSignatureActivity activity, View v) {
        v.setTag("OPEN");
        ((TextView) v.findViewById(R.id.textView)).setText("收起详情");
        v.findViewById(R.id.arrow).setSelected(true);
        activity.displayItems.clear();
        activity.displayItems.addAll(activity.summaryItems);
        activity.displayItems.add(new BillListAdapter.BillItem());
        activity.displayItems.addAll(activity.detailItems);
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * 特征码 of an electronic bill: the settle date (MMdd of syTm) and the reference number make 16
     * characters; the first 8 XOR the last 8, written as 8 hex digits.
     */
    public static String chrttCode(BaseTransInfo info) {
        String date = TextUtils.isEmpty(info.getSyTm()) ? "" : info.getSyTm().replaceAll("[^0-9]", "");
        String src = (date.length() >= 4 ? date.substring(0, 4) : "0000")
                + String.format("%12s", info.getSysRef() == null ? "" : info.getSysRef()).replace(' ', '0');
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(String.format("%X", (src.charAt(i) ^ src.charAt(i + 8)) & 0x0F));
        }
        return sb.substring(0, 8);
    }
}

/*
 * Takes a scan-pay amount, checks location permission and GPS, then submits the order.
 * onAmountEntered stores the amount and either shows an explanatory dialog or goes straight to
 * requestLocationPermission. When permission is granted, submitScanPay starts a location fix and
 * posts the amount in fen and the coupon id to the scanPay API, passing the response to
 * ScanPayOrderCallback. When GPS is off, request code 1002 brings control back through
 * onActivityResult, which calls submitScanPay again. The static showScanPayDialog builds request
 * headers that include the location and places an inline chooser view over the activity's content.
 */
package com.fenvetix.shoudanmax.ui.pay;

import app.util.StringHelper;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import com.common.ui.navigation.NavigationBar;
import com.fenvetix.appcomponent.permissionManager.PermissionManager;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.library.util.Util;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;
import com.fenvetix.shoudanmax.ui.drawopen.ArriverMsgActivity;
import com.module.base.bean.BusinessConfig;

import app.util.AppHelper;

import java.math.BigDecimal;
import java.util.HashMap;

import n5.DismissViewClickListener;
import n5.PhoneScanPayClickListener;
import n5.ScanPayDialogDismissListener;
import n5.ScanPayOrderCallback;
import n5.ScanPaySettingsDialogListener;
import n5.TerminalScanPayClickListener;

import io.reactivex.functions.Consumer;

import permission.RxPermissions;

import location.GpsHelper;

import dialog.AlertDialogBuilder;

public class ScanPayAmountInputActivity extends AmountInputNewActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * Set by onAmountEntered and read by submitScanPay, which calls toString() on it, so an amount
     * must be entered before any submit path runs.
     */
    public BigDecimal amount;

    @Override
    public void onAmountEntered(BigDecimal bigDecimal) {
        mccProductView.setVisibility(View.GONE);
        this.amount = bigDecimal;
        // If either location permission is still denied, the prompt dialog is shown first and the
        // permission request waits for its button. Otherwise the request goes ahead directly.
        if (PermissionManager.getInstance().hasAnyDenied(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            /**
             * 加载提示dialog
             */
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The request starts only after the prompt is closed, so the system permission
                    // UI never appears on top of it.
                    requestLocationPermission();
                }
            };
            // The title, button text and message are fixed escaped strings. The listener above is
            // passed along with them.
            AlertDialogBuilder.createDialog(this, "\u63d0\u793a", "\u6211\u77e5\u9053\u4e86",
                    "\u60a8\u4f7f\u7528\u5546\u6237\u8fdb\u4ef6\u6216\u6536\u5355\u4ea4\u6613\u670d\u52a1\u65f6\uff0c\u4e3a\u8fdb\u884c\u98ce\u9669\u63a7\u5236\uff0c\u6211\u4eec\u9700\u8981\u83b7\u53d6\u60a8\u7684\u5b9a\u4f4d\u6743\u9650\u3002", listener).show();
        } else {
            // 直接请求
            requestLocationPermission();
        }

    }

    /**
     * Static, so the caller must supply the activity. One headParams map is built here and shared
     * by both QR click listeners, so every entry has to be in place before the listeners are
     * created.
     */
    public static void showScanPayDialog(final ScanPayAmountInputActivity activity, String scanPayOrderNos, String scanPayAmounts) {
        HashMap<String, String> headParams = new HashMap<>();
        headParams.put("tenantId", "MPOS_KLCS");
        headParams.put("orderNo", scanPayOrderNos);
        headParams.put("amount", Util.yuan2Fen(scanPayAmounts));//单位为分
        double longitude = GpsHelper.getInstance().longitude;
        double latitude = GpsHelper.getInstance().latitude;
        // A coordinate that is exactly 0 counts as "no fix". The order is blocked only when the
        // configured location-limit flag is the string "true". Any other flag value lets the flow
        // continue with zero coordinates.
        if (longitude == 0 || latitude == 0) {
            //未获取到定位
            BusinessConfig.BusinessSwitch.Scanpay.MPOSSCANPAYLOCATIONLIMITBean locationLimit = DataUtils.getInstance().getConfigInfoMax().getBusinessConfig().getBusinessSwitch().getScanpay().getMPOS_SCAN_PAY_LOCATION_LIMIT();
            if ("true".equals(locationLimit.getFlag())) {
                ToastUtil.toast(activity, locationLimit.getMsg());
                return;
            }
        }
        // The value is longitude first, then latitude, joined by a comma. GpsHelper is read again
        // here rather than reusing the locals above.
        headParams.put("X-Device-Location", StringHelper.newBuilderOf("").append(GpsHelper.getInstance().longitude).append(",").append(GpsHelper.getInstance().latitude).toString());
        // Inflated with a null root and added straight to the content frame rather than shown as a
        // Dialog. All three listeners receive this same view.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_scan_pay, null);
        LinearLayout llSelfPay = (LinearLayout) dialogView.findViewById(R.id.ll_self_pay);
        LinearLayout llReceivePay = (LinearLayout) dialogView.findViewById(R.id.ll_receive_pay);
        LinearLayout llMyQr = (LinearLayout) dialogView.findViewById(R.id.ll_my_qr);
        LinearLayout llReceiveQr = (LinearLayout) dialogView.findViewById(R.id.ll_receive_qr);
        TextView cancelTextView = (TextView) dialogView.findViewById(R.id.tv_cancel);

        try {
            String terminalBindType = DataUtils.getInstance().getConfigInfoMax().getTerminalBindType();
            String scanPayType = DataUtils.getInstance().getConfigInfoMax().getScanPayType();
            // scanPayType "1" with bind type "2" shows only the receive option. Bind type "1"
            // shows only self-pay. Bind type "2" with any other scanPayType shows both. Any other
            // value, including null, shows only self-pay.
            if ("1".equals(scanPayType) && "2".equals(terminalBindType)) {
                llSelfPay.setVisibility(View.GONE);
                llReceivePay.setVisibility(View.VISIBLE);
            } else if ("1".equals(terminalBindType)) {
                llSelfPay.setVisibility(View.VISIBLE);
                llReceivePay.setVisibility(View.GONE);
            } else if ("2".equals(terminalBindType)) {
                llSelfPay.setVisibility(View.VISIBLE);
                llReceivePay.setVisibility(View.VISIBLE);
            } else {
                llSelfPay.setVisibility(View.VISIBLE);
                llReceivePay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.toString();
        }
        llMyQr.setOnClickListener(new PhoneScanPayClickListener(activity, headParams, dialogView));
        llReceiveQr.setOnClickListener(new TerminalScanPayClickListener(activity, headParams, dialogView));
        cancelTextView.setOnClickListener(new DismissViewClickListener(activity, dialogView));

        ViewGroup parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup parentView = (ViewGroup) parent;
        // Each call adds another copy of the view on top of the current screen.
        parentView.addView(dialogView);
    }

    public final void submitScanPay() {
        // Without GPS, the order is not sent. The settings screen is opened under request code
        // 1002 instead.
        if (Util.isGPSOpened(this)) {
            //启动定位
            GpsHelper.getInstance().requestLocation();
            BigDecimal decimal = this.amount;
            // couponNumber holds the value last stored by onActivityResult, or the inherited
            // initial value if no coupon was chosen.
            String couponId = this.couponNumber;
            RequestBodyBuilder builder = new RequestBodyBuilder();
            builder.addField("scanPayAmount", Util.yuan2Fen(decimal.toString()));
            builder.addField("couponId", couponId);
            RequestBody requestBody = builder.buildBody();
            // The callback receives this activity twice, two fixed flags and the original
            // BigDecimal amount, not the fen string.
            AppHelper.applySchedulers(ApiClient.getInstance().api.scanPay(requestBody)).subscribe(new ScanPayOrderCallback(this, this, true, false, decimal));
        } else {
            // onActivityResult calls submitScanPay for 1002 whatever the result code. If GPS is
            // still off, this branch simply runs again.
            Util.openGpsSettingWithDialog(this, 1002, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // payMode is set before super.onCreate so the value is already in place while the base
        // class sets itself up.
        this.payMode = 2;
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onNavigationItemClick(NavigationBar.NavigationBarItem item) {
        // Back closes the screen. The title or title image opens ArriverMsgActivity with a help
        // page passed in the "url" extra. Other items are ignored.
        switch (item) {
            case back:
                finish();
                return;
            case title:
            case titleImg: {
                Intent intent = new Intent(this, ArriverMsgActivity.class);
                intent.putExtra("url", "https://download.example/skbmax/help/Sweepcoderules.html");
                startActivity(intent);
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 6 with result 7 carries the chosen coupon's name and number back from the
        // picker.
        if (requestCode == 6 && resultCode == 7) {
            if (data == null) {
                return;
            }
            data.getStringExtra("couponsName");
            data.getStringExtra("couponsNumber");
            this.couponName = data.getStringExtra("couponsName");
            this.couponNumber = data.getStringExtra("couponsNumber");
            // An empty name shows the placeholder text instead of a blank label.
            if (this.couponName.length() > 0) {
                this.couponText.setText(this.couponName);
            } else {
                this.couponText.setText("请选择");
            }
        }
        // This check is separate from the coupon branch above, so it runs after it. 1002 retries
        // the submit, and 1004 repeats the permission flow from onAmountEntered.
        if (requestCode == 1002) {
            submitScanPay();
        } else if (requestCode == 1004) {
            if (PermissionManager.getInstance().hasAnyDenied(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                /**
                 * 加载提示dialog
                 */
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        requestLocationPermission();
                    }
                };
                AlertDialogBuilder.createDialog(this, "\u63d0\u793a", "\u6211\u77e5\u9053\u4e86",
                        "\u60a8\u4f7f\u7528\u5546\u6237\u8fdb\u4ef6\u6216\u6536\u5355\u4ea4\u6613\u670d\u52a1\u65f6\uff0c\u4e3a\u8fdb\u884c\u98ce\u9669\u63a7\u5236\uff0c\u6211\u4eec\u9700\u8981\u83b7\u53d6\u60a8\u7684\u5b9a\u4f4d\u6743\u9650\u3002", listener).show();
            } else {
                // 直接请求
                requestLocationPermission();
            }
        }

    }

    /**
     * A grant leads to submitScanPay. A denial shows a dialog whose positive button uses
     * ScanPaySettingsDialogListener and whose negative button uses ScanPayDialogDismissListener.
     */
    public final void requestLocationPermission() {
        new RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    submitScanPay();
                } else {
                    ScanPayAmountInputActivity activity = ScanPayAmountInputActivity.this;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("\u63d0\u793a");
                    builder.setMessage("\u626b\u7801\u4ea4\u6613\u9700\u8981\u4f4d\u7f6e\u4fe1\u606f\u8bbf\u95ee\u6743\u9650");
                    builder.setPositiveButton("\u53bb\u8bbe\u7f6e", new ScanPaySettingsDialogListener(activity, activity));
                    builder.setNegativeButton("\u53d6\u6d88", new ScanPayDialogDismissListener(activity));
                    // Not cancelable, so back or an outside tap cannot dismiss it. One of the two
                    // buttons must be chosen.
                    builder.setCancelable(false);
                    builder.show();
                }
            }
        });
    }
}

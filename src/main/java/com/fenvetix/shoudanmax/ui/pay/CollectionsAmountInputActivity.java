/*
 * Takes an amount entered on the collection screen and starts a swipe-card order, gated on
 * location permission and GPS. onAmountEntered may first explain why location is needed, then pay
 * requests the permissions. On grant with GPS on, pay starts location, builds a
 * ReceiptSwipeOrderBusiness with the amount, a fixed transType and the chosen coupon, wires its
 * two callbacks and submits it. onActivityResult stores the coupon picked on another screen in
 * couponName and couponNumber, and pay later reads couponNumber.
 */
package com.fenvetix.shoudanmax.ui.pay;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.common.ui.navigation.NavigationBar;
import com.fenvetix.library.util.Util;
import com.fenvetix.appcomponent.permissionManager.PermissionManager;
import com.fenvetix.shoudanmax.ui.drawopen.ArriverMsgActivity;
import com.fenvetix.shoudanmax.ui.pay.business.ReceiptSwipeOrderBusiness;

import config.BusinessFactory;

import location.GpsHelper;

import permission.RxPermissions;

import n5.CollectionDialogDismissListener;
import n5.CollectionPayCallback;
import n5.CollectionSettingsDialogListener;
import n5.ReceiptSwipeOrderCallback;

import rx.ResultConsumer;

import dialog.AlertDialogBuilder;

import java.math.BigDecimal;

public class CollectionsAmountInputActivity extends AmountInputNewActivity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onAmountEntered(BigDecimal amount) {
        PermissionManager pm = PermissionManager.getInstance();
        boolean isNeedLocationPermission = pm.hasAnyDenied(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // When hasAnyDenied reports a denial for the two location permissions, the notice dialog
        // is shown and pay runs only after the button is tapped; otherwise pay runs at once.
        if (isNeedLocationPermission) {
            AlertDialogBuilder.create(this, "提示", "我知道了", "您使用商户进件或收单交易服务时，为进行风险控制，我们需要获取您的定位权限。", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    pay(amount);
                }
            }).show();
        } else {
            pay(amount);
        }
    }

    /**
     * Requests both location permissions on every call; the consumer receives a single Boolean for
     * the pair.
     */
    public final void pay(final BigDecimal amount) {
        new RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new ResultConsumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    if (Util.isGPSOpened(CollectionsAmountInputActivity.this)) {
                        GpsHelper.getInstance().startLocation();
                        // couponNumber holds whatever onActivityResult last stored from the coupon
                        // screen.
                        String number = couponNumber;
                        ReceiptSwipeOrderBusiness business = (ReceiptSwipeOrderBusiness) BusinessFactory.create(ReceiptSwipeOrderBusiness.class, CollectionsAmountInputActivity.this);
                        // BigDecimal.toString keeps the scale, so an entered 12.50 reaches
                        // yuan2Fen as the string "12.50".
                        business.amount = Util.yuan2Fen(amount.toString());
                        business.transType = "2";
                        business.couponId = number;
                        // The order-number callback is given the business object itself, and both
                        // callbacks are assigned before submitOrder so they are set before the
                        // order is submitted.
                        ReceiptSwipeOrderCallback callback = new ReceiptSwipeOrderCallback(CollectionsAmountInputActivity.this, business);
                        business.orderNoCallback = callback;
                        business.resultCallback = new CollectionPayCallback(CollectionsAmountInputActivity.this);
                        business.submitOrder();
                    } else {
                        boolean isShowToast = false;
                        // The request code 1002 is not handled by this class's onActivityResult,
                        // so that result is only seen by the superclass.
                        Util.openGpsSettingWithDialog(CollectionsAmountInputActivity.this, 1002, isShowToast);
                    }
                } else {
                    // 定位权限被拒绝
                    AlertDialog.Builder builder = new AlertDialog.Builder(CollectionsAmountInputActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("刷卡交易需要位置信息访问权限");
                    builder.setPositiveButton("去设置", new CollectionSettingsDialogListener(CollectionsAmountInputActivity.this, CollectionsAmountInputActivity.this));
                    builder.setNegativeButton("取消", new CollectionDialogDismissListener(CollectionsAmountInputActivity.this));
                    // The dialog cannot be dismissed by back or outside touch, so the user must
                    // choose settings or cancel.
                    builder.setCancelable(false);
                    builder.show();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class
        // initialises.
        payMode = 1;
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onNavItemClick(NavigationBar.NavigationBarItem item) {
        // Only back, title and titleImg are handled; any other item is ignored.
        switch (item) {
            case back:
                onBackPressed();
                break;
            case title:
            case titleImg:
                // Both title and titleImg open the same help page, passed to ArriverMsgActivity
                // under the "url" extra.
                Intent intent = new Intent(this, ArriverMsgActivity.class);
                intent.putExtra("url", "http://download.example/help/Creditcardrules.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 with result code 7 is the coupon-picker return; both coupon fields are
        // replaced together.
        if (requestCode == 6 && resultCode == 7) {
            data.getStringExtra("couponsName");
            data.getStringExtra("couponsNumber");
            couponName = data.getStringExtra("couponsName");
            couponNumber = data.getStringExtra("couponsNumber");
            // An empty coupon name puts the 请选择 prompt back in place of a coupon label.
            if (couponName.length() > 0) {
                couponText.setText(this.couponName);
            } else {
                couponText.setText("请选择");
            }
        }
    }
}

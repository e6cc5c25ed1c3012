/*
 * Shows a merchant's account details, trade limits, audit status and D0 state, all read from the
 * data cached in DataUtils. initUI runs its steps in a fixed order. initView binds the views, then
 * loadMerchantInfo reads the cached MerchantInfo_Max and fills the limit views. fillMerchantInfo
 * fills the details and stores collectionAccountView, which showAuditStatus later recolours.
 * Clicking the D0 request button reloads the config through TokenRefreshService, then shows a
 * dialog or opens DrawOpenActivity for request code 1. When that screen returns, onActivityResult
 * closes this one.
 */
package com.fenvetix.shoudanmax.activityMax.myaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.bean.data.MerchantInfo_Max;
import com.fenvetix.shoudanmax.bean.data.MerchantInfo_Status_One;
import com.fenvetix.platform.statistic.StatisticConfig;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.ui.drawopen.DrawOpenActivity;
import com.fenvetix.shoudanmax.common.util.MaskUtil;
import com.fenvetix.shoudanmax.loginservice.TokenRefreshService;
import com.fenvetix.ui.dialog.MessageDialog;
import com.module.base.config.NativeType;

import app.navigation.NativeNavigator;

public class AccountInfoActivity extends AppBaseActivity {
    private MerchantInfo_Max merchantInfo;
    private TextView statusView;
    private TextView swipingOpenView;
    private TextView d0OpenView;
    private LinearLayout swipingLayout;
    private LinearLayout swipingNoLayout;
    private LinearLayout d0Layout;
    private LinearLayout d0NoLayout;
    private TextView swipingDebitView;
    private TextView swipingCreditView;
    private TextView d0NumView;
    /**
     * Holds the audit text; showAuditStatus resets it on every call before choosing a value.
     */
    private String statusText;
    private Intent updateAccountIntent;
    private TextView collectionAccountView;
    private boolean faceAuth;
    private boolean busLicenseAuth;
    private int creditCount;

    /**
     * Can be null. showLimits then skips the debit and credit texts.
     */
    private MerchantInfo_Status_One.MerchantBean.TradeLimitBean tradeLimitBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorledex_account_info);
        initUI();
    }

    @Override
    protected void initUI() {
        // Views must be bound first, because loadMerchantInfo calls showLimits, which writes into
        // them.
        initView();
        loadMerchantInfo();
        // Must run before showAuditStatus, which recolours collectionAccountView, and that field
        // is assigned here.
        fillMerchantInfo();
        showAuditStatus();
        initNavigationTitle();
        setNavigationBarWhiteTheme();
    }

    public void loadMerchantInfo() {
        merchantInfo = DataUtils.getInstance().getMerchantInfoMax();
        // Limits come from the cached merchant info, and showLimits runs at once so the views
        // match the data just loaded.
        tradeLimitBean = merchantInfo.getTradeLimitBean();//info 交易限制信息
        showLimits();
    }

    /**
     * 显示交易限额
     */
    public void showLimits() {
        // The catch covers the whole method, so any exception while reading limits or config stops
        // the remaining updates and leaves those views as the layout defined them.
        try {
            if (tradeLimitBean != null) {
            // With an empty type, formatAmount turns "0" into "不限" and an empty value into "".
            String singeLimit = formatAmount(tradeLimitBean.getDebitCardPerLimit(), "");
            String daylimit = formatAmount(tradeLimitBean.getDebitCardDayLimit(), "");
            String monthLimit = formatAmount(tradeLimitBean.getDebitCardMonthLimit(), "");

            // For example, "5000", "50000" and "0" give "单笔5,000元、单日50,000元、单月不限".
            swipingDebitView.setText("单笔" + singeLimit + "、单日" + daylimit + "、单月" + monthLimit);

            String singeCreditLimit = formatAmount(tradeLimitBean.getCreditCardPerLimit(), "");
            String dayCreditlimit = formatAmount(tradeLimitBean.getCreditCardDayLimit(), "");
            String monthCreditLimit = formatAmount(tradeLimitBean.getCreditCardMonthLimit(), "");
            swipingCreditView.setText("单笔" + singeCreditLimit + "、单日" + dayCreditlimit + "、单月" + monthCreditLimit);
            }

            /*****************************限额配置信息*****************************/
            boolean status = DataUtils.getInstance().getConfigInfoMax().isD0Usable();//info 获取D0 是否开通
            // When D0 is not open, both status labels read "未开通" in orange, and the request panel
            // is shown in place of the D0 limits.
            if (!status) {//未开通
                //info D0未开通,显示去开通
                swipingOpenView.setText("未开通");
                swipingOpenView.setTextColor(getResources().getColor(R.color.orange_ff8308));
                d0OpenView.setTextColor(getResources().getColor(R.color.orange_ff8308));
                d0OpenView.setText("未开通");
                d0NoLayout.setVisibility(View.VISIBLE);
                d0Layout.setVisibility(View.GONE);
                // The request button gets its listener only in this branch, so clicks reach
                // requestD0Open only while D0 is not open.
                findViewById(R.id.bt_d0_request).setOnClickListener(this);

            } else {//开通
                d0Layout.setVisibility(View.VISIBLE);
                d0NoLayout.setVisibility(View.GONE);
                // The D0 line shows a per-transaction minimum and a daily limit; the monthly part
                // is fixed text.
                String d0Line = formatAmount(tradeLimitBean.getD0PerMinLimit(), "");
                String d0DayLimit = formatAmount(tradeLimitBean.getD0DayLimit(), "");
                d0NumView.setText("单笔扣除手续费需大于" + d0Line + "、单日" + d0DayLimit + "、单月不限");
            }
        } catch (Exception e) {
            // 限额信息缺失时不显示
        }

    }


    private void initView() {
        statusView = (TextView) findViewById(R.id.tv_status);
        // True only when the stored string is exactly "00". TextUtils.equals treats a missing
        // value (null) as not equal.
        faceAuth = TextUtils.equals(lklPreferences.getString("faceAuth"), "00");
        creditCount = lklPreferences.getInt("creditCount");
        busLicenseAuth = TextUtils.equals(lklPreferences.getString("busLicenceAuth"), "00");
        // Clicks go to onClick below, which dispatches on the view id.
        findViewById(R.id.changeAccount).setOnClickListener(this);
        /*****************************限额信息*****************************/
        swipingOpenView = (TextView) findViewById(R.id.tv_is_swiping_open);
        d0OpenView = (TextView) findViewById(R.id.tv_is_d0_open);

        swipingLayout = (LinearLayout) findViewById(R.id.ll_swiping);
        swipingNoLayout = (LinearLayout) findViewById(R.id.ll_swiping_no);
        d0Layout = (LinearLayout) findViewById(R.id.ll_d0);
        d0NoLayout = (LinearLayout) findViewById(R.id.ll_d0_no);


        swipingDebitView = (TextView) findViewById(R.id.tv_swiping_debit_nu);
        swipingCreditView = (TextView) findViewById(R.id.tv_swiping_credit_nu);

        d0NumView = (TextView) findViewById(R.id.tv_d0_nu);


    }

    /**
     * 初始化title
     */
    private void initNavigationTitle() {
        navigationBar.setTitle("商户信息");
        navigationBar.setBackText("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.changeAccount) {
            openUpdateAccount();
        } else if (i == R.id.bt_d0_request) {
            requestD0Open();

        }
    }


    public void requestD0Open() {
        //info  重新获取一下系统配置表
        TokenRefreshService.getInstance().loadCertificateInfo(true, new TokenRefreshService.ResultCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {

                    // The checks run in order. The D0 code switch shows a confirm dialog, code
                    // "04" shows an alert, and only when neither applies does the open screen
                    // start.
                    if (DataUtils.getInstance().getConfigInfoMax().isMerchantD0CodeOn()) {
                        showConfirmDialog(AccountInfoActivity.this, DataUtils.getInstance().getConfigInfoMax().merchantD0Message());
                        return;
                    }
                    if ("04".equals(DataUtils.getInstance().getConfigInfoMax().getBusinessConfig().getBusinessStatus().getMerchantD0().getCode())) {
                        showAlertDialog(DataUtils.getInstance().getConfigInfoMax().merchantD0Message());
                        return;
                    }
                    Intent intent = new Intent(AccountInfoActivity.this, DrawOpenActivity.class);
                    // Request code 1 pairs with onActivityResult, which closes this screen on
                    // return.
                    startActivityForResult(intent, 1);
                } else {
                    // The toast uses the context field from the base class. Nothing is retried.
                    ToastUtil.show(context, "系统异常");
                }
            }
        });
    }

    private void openUpdateAccount() {
        NativeNavigator.getInstance().openNativeType(this, NativeType.UPDATE_ACCOUNT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is accepted but nothing is done with it.
        if (requestCode == 100) {
            //修改至账户页
        } else if (requestCode == 1) {
            // Finishes whatever the result code, so backing out of DrawOpenActivity also leaves
            // this screen.
            finish();
        }
    }

    private void fillMerchantInfo() {
        TextView address = (TextView) findViewById(R.id.merchantAddress);
        TextView merchantNo = (TextView) findViewById(R.id.merchant_no);
        TextView merchantNamwView = (TextView) findViewById(R.id.merchantName);
        TextView idCardNoView = (TextView) findViewById(R.id.idCardNo);
        TextView telephoneView = (TextView) findViewById(R.id.telephone);
        TextView collectionBankView = (TextView) findViewById(R.id.collectionBank);
        // Kept as a field so showAuditStatus can colour it orange when the audit was rejected.
        collectionAccountView = (TextView) findViewById(R.id.collectionAccount);
        TextView collectionNameView = (TextView) findViewById(R.id.collectionName);

        merchantNamwView.setText(merchantInfo.merchantName());
        merchantNo.setText(merchantInfo.merchantNo());
        address.setText(merchantInfo.address());
        // The ID card, phone and account name are masked; the merchant name, number, address and
        // bank name are shown as stored.
        idCardNoView.setText(MaskUtil.maskIdCard(merchantInfo.idCardNo()));
        telephoneView.setText(MaskUtil.maskPhone(merchantInfo.mobile()));
        collectionBankView.setText(merchantInfo.bankName());
        collectionAccountView.setText(StringUtil.formatBankCard(merchantInfo.bankNo()));
        collectionNameView.setText(MaskUtil.maskName(merchantInfo.acctName()));

    }

    public void showAuditStatus() {
        // This default stays for status 5 and for any code the switch does not list.
        statusText = getString(R.string.acc_data_not_passed);
        //info 统计
        StatisticConfig.getInstance().onEvent(StatisticConfig.ACCOUNT_INFO_EVENT, context);


        int merchantStatus = merchantInfo.getMerchantStatus();
        // Status 5 skips the switch. Otherwise 1 means approved, 0 means under review and 2 means
        // rejected, and rejection also turns the status and collection account orange.
        if (merchantStatus != 5) {
            switch (merchantStatus) {
                case 1://info 审核通过
                    statusText = "审核通过";
                    break;
                case 0://info 审核中
                    statusText = "审核中...";
                    break;
                case 2://info 审核不通过
                    statusText = "审核未通过，请修改收款账户后重新提交审核";
                    statusView.setTextColor(getResources().getColor(R.color.orange_ff8308));
                    collectionAccountView.setTextColor(getResources().getColor(R.color.orange_ff8308));
                    break;
                default:
                    break;
            }
        }
        statusView.setText(statusText);
    }


    /**
     * Formats an amount string as whole yuan with thousands commas. A decimal part is cut off, not
     * rounded: "1234.56" becomes "1,234元".
     */
    private String formatAmount(String value, String type) {
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            // The type only matters for "0" ("0元" when non-empty, "不限" when empty). An empty or
            // "null" value gives "" either way.
            if (!type.equals(""))
                return "";
            return "";

        }
        if (value.equals("0")) {
            if (!type.equals(""))
                return "0元";
            else
                return "不限";

        } else if (value.contains("不限")) {
            return "不限";

        }
        // Digits after the point are dropped before grouping.
        if (value.contains("."))
            value = value.substring(0, value.indexOf("."));
        // Values of one or two digits skip grouping, so "50" gives "50元".
        if (value.length() > 2) {
            // 每三位插入一个千分位逗号
            String sourceStr = new StringBuilder(value)
                    .reverse().toString();
            String resultStr = "";
            // The string is read reversed in blocks of three. For "1234" the reverse is "4321",
            // block 0 adds "432," and block 1 adds "1", giving "432,1", which reverses to "1,234".
            for (int i = 0; i < sourceStr.length(); i++) {
                if ((i * 3 + 3) > sourceStr.length()) {
                    resultStr += sourceStr.substring(i * 3, sourceStr.length());
                    break;
                }
                resultStr += sourceStr.substring(i * 3, i * 3 + 3) + ",";
            }
            // When the length is a multiple of three, the last pass appends an empty block after a
            // trailing comma. For example "100" builds "001,", so the comma is stripped here.
            if (resultStr.endsWith(",")) {
                resultStr = resultStr.substring(0, resultStr.length() - 1);
            }
            return new StringBuilder(resultStr).reverse().toString() + "元";
        } else {
            return value + "元";

        }


    }

    /**
     * 显示Dialog
     *
     * @param msg 弹出框的内容
     */
    private void showAlertDialog(String msg) {
        // A single-button notice; the button only dismisses it.
        MessageDialog dialog = new MessageDialog();
        dialog.setTitle("提示");
        dialog.setButtons(new String[]{"确定"});
        dialog.setMessage(msg);
        dialog.setOnButtonClickListener(new MessageDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(MessageDialog dialog, View v, int o) {
                super.onButtonClick(dialog, v, o);
                dialog.dismiss();
            }
        });
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * The context must be a FragmentActivity, since its fragment manager shows the dialog; the
     * caller passes this activity.
     */
    private void showConfirmDialog(final Context context, String msg) {
        MessageDialog dialog = new MessageDialog();
        dialog.setMessage(msg);
        dialog.setTitle("提示");
        dialog.setButtons(new String[]{"取消", "确定"});
        dialog.setOnButtonClickListener(new MessageDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(MessageDialog dialog, View v, int o) {
                // Button index 0 is "取消" and index 1 is "确定", in the order passed to setButtons.
                switch (o) {
                    case 0:
                        dialog.dismiss();
                        break;
                    case 1:
                        dialog.dismiss();
                        //info D0 开通

                        if ("03".equals(DataUtils.getInstance().getConfigInfoMax().getBusinessConfig().getBusinessStatus().getMerchantD0().getCode())) {
                            NativeNavigator.getInstance().openNativeType(AccountInfoActivity.this, NativeType.UPDATE_ACCOUNT);
                            AccountInfoActivity.this.finish();
                        }

                        break;
                    default:
                        break;
                }

            }
        });
        dialog.showDialog(((FragmentActivity) context).getSupportFragmentManager());
    }

}

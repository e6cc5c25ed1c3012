/*
 * Supplies the data for a card collection payment as it moves through confirmation, swipe and
 * result screens. The constructor reads the global config of ReceiptSwiperModule to fill the extra
 * message and turns signing on. getConfirmInfo builds the rows shown before the swipe.
 * getResultInfo builds the rows shown after it from transResult, payCardNo and syTm, which it
 * reads but does not set. getBillInfo returns the same rows as getResultInfo. The type string
 * prefixes the amount and status labels.
 */
package com.dorledex.swiper.bean.trade;

import android.text.TextUtils;

import com.common.ui.bean.TransferInfoEntity;
import com.module.base.util.StringUtil;
import com.dorledex.swiper.ReceiptSwiperModule;
import com.fenvetix.platform2.swiper.devicemanager.controller.TransactionType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import config.ModuleConfig;

import registry.ModuleRegistry;

/**
 * @see BaseTransInfo
 */
public class CollectionTransInfo extends BaseTransInfo {
    @Override
    public String  getAdditionalMsg    () { return AdditionalMsg
  ;}
    public String getAmount           () { return amount;}
    @Override
    public String getRepayName        () { return repayName;}
    @Override
    public String getTransTitle       () { return transTitle;}
    @Override
    public String getTransTypeName    () { return transTypeName;}
    @Override
    public boolean isSignatureNeeded  () { return isSignatureNeeded;}
    @Override
    public TransactionType getType    () { return transactionType;}

    public void setIsSignatureNeeded      (boolean isSignatureNeeded) { this.isSignatureNeeded = isSignatureNeeded;}
    public void setAmount                 (String amount) { this.amount = amount;}
    public void setTransactionType        (TransactionType type) { this.transactionType = type;}
    public void setTransTypeName          (String transTypeName) { this.transTypeName = transTypeName;}
    public void setTransTitle             (String transTitle) { this.transTitle = transTitle;}
    public void setRepayName              (String repayName) { this.repayName = repayName;}
    /**
     * Assigns the field with the capitalised name AdditionalMsg, which getAdditionalMsg returns.
     */
    public void setAdditionalMsg                  (String additionalMsg) { AdditionalMsg = additionalMsg;}
    /**
     * type is prefixed to the amount row label in getConfirmInfo and to the success status text in
     * getResultInfo.
     */
    public void setType                   (String type) { this.type = type;}

    private String amount;

    private String AdditionalMsg;
    private boolean isSignatureNeeded;
    private String transTitle  = "收款";
    private String repayName   = "收款";
    private String transTypeName="收款";
    private String type = "收款";
    private TransactionType transactionType = TransactionType.Collection;

    public CollectionTransInfo() {
        ModuleConfig moduleConfig = ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class);
        // The extra message is built once, here, from the user number in the module config; later
        // config changes do not reach it unless setAdditionalMsg is called.
        AdditionalMsg = "用户号:" + moduleConfig.getUserNumber();
        isSignatureNeeded = true;
    }


    @Override
    public void unpackValidateResult(JSONObject jsonObject) {

    }

    @Override
    public boolean ifSupportIC() {
        return true;
    }

    @Override
    public String getSwipeAmount() {
        // Returns the raw amount string without formatting, while the confirm and result rows pass
        // it through StringUtil.formatAmount.
        return amount;
    }

    @Override
    public List<TransferInfoEntity> getConfirmInfo() {
        List<TransferInfoEntity> data = new ArrayList<>();
        // The trailing true is passed to TransferInfoEntity for the amount row only; the
        // settlement row below goes without it and turns its divider off instead.
        data.add(new TransferInfoEntity(type + "金额", StringUtil.formatAmount(amount),true));
        ModuleConfig moduleConfig = ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class);
        String merchantName = moduleConfig.getMerchantName();
        ModuleConfig accountConfig = ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class);
        // The merchant name and the settlement account go into a single row on two lines, split by
        // a newline.
        data.add(new TransferInfoEntity("结算账户",merchantName +"\n"+accountConfig.getSettleAccount()).setNeedDevider(false));
        return data;
    }

    @Override
    public List<TransferInfoEntity> getBillInfo() {
        // Bill rows are the result rows, so any change to getResultInfo also changes the bill.
        return getResultInfo();
    }

    @Override
    public List<TransferInfoEntity> getResultInfo() {
        List<TransferInfoEntity> data = new ArrayList<>();

        // Only SUCCESS gives the success text; TIMEOUT, FAILED, FAILED005085 and a null result all
        // show the same fallback text.
        data.add(new TransferInfoEntity("交易状态",
                (transResult == TransResult.SUCCESS ?   type + "成功" :

                "结果未知")));

        // keep the first 6 and last 4 digits, mask the rest
        String maskedCardNo = "";
        if(!TextUtils.isEmpty(payCardNo)){
            // Spaces are removed first, so lengths and positions below count digits only.
            String cardNo = payCardNo.replaceAll(" ","");
            if (cardNo.length() > 10) {
                try {
                    String a = cardNo.substring(0, 6);
                    // The star count is length minus 10. For example a 16-digit number keeps its
                    // first 6 and last 4 digits with 6 stars between them, and an 11-digit number
                    // gets one star.
                    for (int i = 0; i < cardNo.length() - 4 - 6; i++) {
                        a += "*";
                    }
                    a += cardNo.substring(cardNo.length() - 4, cardNo.length());
                    maskedCardNo = a;
                } catch (Exception e) {
                }
            } else {
                // Numbers of 10 digits or fewer are shown unmasked, since there would be nothing
                // left to hide.
                maskedCardNo = cardNo;
            }
        }

        data.add(new TransferInfoEntity("卡号", maskedCardNo));

        // An empty syTm falls back to the current time. Otherwise the string is expected to start
        // with the month, in the form MM-dd HH:mm:ss.
        String dateTime = syTm;
        if (TextUtils.isEmpty(dateTime)) {
            dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        } else {
            try {
                // the time carries no year, so the current one is put in front
                Date date = new SimpleDateFormat("yyyyMM-dd HH:mm:ss").parse(Calendar.getInstance().get(Calendar.YEAR) + dateTime);
                dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            } catch (Exception e) {
                // On a parse failure dateTime keeps the raw syTm text, so the row still shows
                // something.
                e.printStackTrace();
            }
        }
        data.add(new TransferInfoEntity("日期/时间", dateTime));
        data.add(new TransferInfoEntity("交易金额", StringUtil.formatAmount(amount),true));

        return data;
    }
}

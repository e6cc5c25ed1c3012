/*
 * Holds one credit-card repayment: the target card number, repayment amount, fee, swipe price,
 * holder name and original transaction sid. It turns these into the label/value rows shown on the
 * confirm, result and receipt screens. It also answers the base transaction flow with a fixed
 * type, fixed names and fixed flags. It builds a statistics string from global ad state and
 * repayment state. Amounts are kept as decimal strings.
 */
package com.fenvetix.shoudanmax.activityMax.creditcardpayment;

import android.text.TextUtils;

import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.DateUtil;
import com.fenvetix.platform.common.ConnectionChecker;
import com.fenvetix.platform.statistic.CreditCardEnum;
import com.fenvetix.platform.statistic.PublicEnum;
import com.fenvetix.platform.statistic.StatisticConfig;
import com.fenvetix.platform2.swiper.devicemanager.controller.TransactionType;
import com.fenvetix.shoudanmax.ui.pay.BaseTransInfo;
import com.fenvetix.shoudanmax.activity.payment.base.DetailItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CreditCardPaymentInfo 
        extends BaseTransInfo {

    private String number;//信用卡号
    private String amount;//金额
    /**
     * Price and fee start at "0" so the display rows and getTransAmount have a number even when
     * their setters are never called.
     */
    private String price = "0";
    private String  fee = "0";//手续费
    private String userName;//持卡人姓名
    private String srcSid;//原交易sid

    public String getSrcSid() {
		return srcSid;
	}

	public void setSrcSid(String srcSid) {
		this.srcSid = srcSid;
	}

	public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
    
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
    
    public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	@Override
	public String getTransAmount() {
		// Adds the fee to the amount in exact decimal arithmetic; for example, amount "100.00"
		// plus fee "1.50" gives "101.50". An empty or null fee returns the amount unchanged. A
		// non-numeric amount or fee makes BigDecimal throw.
		return TextUtils.isEmpty(getFee()) ? getAmount() : String.valueOf(new BigDecimal(getAmount()).add(new BigDecimal(getFee())));
	}

	@Override
	public List<DetailItem> getResultItems() {
        List<DetailItem> items = new ArrayList<DetailItem>();
        // A null serial number is shown as an empty string rather than passed on as null.
        items.add(new DetailItem("交易流水号", (getSerialNumber() == null) ? "" : getSerialNumber()));
        // The repaid card is masked here, while the paying card is shown as getPayCardNumber
        // returns it.
        items.add(new DetailItem("还款信用卡", StringUtil.maskCardNumber(getNumber())));
        items.add(new DetailItem("付款银行卡", getPayCardNumber()));
        items.add(new DetailItem("交易时间", DateUtil.formatTime(getTransTime())));
        items.add(new DetailItem("还款金额", StringUtil.formatAmount(getAmount()),true));
        items.add(new DetailItem("手续费", StringUtil.formatAmount(getFee()),true));
        items.add(new DetailItem("刷卡金额", StringUtil.formatAmount(getPrice()),true));
        return items;
    }

    
	@Override
	public List<DetailItem> getConfirmItems() {
        List<DetailItem> items = new ArrayList<DetailItem>();
        items.add(new DetailItem("信用卡号", StringUtil.maskCardNumber(number)));
        // The holder-name row appears only when a name is set, and the name is masked before
        // display.
        if (!TextUtils.isEmpty(getUserName())) {
            items.add(new DetailItem("持卡人姓名:", ConnectionChecker.maskName(getUserName())));
        }
		items.add(new DetailItem("还款金额", StringUtil.formatAmount(amount)));
		items.add(new DetailItem("手续费", StringUtil.formatAmount(getFee())));
		items.add(new DetailItem("刷卡金额", StringUtil.formatAmount(getPrice())));
        return items;
    }

	@Override
	public List<DetailItem> getReceiptItems() {
		// The receipt reuses the result rows, so any change to getResultItems also changes the
		// receipt.
		return getResultItems();
	}

	@Override
	public TransactionType getTransactionType() {
		return TransactionType.CreditCardPayment;
	}

	@Override
	public String getAdditionalMsg() {
		// Unlike the display rows, this message carries the full, unmasked card number.
		return "卡号:" + number;
	}

	@Override
	public boolean isRevocable() {
	    return false;
	}

	@Override
	public String getBusinessShortName() {
		return "还款";
	}

	@Override
	public String getTip() {
		return null;
	}

	@Override
	public String getNotice() {
		return null;
	}
	
	@Override
	public boolean isPayment() {
		return true;
	}

	@Override
	public String getBusinessName() {
		return "信用卡还款";
	}

    @Override
    public String getStatisticContent() {
        // Takes the first ad state that matches, checked in this order: clicked, dismissed, has
        // ad, shown, closed. If none match, the pattern stays empty and String.format returns an
        // empty string.
        String adCompletionEventName = "";
        if (PublicEnum.Business.getAdClicked()) {
            adCompletionEventName = StatisticConfig.PAYBACK_AD_CLICKED;
        } else if (PublicEnum.Business.getAdDismissed()) {
            adCompletionEventName = StatisticConfig.PAYBACK_AD_DISMISSED;
        } else if (PublicEnum.Business.hasAd()) {
            adCompletionEventName = StatisticConfig.PAYBACK_HAS_AD;
        } else if (PublicEnum.Business.getAdShown()) {
            adCompletionEventName = StatisticConfig.PAYBACK_AD_SHOWN;
        } else if (PublicEnum.Business.getAdClosed()) {
            adCompletionEventName = StatisticConfig.PAYBACK_AD_CLOSED;
        }

        // Fills the chosen pattern with two yes/no flags ("是"/"否"): first whether the repayment
        // was confirmed, then whether it was submitted. The pattern decides where these values
        // appear, or whether they appear at all.
        String eventContent = String.format(adCompletionEventName,CreditCardEnum.PayBack.getPaybackConfirmed() ? "是":"否",
                CreditCardEnum.PayBack.getPaybackSubmitted() ? "是":"否"
        );

        return eventContent;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

/*
 * One arrival record that the records list shows and that screens pass to each other as a
 * Parcelable. The parcel holds the seven strings, the operator type's enum name and the two
 * amounts, and the reading constructor must take them in the same order writeToParcel writes them.
 * Equality and hashing go by sid alone.
 */
package com.fenvetix.shoudanmax.activityMax.records;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvetix.shoudanmax.common.util.MaskUtil;

/**
 * One arrival record (a settlement or withdrawal to the merchant's account) of the older records screens.
 * Records are the same when their serial number (sid) is.
 */
public class CashHistory implements Parcelable {

    /** How the money reached the account: its name and the group the records list shows it under. */
    public enum OperatorType {
        /**
         * The first value is the server's type code that fromType matches, and the last is the
         * heading the list groups records under, so D0 and T0 share one group.
         */
        T1("T1", "普通到账", "普通到账记录"),
        D0("D0", "即时提款", "提款记录"),
        T0("T0", "T0提款", "提款记录"),
        NULL("", "", "");

        private final String type, name, groupName;

        OperatorType(String type, String name, String groupName) {
            this.type = type;
            this.name = name;
            this.groupName = groupName;
        }

        /**
         * Any code that matches none of T1, D0 or T0 gives NULL, and so do null and "". NULL
         * itself is skipped in the loop, so its empty code is never matched.
         */
        public static OperatorType fromType(String type) {
            for (OperatorType t : values()) {
                if (t != NULL && t.type.equals(type)) {
                    return t;
                }
            }
            return NULL;
        }

        public String getName() {
            return name;
        }

        public String getGroupName() {
            return groupName;
        }
    }

    private String tradeDate, tradeTime, statusName, accountNo, status, sid, shopNo;
    /**
     * Defaults to NULL, so a record whose type was never set still has an enum name to write to
     * the parcel.
     */
    private OperatorType operatorType = OperatorType.NULL;
    private double amount, feeAmount;

    public CashHistory() {
    }

    /**
     * Reads in writeToParcel's order; moving a field in one method without the other shifts every
     * value that follows.
     */
    protected CashHistory(Parcel in) {
        tradeDate = in.readString();
        tradeTime = in.readString();
        statusName = in.readString();
        accountNo = in.readString();
        status = in.readString();
        sid = in.readString();
        shopNo = in.readString();
        // The enum's name() is what gets written, so valueOf turns it back into the same constant.
        operatorType = OperatorType.valueOf(in.readString());
        amount = in.readDouble();
        feeAmount = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tradeDate);
        dest.writeString(tradeTime);
        dest.writeString(statusName);
        dest.writeString(accountNo);
        dest.writeString(status);
        dest.writeString(sid);
        dest.writeString(shopNo);
        dest.writeString(operatorType.name());
        dest.writeDouble(amount);
        dest.writeDouble(feeAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CashHistory> CREATOR = new Creator<CashHistory>() {
        @Override
        public CashHistory createFromParcel(Parcel in) {
            return new CashHistory(in);
        }

        @Override
        public CashHistory[] newArray(int size) {
            return new CashHistory[size];
        }
    };

    /** The list row's time: the arrival's date and time. */
    public String getTimeText() {
        return tradeTime;
    }

    /** The list row's text: the status and the account's last four digits. */
    public String getDescription() {
        // "6222021234" gives "1234". A null account or one shorter than four characters gives no
        // digits at all.
        String tail = accountNo == null || accountNo.length() < 4 ? "" : accountNo.substring(accountNo.length() - 4);
        return statusName + " 到账卡尾号" + tail;
    }

    public String getAmountText() {
        // The double goes through String.valueOf before formatting, so 12.5 is passed as "12.5".
        return "￥" + MaskUtil.formatAmount(String.valueOf(amount)) + "元";
    }

    public double getFee() {
        return feeAmount;
    }

    @Override
    public boolean equals(Object o) {
        // A record without a sid equals no record, not even itself.
        return o instanceof CashHistory && sid != null && sid.equals(((CashHistory) o).sid);
    }

    @Override
    public int hashCode() {
        // A null sid hashes to 0, which agrees with equals, because such records equal nothing.
        return sid == null ? 0 : sid.hashCode();
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public OperatorType getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(OperatorType operatorType) {
        this.operatorType = operatorType;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setFeeAmount(double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setShopNo(String shopNo) {
        this.shopNo = shopNo;
    }
}

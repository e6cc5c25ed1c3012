/*
 * Carries an out code, a trade result object and a message, and can be passed through an Android
 * Parcel. writeToParcel flattens the three fields, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.fenvetix.shoudanmax.bean.mobilefinance;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvetix.shoudanmax.bean.RecieptSwipePayResultBean;

public class RecieptSwipePayResp implements Parcelable {

    private String outCode;
    private RecieptSwipePayResultBean tradeInfo;
    private String retMsg;

    public String getOutCode() {
        return outCode;
    }

    public void setOutCode(String outCode) {
        this.outCode = outCode;
    }

    public RecieptSwipePayResultBean getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(RecieptSwipePayResultBean tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public static final Creator<RecieptSwipePayResp> CREATOR = new Creator<RecieptSwipePayResp>() {
        @Override
        public RecieptSwipePayResp createFromParcel(Parcel source) {
            return new RecieptSwipePayResp(source);
        }

        @Override
        public RecieptSwipePayResp[] newArray(int size) {
            return new RecieptSwipePayResp[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is outCode, tradeInfo, retMsg; the Parcel constructor must read in exactly
        // this order, or the strings and the nested object are read from the wrong positions.
        dest.writeString(this.outCode);
        dest.writeParcelable(this.tradeInfo, flags);
        dest.writeString(this.retMsg);
    }

    public RecieptSwipePayResp() {
    }

    public RecieptSwipePayResp(Parcel in) {
        this.outCode = in.readString();
        // Passing the bean's own class loader lets the Parcel find and build the nested class; a
        // tradeInfo that was null when written reads back as null.
        this.tradeInfo = (RecieptSwipePayResultBean) in.readParcelable(RecieptSwipePayResultBean.class.getClassLoader());
        this.retMsg = in.readString();
    }
}

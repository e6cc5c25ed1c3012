package com.fenvetix.push.avos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push payload; msgExtInfo is the message's extra info as a nested JSON string.
 */
public class PushBean {
    private String msgExtInfo;

    public String getMsgExtInfo() {
        return msgExtInfo;
    }

    public void setMsgExtInfo(String msgExtInfo) {
        this.msgExtInfo = msgExtInfo;
    }

    /**
     * The parsed extra info, handed between screens as the "fenvetixPushMsg" extra.
     */
    public static class MsgExtInfoBean implements Parcelable {
        public MsgExtInfoBean() {
        }

        protected MsgExtInfoBean(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MsgExtInfoBean> CREATOR = new Creator<MsgExtInfoBean>() {
            @Override
            public MsgExtInfoBean createFromParcel(Parcel in) {
                return new MsgExtInfoBean(in);
            }

            @Override
            public MsgExtInfoBean[] newArray(int size) {
                return new MsgExtInfoBean[size];
            }
        };
    }
}

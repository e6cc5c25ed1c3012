/*
 * Containers for industry choices, a default entry and a merchant-custom entry, both nested in
 * RetDataBean and both Parcelable so Android can pass them between components. Each class writes
 * its fields to a Parcel in a fixed order, and its Parcel constructor reads them back in exactly
 * that order, with selected stored as one byte. The public no-argument constructors leave every
 * field null or false, and only the id and name have getters here.
 */
package com.fenvetix.shoudanmax.activity.payment.base;

import android.os.Parcel;
import android.os.Parcelable;

public class MccProductBean {


    public static class RetDataBean {


        public static class DefaultBean implements android.os.Parcelable {

            private String industryId;
            private String industryName;
            private String mccCode;

            public String getIndustryId() {
                return industryId;
            }

            public String getIndustryName() {
                return industryName;
            }
            /**
             * Round-trips through the Parcel as byte 1 for true and 0 for false; reading treats
             * any nonzero byte as true.
             */
            private boolean selected;

            @Override
            public String toString() {
                return "DefaultBean{" +
                        "industryId='" + industryId + '\'' +
                        ", industryName='" + industryName + '\'' +
                        ", mccCode='" + mccCode + '\'' +
                        ", select=" + selected +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The write order is a contract with DefaultBean(Parcel): industryId, industryName,
             * mccCode, then the selected byte. Adding or reordering a field in one place but not
             * the other shifts every later read.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.industryId);
                dest.writeString(this.industryName);
                dest.writeString(this.mccCode);
                dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            }

            public DefaultBean() {
            }

            /**
             * Must read in the same order that writeToParcel writes; it is reached through CREATOR
             * when Android rebuilds the object.
             */
            protected DefaultBean(Parcel in) {
                this.industryId = in.readString();
                this.industryName = in.readString();
                this.mccCode = in.readString();
                this.selected = in.readByte() != 0;
            }

            /**
             * Android looks up this public static CREATOR field when unparceling. createFromParcel
             * delegates to the Parcel constructor, and newArray returns an array of the requested
             * size whose slots are all null.
             */
            public static final Parcelable.Creator<DefaultBean> CREATOR = new Creator() {
                @Override
                public DefaultBean createFromParcel(Parcel source) {
                    return createDefaultBean(source);
                }

                @Override
                public DefaultBean[] newArray(int size) {
                    return newDefaultBeanArray(size);
                }

                public DefaultBean createDefaultBean(Parcel source) {
                    return new DefaultBean(source);
                }

                public DefaultBean[] newDefaultBeanArray(int size) {
                    return new DefaultBean[size];
                }
            };
        }

        /**
         * A merchant-defined industry entry; unlike DefaultBean it has no MCC code but adds a
         * creation date, a creation time and a merchant id.
         */
        public static class CustomBean implements Parcelable {


            private String industryId;
            private String createDate;
            private String createTime;
            private String industryName;
            private String merId;
            private boolean selected;

            public String getIndustryId() {
                return industryId;
            }

            public String getIndustryName() {
                return industryName;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Order: industryId, createDate, createTime, industryName, merId, then the selected
             * byte. The Parcel constructor below mirrors it, and a mismatch would, for example,
             * load the date into the name.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.industryId);
                dest.writeString(this.createDate);
                dest.writeString(this.createTime);
                dest.writeString(this.industryName);
                dest.writeString(this.merId);
                dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            }

            public CustomBean() {
            }

            protected CustomBean(Parcel in) {
                this.industryId = in.readString();
                this.createDate = in.readString();
                this.createTime = in.readString();
                this.industryName = in.readString();
                this.merId = in.readString();
                this.selected = in.readByte() != 0;
            }

            /**
             * Follows the same pattern as DefaultBean.CREATOR, building each CustomBean through
             * its Parcel constructor.
             */
            public static final Parcelable.Creator<CustomBean> CREATOR = new Creator() {
                @Override
                public CustomBean createFromParcel(Parcel source) {
                    return createCustomBean(source);
                }

                @Override
                public CustomBean[] newArray(int size) {
                    return newCustomBeanArray(size);
                }

                public CustomBean createCustomBean(Parcel source) {
                    return new CustomBean(source);
                }

                public CustomBean[] newCustomBeanArray(int size) {
                    return new CustomBean[size];
                }
            };
        }
    }
}

/*
 * Holds a parsed response made of a return code, a message and a data block with two lists of
 * industry entries, one in a custom form and one in a default form. Only the two inner entry types
 * are Parcelable, so single entries or lists of them can be put into an Android Parcel while the
 * outer wrapper cannot. Each entry type writes its fields in a fixed order in writeToParcel and
 * reads them back in that same order in its Parcel constructor, which its CREATOR calls.
 */
package com.dorledex.swiper.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MccProductBean {

	private String retCode;
	private RetDataBean          retData;
	private String               retMsg;

	public String getRetCode() { return retCode;}

	public RetDataBean getRetData() { return retData;}

	public String getRetMsg() { return retMsg;}

	public void setRetCode(String retCode) { this.retCode = retCode;}

	public void setRetData(RetDataBean retData) { this.retData = retData;}

	public void setRetMsg(String retMsg) { this.retMsg = retMsg;}

	/**
	 * The getter and setter for the custom list are named getCustom and setCustom while the field
	 * is customs, so code that maps properties from their accessor names sees "custom".
	 */
	public static class RetDataBean {
		private List<CustomBean> customs;
		private List<DefaultBean>  defaultX;

		public List<CustomBean> getCustom() { return customs;}

		public List<DefaultBean> getDefaultX() { return defaultX;}

		public void setCustom(List<CustomBean> customs) { this.customs = customs;}

		public void setDefaultX(List<DefaultBean> defaultX) { this.defaultX = defaultX;}


		/**
		 * A custom industry entry that also carries creation date and time strings; select is a
		 * plain flag stored on the entry and carried through parcelling.
		 */
		public static class CustomBean implements Parcelable {

			private String  createDate;
			private String  createTime;
			private String   industryId;
			private String  industryName;
			private String  merId;
			private  boolean select;

			public String getCreateDate() { return createDate;}

			public String getCreateTime() { return createTime;}

			public String getIndustryId() { return industryId;}

			public String getIndustryName() { return industryName;}

			public String getMerId() { return merId;}

			public boolean isSelect() { return select;}

			public void setCreateDate(String createDate) { this.createDate = createDate;}

			public void setCreateTime(String createTime) {this.createTime = createTime;}

			public void setIndustryId(String industryId) { this.industryId = industryId;}

			public void setIndustryName(String industryName) {this.industryName = industryName;}

			public void setMerId(String merId) { this.merId = merId;}

			public void setSelect(boolean select) { this.select = select;}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(this.industryId);
				dest.writeString(this.createDate);
				dest.writeString(this.createTime);
				dest.writeString(this.industryName);
				dest.writeString(this.merId);
				// Parcel has no boolean write here, so the flag goes out as one byte, 1 for true
				// and 0 for false.
				dest.writeByte(this.select ? (byte) 1 : (byte) 0);
			}

			public CustomBean() {
			}

			public CustomBean(Parcel in) {
				this.industryId = in.readString();
				this.createDate = in.readString();
				this.createTime = in.readString();
				this.industryName = in.readString();
				this.merId = in.readString();
				// Any non-zero byte reads back as true, so the 1 written above restores select as
				// true.
				this.select = in.readByte() != 0;

			}

			/**
			 * Android looks up this static CREATOR field by name to rebuild entries from a Parcel;
			 * newArray only allocates an array of nulls of the given size.
			 */
			public static final Creator<CustomBean> CREATOR = new Creator<CustomBean>() {
				@Override
				public CustomBean createFromParcel(Parcel source) {
					return new CustomBean(source);
				}

				@Override
				public CustomBean[] newArray(int size) {
					return new CustomBean[size];
				}
			};
		}

		/**
		 * A default industry entry with an MCC code instead of a merchant id and creation times;
		 * its parcel layout is industryId, industryName, mccCode, then select as one byte.
		 */
		public static class DefaultBean implements Parcelable {

			private  String industryId;
			private  String industryName;
			private  String mccCode;
			private  boolean select;

			public String getIndustryId() { return industryId;}

			public String getIndustryName() { return industryName;}

			public String getMccCode() { return mccCode;}

			public boolean isSelect() { return select;}

			public void setIndustryId(String industryId) { this.industryId = industryId;}

			public void setIndustryName(String industryName) { this.industryName = industryName;}

			public void setMccCode(String mccCode) { this.mccCode = mccCode;}

			public void setSelect(boolean select) { this.select = select;}

			@Override
			public String toString() {
				return "DefaultBean{" +
						"industryId='" + industryId + '\'' +
						", industryName='" + industryName + '\'' +
						", mccCode='" + mccCode + '\'' +
						", select=" + select +
						'}';
			}

			public DefaultBean() {
			}
			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(this.industryId);
				dest.writeString(this.industryName);
				dest.writeString(this.mccCode);
				dest.writeByte(this.select ? (byte) 1 : (byte) 0);
			}

			/**
			 * Reads in the same order writeToParcel writes, so the two must be changed together.
			 */
			public DefaultBean(Parcel in) {
				this.industryId = in.readString();
				this.industryName = in.readString();
				this.mccCode = in.readString();
				this.select = in.readByte() != 0;
			}

			public static final Creator<DefaultBean> CREATOR = new Creator<DefaultBean>() {
				@Override
				public DefaultBean createFromParcel(Parcel source) {
					return new DefaultBean(source);
				}

				@Override
				public DefaultBean[] newArray(int size) {
					return new DefaultBean[size];
				}
			};
		}
	}


}

/*
 * Order details passed from pay to the pay module, with no setters; being Parcelable, they can
 * travel inside an Intent or Bundle.
 */
package com.beltetec.gamesdk.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pay order as the game asks for it: amount, the game's trade number, subject and description.
 */
public class PayRequest implements Parcelable {

	private float payAmount;
	private String cpTradeNo;
	private String subjectName;
	private String goodDesc;

	public PayRequest(float payAmount, String cpTradeNo, String subjectName, String goodDesc) {
		this.payAmount = payAmount;
		this.cpTradeNo = cpTradeNo;
		this.subjectName = subjectName;
		this.goodDesc = goodDesc;
	}

	public float getPayAmount() {
		return payAmount;
	}

	public String getCpTradeNo() {
		return cpTradeNo;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public String getGoodDesc() {
		return goodDesc;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the float, then three strings; createFromParcel must read in the same
		// order or the fields shift.
		dest.writeFloat(payAmount);
		dest.writeString(cpTradeNo);
		dest.writeString(subjectName);
		dest.writeString(goodDesc);
	}

	public static final Parcelable.Creator<PayRequest> CREATOR = new Parcelable.Creator<PayRequest>() {
		@Override
		public PayRequest createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the reads follow the write order: amount,
			// trade number, subject, description.
			return new PayRequest(in.readFloat(), in.readString(), in.readString(), in.readString());
		}

		@Override
		public PayRequest[] newArray(int size) {
			return new PayRequest[size];
		}
	};
}

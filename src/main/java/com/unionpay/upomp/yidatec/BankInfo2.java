/*
 * Holds one bank card's name, number, mobile, type and default flag as public fields, and writes
 * them to and rebuilds them from a Parcel.
 */
package com.unionpay.upomp.yidatec;

import android.os.Parcel;
import android.os.Parcelable;

/** A bound card as it travels between the quick-pay screens and the card chooser. */
public class BankInfo2 implements Parcelable {
	public static final Parcelable.Creator CREATOR = new BankCardCreator();
	public String bankName, cardNumber, mobile, cardType;
	public int defaultFlag;

	public BankInfo2(String bankName, String cardNumber, String mobile, String cardType, int defaultFlag) {
		this.bankName = bankName;
		this.cardNumber = cardNumber;
		this.mobile = mobile;
		this.cardType = cardType;
		this.defaultFlag = defaultFlag;
	}

	public BankInfo2(Parcel in) {
		// Reads four strings and then an int, the same order writeToParcel writes them, so
		// changing either order alone mixes up the fields.
		this(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt());
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(bankName);
		out.writeString(cardNumber);
		out.writeString(mobile);
		out.writeString(cardType);
		out.writeInt(defaultFlag);
	}
}

/*
 * Parcelable creator that rebuilds a BankInfo2 through its Parcel constructor and allocates typed
 * BankInfo2 arrays, letting cards travel as intent extras.
 */
package com.unionpay.upomp.yidatec;

import android.os.Parcel;
import android.os.Parcelable;

final class BankCardCreator implements Parcelable.Creator {
    BankCardCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new BankInfo2(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BankInfo2[size];
    }
}

/*
 * Forwards each edit of a bank card binding form to BankCardBindActivity.markPhoneEdited, always
 * passing true.
 */
package com.unionpay.upomp.yidatec;

import android.text.Editable;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;

public class BankCardBindInputHandler {
	public final BankCardBindActivity activity;

	public BankCardBindInputHandler(BankCardBindActivity activity) {
		this.activity = activity;
	}

	/**
	 * The Editable is never read, so every change, clearing the field included, has the same
	 * effect.
	 */
	public void onInputChanged(Editable s) {
		BankCardBindActivity.markPhoneEdited(activity, true);		
	}

}

/*
 * Flips the activity's agreement flag on each click and then refreshes its image, so the image
 * matches the new flag.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;

public final class ToggleClickListener implements View.OnClickListener {
	private BankCardBindActivity activity;

	public ToggleClickListener(BankCardBindActivity activity) {
		this.activity = activity; 
	}

	@Override
	public final void onClick(View view) {
		if (BankCardBindActivity.isAgreeChecked(this.activity))
			BankCardBindActivity.setAgreeChecked(this.activity, false);
		else { 
			BankCardBindActivity.setAgreeChecked(this.activity, true);
		}
		BankCardBindActivity.updateAgreeImage(this.activity);
	}
}

/*
 * Second click handler with the same effect as CardActionClickListener: any click opens the card
 * screen's confirm dialog.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;

public final class CardSecondaryClickListener implements ViewClickCallback {
	private CardActivity activity;

	public CardSecondaryClickListener(CardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CardActivity.showConfirmDialog(this.activity);
	}
}

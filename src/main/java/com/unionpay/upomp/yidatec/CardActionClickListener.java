/*
 * Click handler that opens the card screen's confirm dialog through
 * CardActivity.showConfirmDialog; CardSecondaryClickListener does the same.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;

public final class CardActionClickListener implements ViewClickCallback {
	private CardActivity activity;

	public CardActionClickListener(CardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CardActivity.showConfirmDialog(this.activity);
	}
}

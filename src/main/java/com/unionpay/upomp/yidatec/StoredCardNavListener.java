/*
 * Tab click handler for stored-value card payment, tab 3; it depends on the shared
 * TransactionActivity.storedCards list and, unlike the other tabs, leaves the current activity
 * open.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

public final class StoredCardNavListener implements View.OnClickListener {
	
	private TransactionActivity activity;

	public StoredCardNavListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (TransactionActivity.selectedTab2 != 3) {
			// A null or empty list starts a request instead of navigating; for example size 0
			// fetches, while size 1 opens the payment screen.
			if ((TransactionActivity.storedCards == null) || (TransactionActivity.storedCards.size() < 1)) {
				TransactionActivity.startRequest(this.activity);
			} else {
				Intent i = new Intent(this.activity, StoredValueCardPaymentActivity.class);
				i.setFlags(67108864);
				this.activity.startActivity(i);
			}
		}
	}
}

/*
 * Same tab pattern for fast payment: unless tab 2 is selected, opens FastFristActivity and
 * finishes the current transaction activity.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.transactionmanage.fast.FastFristActivity;

public final class FastPaymentNavListener implements View.OnClickListener {
	
	private TransactionActivity activity;

	public FastPaymentNavListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (TransactionActivity.selectedTab2 != 2) {
			Intent i = new Intent(this.activity, FastFristActivity.class);
			// Intent.FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the back stack.
			i.setFlags(67108864);
			this.activity.startActivity(i);
			this.activity.finish();
		}
	}
}

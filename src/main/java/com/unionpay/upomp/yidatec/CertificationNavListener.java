/*
 * Tab click handler that switches from the transaction screen to CertificationActivity unless tab
 * 1 is already selected, then closes the current activity.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.TransactionActivity;
import com.unionpay.upomp.yidatec.transactionmanage.certification.CertificationActivity;

public final class CertificationNavListener implements View.OnClickListener {
	
	private TransactionActivity activity;

	public CertificationNavListener(TransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (TransactionActivity.selectedTab2 != 1) {
			Intent i = new Intent(this.activity, CertificationActivity.class);
			// 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing instance is brought
			// forward and the activities above it are cleared.
			i.setFlags(67108864);
			this.activity.startActivity(i);
			this.activity.finish();
		}
	}
}

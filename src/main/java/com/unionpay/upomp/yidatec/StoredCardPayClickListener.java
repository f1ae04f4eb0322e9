/*
 * Click handler that reloads the verification-code image on the stored-value payment screen. It
 * shows progress, starts the reload and clears the typed code.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

public final class StoredCardPayClickListener implements ViewClickCallback
{
	private StoredValueCardPaymentActivity activity;
	
	public StoredCardPayClickListener(StoredValueCardPaymentActivity context)
	{
		activity = context;
	}

	@Override
	public final void onClick(View view)
	{
		StoredValueCardPaymentActivity.getFifthField(activity).setIconVisibility(View.GONE);
		StoredValueCardPaymentActivity.getFifthField(activity).setProgressVisibility( View.VISIBLE);
		
		// A null order hint makes the activity reload its data. Otherwise the hint goes to
		// DialogUtils.startRequest, with handler5 receiving the outcome.
		if (StoredValueCardPaymentActivity.getOrderHint(activity) == null)
		{
			StoredValueCardPaymentActivity.reloadData(activity);

		}
		else
		{
			DialogUtils.startRequest(StoredValueCardPaymentActivity.getOrderHint(activity),
					this.activity.handler5, 0, 0, false);
		}
		StoredValueCardPaymentActivity.getFifthField(activity).setMaskedText(
				"");
	}
}

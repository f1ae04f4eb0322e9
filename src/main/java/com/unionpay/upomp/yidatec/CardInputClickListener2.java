/*
 * Click handler that stops editing in the CVV and phone inputs, then opens Util1 for result,
 * passing the current password value and the CVV input's maximum length.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.certification.CardActivity;
import com.unionpay.upomp.yidatec.util.Util1;

public final class CardInputClickListener2 implements ViewClickCallback {
	private CardActivity activity;

	public CardInputClickListener2(CardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CardActivity.getCvvInput(this.activity).setInputEnabled(false);
		CardActivity.getPhoneInput(this.activity).setInputEnabled(false);
		Intent i = new Intent(this.activity, Util1.class);
		i.putExtra(UiConstants.passwordExtraKey, CardActivity.getPassword(this.activity));
        i.putExtra("MAXLENGTH", CardActivity.getCvvInput(this.activity).maxLength);
        // The result comes back under request code 10.
        this.activity.startActivityForResult(i, 10);
	}
}

/*
 * Opens the detail screen for a tapped bank card: it marks the position selected on
 * BankCardActivity, stamps that card's BankCardInfo with the activity's user id, sends it as a
 * serializable extra to BankCardInfoActivity and finishes the list screen.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.cardinfo.BankCardInfoActivity;

public final class BankCardItemClickListener implements AdapterView.OnItemClickListener {

	private BankCardActivity activity;

	public BankCardItemClickListener(BankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectCard(position);
		Intent intent = new Intent(activity, BankCardInfoActivity.class);
		Bundle bundle = new Bundle();
		// The row position indexes activity.cards directly, so the adapter must list cards in the
		// same order as that list.
		BankCardInfo info = (BankCardInfo) activity.cards.get(position);
		info.setUserId(BankCardActivity.getUserId(activity));
		bundle.putSerializable(BankCardInfoActivity.CARD_INFO_EXTRA_KEY, info);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.finish();
	}

}

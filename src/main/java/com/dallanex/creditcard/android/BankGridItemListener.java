package com.dallanex.creditcard.android;

import android.view.View;
import android.widget.AdapterView;

import com.dallanex.creditcard.android.util.ResourceHelper;
import com.dallanex.creditcard.android.util.ToastHelper;

/** A bank logo picked on the order screen: once the agreement is accepted, pay with that bank. */
final class BankGridItemListener implements AdapterView.OnItemClickListener {
	private final OrderInfoActivity activity;

	BankGridItemListener(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!activity.protocolCheck.isChecked()) {
			ToastHelper.showToast(activity, ResourceHelper.getResourceId(activity, "string", "ump_protocol_toast"));
			return;
		}
		activity.selectedBank = (String) activity.bankImages.get(position);
		OrderInfoActivity.openConfirm(activity);
	}
}

/*
 * Handles taps in the other-banks list. Disabled rows do nothing; otherwise the tapped name
 * becomes selectedBank, the popup closes and the confirm screen opens.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** A bank picked by name in the other-banks list; section headings are not banks. */
final class BankPopupItemListener implements AdapterView.OnItemClickListener {
	private final OrderInfoActivity activity;
	private final String[] names;

	BankPopupItemListener(OrderInfoActivity activity, String[] names) {
		this.activity = activity;
		this.names = names;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's isEnabled gates the tap, so headings never reach selectedBank; names must
		// be the same array the adapter shows, or the positions will not line up.
		if (!((ListAdapter) parent.getAdapter()).isEnabled(position)) {
			return;
		}
		activity.selectedBank = names[position];
		activity.bankPopup.dismiss();
		OrderInfoActivity.openConfirm(activity);
	}
}

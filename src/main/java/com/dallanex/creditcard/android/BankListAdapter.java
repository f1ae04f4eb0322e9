/*
 * Lists bank names from an array for the other-banks popup. A row is enabled only when
 * activity.bankList holds a BankInfo with no image, the same name and a non-empty bankId. getView
 * reuses rows and shows disabled rows in bold. BankPopupItemListener calls isEnabled to ignore
 * taps on them.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallanex.creditcard.android.data.BankInfo;
import com.dallanex.creditcard.android.util.ResourceHelper;

/** The other banks by name; a section heading ("A-D" …) shows in bold and cannot be picked. */
final class BankListAdapter extends BaseAdapter {
	private final Context context;
	private final OrderInfoActivity activity;
	private final String[] names;

	BankListAdapter(Context context, OrderInfoActivity activity, String[] names) {
		this.context = context;
		this.activity = activity;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled about each row.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Scans bankList from the start on every call, so each getView costs one pass over the
		// banks.
		for (Object o : activity.bankList) {
			BankInfo bank = (BankInfo) o;
			// Banks with an image are skipped, so a name that matches only a logo bank stays
			// disabled; a name with no match at all falls through to false.
			if (bank.image == null && bank.bankName.equals(names[position])) {
				return bank.bankId.length() > 0;
			}
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old text and typeface, so both must be set on every call.
		View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(
				ResourceHelper.getResourceId(context, "layout", "ump_layout_bank_listitem"), parent, false);
		TextView text = (TextView) row.findViewById(ResourceHelper.getResourceId(context, "id", "ump_bank_listitem_text"));
		text.setText(names[position]);
		text.setTypeface(null, isEnabled(position) ? Typeface.NORMAL : Typeface.BOLD);
		return row;
	}
}

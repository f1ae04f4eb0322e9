/*
 * Handles a tap on the year button: highlights the row body, calls yearClickListener when it is
 * set, then moves focus to the year button.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class SecondButtonClickListener implements View.OnClickListener {

	// 构造方法，并持有外部类对象的引用.
	SecondButtonClickListener(CardInputRow outer) {
		this.owner = outer;
	}

	@Override
	public void onClick(View v) {
		owner.inputLayout.setBackgroundDrawable(owner.focusedBackground);
		if(owner.yearClickListener!=null){
			owner.yearClickListener.onClick(v);
		}

		owner.yearButton.requestFocusFromTouch();
	}

	/** 外部类对象. */
	private CardInputRow owner;
}

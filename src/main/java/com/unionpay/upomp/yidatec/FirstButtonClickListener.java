/*
 * Handles a tap on the month button: highlights the row body, passes the view to
 * monthClickListener if one is set, then gives the month button focus.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class FirstButtonClickListener implements View.OnClickListener {
	// 构造方法，并持有外部类对象的引用.
	FirstButtonClickListener(CardInputRow outer) {
		this.owner = outer;
	}

	@Override
	public void onClick(View v) {
		owner.inputLayout.setBackgroundDrawable(owner.focusedBackground);

		if(owner.monthClickListener!=null){
			owner.monthClickListener.onClick(v);
		}
		// 依赖外部类对象.
		owner.monthButton.requestFocusFromTouch();

	}

	/** 外部类对象. */
	private CardInputRow owner;
}

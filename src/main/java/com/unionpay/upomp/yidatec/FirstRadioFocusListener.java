/*
 * Shows focusedBackground on the row body while the first radio has focus and normalBackground
 * once it loses focus.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class FirstRadioFocusListener implements View.OnFocusChangeListener {

	// 构造方法，并持有外部类对象的引用.
	FirstRadioFocusListener(CardInputRow outer) {
		this.owner = outer;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// 依赖外部类对象.
		if (hasFocus) {
			owner.inputLayout.setBackgroundDrawable(owner.focusedBackground);
		} else {
			owner.inputLayout.setBackgroundDrawable(owner.normalBackground);

		}
	}

	/** 外部类对象. */
	private CardInputRow owner;
}

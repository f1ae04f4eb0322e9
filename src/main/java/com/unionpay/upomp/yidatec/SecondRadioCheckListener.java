/*
 * Handles the second radio's check change: highlights the row, gives the first radio the opposite
 * look, calls switchMode(2, checked) when modeListener is set, and focuses the second radio if it
 * is checked.
 */
package com.unionpay.upomp.yidatec;

final class SecondRadioCheckListener implements CheckChangeListener {

	// 构造方法，并持有外部类对象的引用.
	SecondRadioCheckListener(CardInputRow outer) {
		this.owner = outer;
	}

	@Override
	public void onCheckChanged(boolean checked) {
		owner.inputLayout.setBackgroundDrawable(owner.focusedBackground);

		owner.firstRadio.setBackgroundFromCheck(!checked);
		// 依赖外部类对象.
		if (owner.modeListener != null) {
			owner.modeListener.switchMode(2, checked);
		}


		if (checked) {
			owner.secondRadio.requestFocusFromTouch();
		}
	}

	/** 外部类对象. */
	private CardInputRow owner;
}

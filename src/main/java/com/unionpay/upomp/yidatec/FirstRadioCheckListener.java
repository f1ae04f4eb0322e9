/*
 * Handles the first radio's check change: highlights the row, gives the second radio the opposite
 * look, calls switchMode(1, checked) when modeListener is set, and focuses the first radio only
 * when it is checked.
 */
package com.unionpay.upomp.yidatec;

final class FirstRadioCheckListener implements CheckChangeListener {

	// 构造方法，并持有外部类对象的引用.
	FirstRadioCheckListener(CardInputRow outer) {
		this.owner = outer;
	}

	@Override
	public void onCheckChanged(boolean checked) {
		owner.inputLayout.setBackgroundDrawable(owner.focusedBackground);

		owner.secondRadio.setBackgroundFromCheck(!checked);
		// 依赖外部类对象.
		if (owner.modeListener != null) {
			owner.modeListener.switchMode(1, checked);
		}

		if (checked) {
			owner.firstRadio.requestFocusFromTouch();
		}
	}

	/** 外部类对象. */
	private CardInputRow owner;
}

/*
 * Restricts typed input to the ten ASCII digits and reports the plain number input type, so a
 * numeric keyboard is requested.
 */
package com.unionpay.upomp.yidatec;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/** Accepts digits only. */
public class NumberInputKeyListener extends NumberKeyListener {
	private static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	@Override
	protected char[] getAcceptedChars() {
		return DIGITS;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER;
	}
}

/*
 * Applies soft-keyboard key messages to input state held in Util2. A character key lowers the
 * remaining count. If the limit check allows it, the key appends text to the input buffer, and the
 * display view is then redrawn from spacesFor of the buffer length. Delete codes trim the
 * buffer, and codes 120 and 199 only set the current value or redraw. Every step calls setText, so
 * this Handler must be bound to the UI thread's looper.
 */
package com.unionpay.upomp.yidatec;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.util.Util2;

public final class KeyboardHandler extends Handler {
	private Util2 util;

	public KeyboardHandler(Util2 util) {
		this.util = util;
	}

	// Message codes: 0-9 digits, 10-39 letter rows, 40-79 symbol rows,
	// 101/102/110 delete, 104 comma, 106 dot, 120 and 199 refresh state.
	public final void dispatchMessage(Message msg) {
		// This method overrides dispatchMessage without calling super. Posted Runnables and any
		// Handler.Callback therefore never run, and handleMessage is never reached. Every message
		// is handled here.
		if ((10 <= msg.what) && (msg.what < 20)) {
			// Every character key first lowers the remaining count by one, then hands the new
			// value to isNegative. When that returns true, the buffer is left unchanged, only
			// the display is redrawn, and the method returns.
			Util2.setRemainingLength(this.util,
					Util2.getRemainingLength(this.util) - 1);
			if (Util2.isNegative(this.util, Util2.getRemainingLength(this.util))) {
				Util2.getInputDisplay(this.util)
						.setText(
								Util2.spacesFor(this.util, Util2
										.getInputBuffer(this.util).length()));
				return;
			} else {
				// Letter row 1 is indexed by msg.what - 10, so code 13 takes getLetterRow1()[3].
				// The array needs ten entries, or codes up to 19 throw
				// ArrayIndexOutOfBoundsException.
				Util2.setInputText(this.util,
						Util2.getLetterRow1()[(msg.what - 10)]);
				// Upper-casing applies only to the three letter rows. Digits, symbols, comma and
				// dot are appended exactly as they are.
				if (Util2.isShiftOn(this.util)) {
					Util2.setInputText(this.util, Util2.getInputText(this.util)
							.toUpperCase());
				}
				Util2.setInputBuffer(this.util, Util2.getInputBuffer(this.util).append(
						Util2.getInputText(this.util)));
				// spacesFor is given only the buffer length, never the characters themselves.
				Util2.getInputDisplay(this.util).setText(
						Util2.spacesFor(this.util, Util2.getInputBuffer(this.util)
								.length()));
			}
		} else if ((msg.what >= 20) && (msg.what < 30)) {
			Util2.setRemainingLength(this.util,
					Util2.getRemainingLength(this.util) - 1);
			if (Util2.isNegative(this.util, Util2.getRemainingLength(this.util))) {
				Util2.getInputDisplay(this.util)
						.setText(
								Util2.spacesFor(this.util, Util2
										.getInputBuffer(this.util).length()));
				return;
			} else {
				// Same flow for the second letter row: code 23 takes getLetterRow2()[3].
				Util2.setInputText(this.util,
						Util2.getLetterRow2()[(msg.what - 20)]);
				if (Util2.isShiftOn(this.util)) {
					Util2.setInputText(this.util, Util2.getInputText(this.util)
							.toUpperCase());
				}
				Util2.setInputBuffer(this.util, Util2.getInputBuffer(this.util).append(
						Util2.getInputText(this.util)));
				Util2.getInputDisplay(this.util).setText(
						Util2.spacesFor(this.util, Util2.getInputBuffer(this.util)
								.length()));
			}
		} else if ((msg.what >= 30) && (msg.what < 40)) {
			Util2.setRemainingLength(this.util,
					Util2.getRemainingLength(this.util) - 1);
			if (Util2.isNegative(this.util, Util2.getRemainingLength(this.util))) {
				Util2.getInputDisplay(this.util)
						.setText(
								Util2.spacesFor(this.util, Util2
										.getInputBuffer(this.util).length()));
				return;
			} else {
				// Third letter row: code 30 takes getLetterRow3()[0].
				Util2.setInputText(this.util,
						Util2.getLetterRow3()[(msg.what - 30)]);
				if (Util2.isShiftOn(this.util)) {
					Util2.setInputText(this.util, Util2.getInputText(this.util)
							.toUpperCase());
				}
				Util2.setInputBuffer(this.util, Util2.getInputBuffer(this.util).append(
						Util2.getInputText(this.util)));
				Util2.getInputDisplay(this.util).setText(
						Util2.spacesFor(this.util, Util2.getInputBuffer(this.util)
								.length()));
			}
		} else if ((msg.what >= 0) && (msg.what <= 9)) {
			// Digits are tested after the letter ranges. None of the ranges overlap, so this order
			// does not change which branch runs.
			Util2.setRemainingLength(this.util,
					Util2.getRemainingLength(this.util) - 1);
			if (Util2.isNegative(this.util, Util2.getRemainingLength(this.util))) {
				Util2.getInputDisplay(this.util)
						.setText(
								Util2.spacesFor(this.util, Util2
										.getInputBuffer(this.util).length()));
				return;
			} else {
				// A digit's text is the message code itself, so code 7 appends "7".
				Util2.setInputText(this.util, msg.what + "");
				Util2.setInputBuffer(this.util, Util2.getInputBuffer(this.util).append(
						Util2.getInputText(this.util)));
				Util2.getInputDisplay(this.util).setText(
						Util2.spacesFor(this.util, Util2.getInputBuffer(this.util)
								.length()));
			}
		} else if ((msg.what >= 40) && (msg.what < 50)) {
			Util2.setRemainingLength(this.util,
					Util2.getRemainingLength(this.util) - 1);
			if (Util2.isNegative(this.util, Util2.getRemainingLength(this.util))) {
				Util2.getInputDisplay(this.util)
						.setText(
								Util2.spacesFor(this.util, Util2
										.getInputBuffer(this.util).length()));
				return;
			} else {
				// Symbol rows use the same offset scheme as the letter rows. For example, code 45
				// takes getSymbolRow1Values()[5], and codes 50, 60 and 70 start the next three
				// tables.
				Util2.setInputText(this.util,
						Util2.getSymbolRow1()[(msg.what - 40)]);
				Util2.setInputBuffer(this.util, Util2.getInputBuffer(this.util).append(
						Util2.getInputText(this.util)));
				Util2.getInputDisplay(this.util).setText(
						Util2.spacesFor(this.util, Util2.getInputBuffer(this.util)
								.length()));
			}
		} else if ((msg.what >= 50) && (msg.what < 60)) {
			Util2.setRemainingLength(this.util,
					Util2.getRemainingLength(this.util) - 1);
			if (Util2.isNegative(this.util, Util2.getRemainingLength(this.util))) {
				Util2.getInputDisplay(this.util)
						.setText(
								Util2.spacesFor(this.util, Util2
										.getInputBuffer(this.util).length()));
				return;
			} else {
				Util2.setInputText(this.util,
						Util2.getSymbolRow2()[(msg.what - 50)]);
				Util2.setInputBuffer(this.util, Util2.getInputBuffer(this.util).append(
						Util2.getInputText(this.util)));
				Util2.getInputDisplay(this.util).setText(
						Util2.spacesFor(this.util, Util2.getInputBuffer(this.util)
								.length()));
			}
		} else if ((msg.what >= 60) && (msg.what < 70)) {
			Util2.setRemainingLength(this.util,
					Util2.getRemainingLength(this.util) - 1);
			if (Util2.isNegative(this.util, Util2.getRemainingLength(this.util))) {
				Util2.getInputDisplay(this.util)
						.setText(
								Util2.spacesFor(this.util, Util2
										.getInputBuffer(this.util).length()));
				return;
			} else {
				Util2.setInputText(this.util,
						Util2.getSymbolRow3()[(msg.what - 60)]);
				Util2.setInputBuffer(this.util, Util2.getInputBuffer(this.util).append(
						Util2.getInputText(this.util)));
				Util2.getInputDisplay(this.util).setText(
						Util2.spacesFor(this.util, Util2.getInputBuffer(this.util)
								.length()));
			}
		} else if ((msg.what >= 70) && (msg.what < 80)) {
			Util2.setRemainingLength(this.util,
					Util2.getRemainingLength(this.util) - 1);
			if (Util2.isNegative(this.util, Util2.getRemainingLength(this.util))) {
				Util2.getInputDisplay(this.util)
						.setText(
								Util2.spacesFor(this.util, Util2
										.getInputBuffer(this.util).length()));
				return;
			} else {
				Util2.setInputText(this.util,
						Util2.getSymbolRow4()[(msg.what - 70)]);
				Util2.setInputBuffer(this.util, Util2.getInputBuffer(this.util).append(
						Util2.getInputText(this.util)));
				Util2.getInputDisplay(this.util).setText(
						Util2.spacesFor(this.util, Util2.getInputBuffer(this.util)
								.length()));
			}
		} else if ((msg.what == 102) || (msg.what == 101) || (msg.what == 110)) {
			// Codes 101, 102 and 110 act the same. With a non-empty buffer, the last character is
			// removed and the remaining count goes back to the maximum less the buffer length.
			if (Util2.getInputBuffer(this.util).length() > 0) {
				Util2.getInputBuffer(this.util).deleteCharAt(
						Util2.getInputBuffer(this.util).length() - 1);
				Util2.setPendingLength(this.util, Util2.getMaxLength(this.util)
						- Util2.getInputBuffer(this.util).length());
				Util2.setRemainingLength(this.util, Util2.getPendingLength(this.util));
				Util2.getInputDisplay(this.util).setText(
						Util2.spacesFor(this.util, Util2.getInputBuffer(this.util)
								.length()));
			} else {
				// With an empty buffer nothing is removed. Only the remaining count is reset to
				// getMaxLength.
				Util2.getInputBuffer(this.util).delete(0,
						Util2.getInputBuffer(this.util).length());
				Util2.setRemainingLength(this.util, Util2.getMaxLength(this.util));
			}
		} else if (msg.what == 104) {
			Util2.setRemainingLength(this.util,
					Util2.getRemainingLength(this.util) - 1);
			if (Util2.isNegative(this.util, Util2.getRemainingLength(this.util))) {
				Util2.getInputDisplay(this.util)
						.setText(
								Util2.spacesFor(this.util, Util2
										.getInputBuffer(this.util).length()));
				return;
			} else {
				// Comma and dot use the same count-then-check flow as the other keys but append a
				// fixed string.
				Util2.setInputBuffer(this.util, Util2.getInputBuffer(this.util).append(
						","));
				Util2.getInputDisplay(this.util).setText(
						Util2.spacesFor(this.util, Util2.getInputBuffer(this.util)
								.length()));
			}
		} else if (msg.what == 105) {
			// no action for this key
		} else if (msg.what == 106) {
			Util2.setRemainingLength(this.util,
					Util2.getRemainingLength(this.util) - 1);
			if (Util2.isNegative(this.util, Util2.getRemainingLength(this.util))) {
				Util2.getInputDisplay(this.util)
						.setText(
								Util2.spacesFor(this.util, Util2
										.getInputBuffer(this.util).length()));
				return;
			} else {
				Util2.setInputBuffer(this.util, Util2.getInputBuffer(this.util).append(
						"."));
				Util2.getInputDisplay(this.util).setText(
						Util2.spacesFor(this.util, Util2.getInputBuffer(this.util)
								.length()));
			}
		} else if (msg.what == 120) {
			// Code 120 (switch to symbols) only sets the current value again: nothing is appended
			// and nothing is redrawn.
			Util2.setInputText(this.util, Util2.getInputText(this.util));
		} else if (msg.what == 199) {
			// Code 199 redraws the display from the unchanged buffer. Codes outside every branch,
			// such as 80 to 100, are ignored.
			Util2.getInputDisplay(this.util).setText(
					Util2
							.spacesFor(this.util, Util2.getInputBuffer(this.util)
									.length()));
		}
	}
}

/*
 * Keeps a card number field to digits and spaces, grouped in blocks of four. Appends at the end
 * are handled by returning the typed text, sometimes with a space in front. Deletions and
 * insertions before the end instead rewrite the whole EditText, place the cursor themselves and
 * return an empty string, so the framework inserts nothing more.
 */
package com.unionpay.upomp.yidatec;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

final class CardNumberInputFilter implements InputFilter {
	private final EditText editText;

	CardNumberInputFilter(EditText editText) {
		this.editText = editText;
	}

	@Override
	public final CharSequence filter(CharSequence charSequence, int start, int end,
			Spanned destination, int dstart, int dend) {
		// Once the existing text is longer than 22 characters, no more input is accepted.
		if (destination.length() > 22) {
			charSequence = "";
			return charSequence;
		}
		for (int i = 0; i < charSequence.length(); i++) {
			if ("1234567890".indexOf(charSequence.charAt(i)) == -1
					&& charSequence.charAt(i) != ' ') {
				charSequence = "";
				return charSequence;
			} else if (i == charSequence.length() - 1 && charSequence.length() > 1) {
				return charSequence;
			}
		}
		String content = destination.toString();
		if ("".equals(content)) {
			return charSequence;
		}
		if (end == 0) {
			// Deletion: regroup the remaining digits in blocks of four
			content = content.substring(0, dstart) + content.substring(dend);
			content = content.replace(" ", "");
			String tempStr = "";
			for (int i = 0; i < content.length(); i++) {
				tempStr += content.charAt(i);
				if ((i + 1) % 4 == 0) {
					tempStr += " ";
				}
			}
			editText.setText(tempStr);
			editText.setSelection(dstart);
			charSequence = "";
			return charSequence;
		} else if (end != 0 && dstart < destination.length()) {
			// Insertion inside the text: regroup all digits in blocks of four
			String newContent = content.substring(0, dstart) + charSequence
					+ content.substring(dend);
			newContent = newContent.replace(" ", "");
			String temp = "";
			for (int i = 0; i < newContent.length(); i++) {
				temp += newContent.charAt(i);
				if ((i + 1) % 4 == 0) {
					temp += " ";
				}
			}
			editText.setText(temp);
			if (content.charAt(dstart) == ' ') {
				editText.setSelection(dend + 2);
			} else {
				editText.setSelection(dend + 1);
			}
			charSequence = "";
			return charSequence;
		} else if (content.length() >= 4) {
			CharSequence cs = content.subSequence(content.length() - 4,
					content.length());
			boolean flag = false;
			for (int i = 0; i < cs.length(); i++) {
				if (cs.charAt(i) == ' ') {
					flag = true;
					break;
				}
			}
			if (flag == false) {
				charSequence = " " + charSequence;
				return charSequence;
			} else {
				return charSequence;
			}
		} else {
			return charSequence;
		}
	}

}

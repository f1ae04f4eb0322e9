/*
 * Receives text-change and focus-change events, with the same arguments as TextWatcher and
 * OnFocusChangeListener.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

public interface FieldEventCallback {
	public void onTextChanged(CharSequence s, int start, int before, int count);
	public void onFocusChanged(View view, boolean hasFocus);
}

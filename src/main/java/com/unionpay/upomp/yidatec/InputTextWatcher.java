/*
 * TextWatcher kept for an InputField; beforeTextChanged and afterTextChanged are empty, so only
 * onTextChanged has code that runs on an edit.
 */
package com.unionpay.upomp.yidatec;

import android.text.Editable;
import android.text.TextWatcher;

public final class InputTextWatcher implements TextWatcher {
	private InputField fieldHolder;
	
	/**
	 * Holds the field being watched; none of these methods edits the text, so the watcher never
	 * triggers itself again.
	 */
	public InputTextWatcher(InputField field) {
		this.fieldHolder = field;
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		InputField field = fieldHolder;
        FieldEventCallback textEventCallback = null;
        if (textEventCallback != null) {
        	textEventCallback.onTextChanged(s, start, before, count);
        }
		
    }
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
    }

    @Override
    public final void afterTextChanged(Editable s) {
    	
    }
}

package com.unionpay.upomp.yidatec;

import android.view.View;

final class FieldFocusListener implements View.OnFocusChangeListener {
	private InputField fieldHolder;
	
	FieldFocusListener(InputField field) {
		this.fieldHolder = field;
	}
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            /* If a field obtains focus, set background to highlighted */
        	fieldHolder.inputContainer.setBackgroundDrawable(fieldHolder.focusedBackground);
        } else {
            /* If it loses focus, set background back to normal */
        	fieldHolder.inputContainer.setBackgroundDrawable(fieldHolder.normalBackground);
        }
        
        InputField field = fieldHolder;
        FieldEventCallback textEventCallback = null;
        if (textEventCallback != null) {
        	textEventCallback.onFocusChanged(view, hasFocus);
        }
        
    }
}

/*
 * On a click, highlights the InputField's container with its focused background, passes the click
 * to the optional inputClickCallback, then moves focus to its passwordView.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class FieldClickListener implements View.OnClickListener {
	private InputField fieldHolder;
	
	FieldClickListener(InputField field) {
		this.fieldHolder = field;
	}
	
	@Override
	public final void onClick(View view) {
		/* Set background to highlighted */
		fieldHolder.inputContainer.setBackgroundDrawable(fieldHolder.focusedBackground);
        
        if (fieldHolder.inputClickCallback != null) {
        	fieldHolder.inputClickCallback.onClick(view);
        }
        
        fieldHolder.passwordView.requestFocusFromTouch();    
    }
}

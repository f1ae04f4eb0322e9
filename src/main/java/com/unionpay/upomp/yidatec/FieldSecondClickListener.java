/*
 * On a click, highlights the InputField's container, moves focus to its actionButton, then calls
 * the optional focusCallback, which therefore runs after focus has moved.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class FieldSecondClickListener implements View.OnClickListener {
	private InputField fieldHolder;
	
	FieldSecondClickListener(InputField field) {
		this.fieldHolder = field;
	}
	
	@Override
	public final void onClick(View view) {
		/* Set background to highlighted */
		fieldHolder.inputContainer.setBackgroundDrawable(fieldHolder.focusedBackground);
        
        fieldHolder.actionButton.requestFocusFromTouch();

        if (fieldHolder.focusCallback != null) {
        	fieldHolder.focusCallback.onClick(view);
        }
    }
}

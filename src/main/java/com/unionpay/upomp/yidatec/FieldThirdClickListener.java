/*
 * On a click, highlights the InputField's container, calls the optional iconClickCallback, then
 * gives focus to iconView.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class FieldThirdClickListener implements View.OnClickListener {
	private InputField fieldHolder;
	
	FieldThirdClickListener(InputField field) {
		this.fieldHolder = field;
	}
	
	@Override
	public final void onClick(View view) {
		/* Set background to highlighted */
		fieldHolder.inputContainer.setBackgroundDrawable(fieldHolder.focusedBackground);
		
        if (fieldHolder.iconClickCallback != null) {
        	fieldHolder.iconClickCallback.onClick(view);
        } 
        fieldHolder.iconView.requestFocusFromTouch();
        
        // In mode "4" focus moves on to progressContainer and replaces the iconView focus; mode
        // must be non-null here.
        if (fieldHolder.mode.equals("4")) {
        	fieldHolder.progressContainer.requestFocusFromTouch();
        }        
    }
}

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
		fieldHolder.backgroundView.setBackgroundDrawable(fieldHolder.focusedBackground);
		
        if (fieldHolder.thirdClickCallback != null) {
        	fieldHolder.thirdClickCallback.onClick(view);
        } 
        fieldHolder.thirdFocusView.requestFocusFromTouch();
        
        if (fieldHolder.fieldType.equals("4")) {
        	fieldHolder.alternateFocusView.requestFocusFromTouch();
        }        
    }
}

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
		fieldHolder.backgroundView.setBackgroundDrawable(fieldHolder.focusedBackground);
        
        if (fieldHolder.firstClickCallback != null) {
        	fieldHolder.firstClickCallback.onClick(view);
        }
        
        fieldHolder.firstFocusView.requestFocusFromTouch();    
    }
}

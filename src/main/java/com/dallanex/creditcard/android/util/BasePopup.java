/*
 * Wraps a PopupWindow tied to an anchor view: the constructor sets its size and background, a
 * subclass supplies content through setContentView and calls show, and dismiss closes it.
 */
package com.dallanex.creditcard.android.util;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/** A popup shown at the bottom of the window that holds its anchor view. */
public class BasePopup {
	protected final View anchorView;
	private final PopupWindow window;

	public BasePopup(View anchor) {
		this.anchorView = anchor;
		this.window = new PopupWindow(anchor.getContext());
		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setHeight(LayoutParams.WRAP_CONTENT);
		// Colour 0 is fully transparent, so only the content view's own background shows.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
	}

	public void setContentView(View view) {
		window.setContentView(view);
	}

	protected void show() {
		// The anchor only picks the window; the popup sits at its bottom edge with no offset.
		window.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
	}

	public void dismiss() {
		window.dismiss();
	}
}

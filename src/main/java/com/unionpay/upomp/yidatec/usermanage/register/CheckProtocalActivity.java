/*
 * Builds the agreement page in code: a title bar from UserSession's title above scrolling text of
 * its content, with the controller's rootLayout added over the page afterwards.
 */
package com.unionpay.upomp.yidatec.usermanage.register;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.controller.ActivityController;

/**
 * Shows the user agreement: the title and content of the configuration's primary node.
 */
public class CheckProtocalActivity extends ActivityController {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Feature 1 is FEATURE_NO_TITLE, and it has to be requested before setContentView or the
		// platform throws.
		requestWindowFeature(1);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setBackgroundColor(UiConstants.BACKGROUND_COLOR);
		page.addView(ViewFactory.createTitleBar(this, UserSession.getTitle()));
		ScrollView scroll = new ScrollView(this);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -1);
		scrollParams.bottomMargin = UiConstants.BOTTOM_MARGIN;
		scroll.setLayoutParams(scrollParams);
		TextView content = new TextView(this);
		content.setPadding(UiConstants.MARGIN_LEFT, UiConstants.MARGIN_LEFT, UiConstants.MARGIN_RIGHT, 0);
		content.setTextColor(UiConstants.COLOR_TEXT_PRIMARY);
		content.setText(UserSession.getContent());
		scroll.addView(content);
		page.addView(scroll);
		setContentView(page);
		// Runs after setContentView, since addContentView adds to the content already set there;
		// -1 and -2 mean match the width and wrap the height.
		addContentView(rootLayout, new ViewGroup.LayoutParams(-1, -2));
	}
}

/*
 * Builds layouts in code (an icon container, a fixed-height background strip and a title bar) and,
 * as a click callback, starts an SMS code request. The click path validates the phone number,
 * starts the 60-second countdown that CountdownTickListener drives, and launches a QueryTask.
 * allowAction stops a second request from starting until the countdown ends or validation fails.
 */
package com.unionpay.upomp.yidatec;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.controller.ActivityController;

/**
 * 布局创建工具，同时处理获取动态口令的点击
 *
 */
public class ViewFactory  implements ViewClickCallback {
	private BankCardBindActivity activity;
	
	public ViewFactory(BankCardBindActivity activity){
		this.activity=activity;
	}
	
	public ViewFactory(){
	}
	
	/**
	 * 创建带背景图片的相对布局
	 * @param context
	 * @param id layout的id
	 * @param background 背景
	 * @param childId 子图id
	 * @return
	 */
	public static RelativeLayout createIconLayout(Context context, int id, int width, String text, Drawable background, int childId, int height) {
		RelativeLayout relativelayout = new RelativeLayout(context);
		relativelayout.setId(id);

		// LinearLayout params with MATCH_PARENT and weight 1, which take effect when the parent is
		// a LinearLayout.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1, 1.0F);

		relativelayout.setLayoutParams(layoutParams);

		ImageView children = new ImageView(context);

		children.setId(childId);

		children.setBackgroundDrawable(background);

		// The image fills the whole container.
		RelativeLayout.LayoutParams childLayoutParams = new RelativeLayout.LayoutParams(-1, -1);

		children.setLayoutParams(childLayoutParams);

		relativelayout.addView(children);
		return relativelayout;
	}
	
	/**
	 * 创建相对布局
	 * @param context
	 * @param width 布局高度
	 * @param background
	 * @return
	 */
	public static RelativeLayout createBackgroundLayout(Context context, int width, Drawable background){
		RelativeLayout relativelayout = new RelativeLayout(context);
		// Full width; the width argument sets the height in pixels.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, width);
    
		relativelayout.setLayoutParams(layoutParams);
    
		if (background != null){
			relativelayout.setBackgroundDrawable(background);
		}
		return relativelayout;
	}

	/**
	 * 创建标题布局
	 * @param context
	 * @param titleString
	 * @return
	 */
	public static View createTitleBar(Context context, String titleString){
		// Height scales with screen width, so 480 px gives 70.
		int h = ActivityController.screenWidth * 7 / 48;
    
		RelativeLayout titlebar = createBackgroundLayout(context, h, CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_title_bg.png"));
		TextView title = new TextView(context);
		title.setSingleLine();
		title.setText(titleString);

		title.setTextSize(18.0F);
		// -1 is opaque white; rules 11 and 15 align the title to the parent's right edge and
		// centre it vertically.
		title.setTextColor(-1);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);

		layoutParams.addRule(11);

		layoutParams.addRule(15);

		layoutParams.rightMargin = UiConstants.TITLE_RIGHT_MARGIN;

		title.setLayoutParams(layoutParams);

		titlebar.addView(title);
		return titlebar;
	}

	/**
	 * 点击事件接收
	 */
	@Override
	public final void onClick(View v)
	{
		if (BankCardBindActivity.isAllowAction(this.activity)) {
			BankCardBindActivity.setAllowAction(this.activity, false);

			// A number the user typed replaces the stored one; if no number is stored, the login
			// mobile is used.
			if ((BankCardBindActivity.getPhoneField(this.activity) != null) && 
				(BankCardBindActivity.isUserEditedPhone(this.activity)))
				BankCardBindActivity.setBankPhone(this.activity, BankCardBindActivity.getPhoneField(this.activity).getText().trim());

			if ((BankCardBindActivity.getBankPhone(this.activity) == null) || ("".equals(BankCardBindActivity.getBankPhone(this.activity))))
			BankCardBindActivity.setBankPhone(this.activity, BankCardBindActivity.getLoginMobile(this.activity));
			String reason = CommonUtil.checkPhoneNumber(BankCardBindActivity.getBankPhone(this.activity));

			// A non-empty reason means validation failed. The action is allowed again and the
			// phone reset to the login mobile before the alert is shown.
			if (!"".equals(reason)) {
				BankCardBindActivity.setAllowAction(this.activity, true);
				BankCardBindActivity.setBankPhone(this.activity, BankCardBindActivity.getLoginMobile(this.activity));
				this.activity.showAlert(reason, UiConstants.ALERT_TITLE);
			} else {
				// The countdown is set before the timer starts so the first tick shows 60. The
				// code field is then cleared and the query started with the chosen phone.
				BankCardBindActivity.setCountdown(this.activity, 60);
				BankCardBindActivity.getTimer(this.activity).start();
				BankCardBindActivity.getSmsCodeField(this.activity).setMaskedText("");
				new QueryTask(this.activity, BankCardBindActivity.getBankPhone(this.activity), "5").start();
			}
		} else {
			// While a request is pending, clicks only show a toast with the seconds left.
			CommonUtil.showToast(UiConstants.WAIT_PREFIX + BankCardBindActivity.getCountdown(this.activity) + UiConstants.WAIT_SUFFIX);
		}
	}
}

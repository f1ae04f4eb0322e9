/*
 * Builds a modal progress dialog without a title bar: a title image, a spinner with loading text
 * to its right, and, only when cancelable is true, a cancel button underneath. The cancelable flag
 * also selects the background image, the content height and the window height (220dp with the
 * button, 180dp without); the width is always 300dp. Tapping the cancel button runs
 * LoadingDialogCancelListener, which notifies cancelListener and dismisses the dialog.
 */
package com.unionpay.upomp.yidatec;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.widget.UpompButton;

/**
 * 显示进度对话框
 * 
 */
public final class LoadingDialog extends Dialog {

	/** 取消按钮 */
	private UpompButton cancelButton;
	/** 取消监听 */
	DialogInterface.OnCancelListener cancelListener;
	/** 是否可取消 */
	private boolean cancelable;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文对象
	 * @param cancelable
	 *            是否可取消
	 * @param cancelListener
	 *            取消监听器
	 */
	public LoadingDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		// This Dialog constructor also registers cancelListener for cancels made by the dialog
		// itself, such as the back key when cancelable is true.
		super(context, cancelable, cancelListener);
		// requestWindowFeature must be called before setContentView; Android rejects it once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.cancelListener = cancelListener;
		this.cancelable = cancelable;

		LinearLayout mainLayout = new LinearLayout(context);
		LayoutParams mainParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Each background comes with its own height from UiConstants, and dialogHeightWithButton
		// leaves room for the cancel button.
		if (this.cancelable) {
			Drawable bgDrawable = CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_loading_bg.png");
			mainLayout.setBackgroundDrawable(bgDrawable);
			// 主布局参数
			mainParams = new LinearLayout.LayoutParams(UiConstants.dialogWidth,
					UiConstants.dialogHeightWithButton);
		} else {
			Drawable bgDrawable = CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_loading_bg2.png");
			mainLayout.setBackgroundDrawable(bgDrawable);
			// 主布局参数
			mainParams = new LinearLayout.LayoutParams(UiConstants.dialogWidth,
					UiConstants.dialogHeight);
		}
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(mainParams);

		// 标题图片
		ImageView titleImage = new ImageView(context);
		LinearLayout.LayoutParams imageParams = null;
		Drawable imageDrawable = CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_loading_dialog.png");
		titleImage.setBackgroundDrawable(imageDrawable);
		// 集中参数
		imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				CommonUtil.dpToPx(40.0F));
		imageParams.gravity = Gravity.CENTER_HORIZONTAL;
		imageParams.topMargin = UiConstants.smallMargin;
		titleImage.setLayoutParams(imageParams);

		// 带进度条的布局
		RelativeLayout.LayoutParams progressParams = null;
		RelativeLayout progressLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The progress row is pushed down by progressSize, the same value used for the spinner's
		// width and height.
		layoutParams.topMargin = UiConstants.progressSize;
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		progressLayout.setLayoutParams(layoutParams);

		// 进度
		ProgressBar progressBar = new ProgressBar(context);
		// 0x00001111 is the anchor that stateText's RIGHT_OF rule refers to.
		progressBar.setId(0x00001111);
		progressParams = new RelativeLayout.LayoutParams(UiConstants.progressSize,
				UiConstants.progressSize);
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressBar.setLayoutParams(progressParams);
		progressLayout.addView(progressBar);

		// 状态文字
		TextView stateText = new TextView(context);
		stateText.setText(UiConstants.loadingText);
		stateText.setTextSize(15);
		stateText.setTextColor(UiConstants.labelTextColor);
		progressParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		progressParams.addRule(RelativeLayout.RIGHT_OF, 0x00001111);
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressParams.leftMargin = UiConstants.smallMargin;
		stateText.setLayoutParams(progressParams);
		progressLayout.addView(stateText);

		// The button is built only for cancelable dialogs. Otherwise cancelButton stays null, and
		// the later addView is skipped by the same check.
		if (this.cancelable) {
			// 下边的取消按钮.
			// 背景.
			Drawable bgDrawableUp = CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png");
			Drawable bgDrawablePressed = CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png");

			// 创建按钮并设置背景.
			cancelButton = new UpompButton(context, bgDrawablePressed,
					bgDrawableUp, bgDrawableUp);
			// 文字和颜色.
			cancelButton.setText(UiConstants.cancelText);
			cancelButton.setTextColor(UiConstants.buttonTextColor);
			cancelButton.setTextSize(20);

			// 消除默认内边距.
			cancelButton.setPadding(0, 0, 0, 0);

			// 设置按钮为可用.
			cancelButton.setEnabled(true);

			// 加载事件监听.
			cancelButton
					.setOnClickListener(new LoadingDialogCancelListener(this));

			// imageParams is reused for the button. The title image keeps the params object it was
			// given earlier, so assigning a new object to the variable does not affect the image.
			imageParams = new LinearLayout.LayoutParams(UiConstants.buttonWidth,
					UiConstants.buttonHeight);
			imageParams.gravity = Gravity.CENTER_HORIZONTAL;
			// 设置边距.
			imageParams.topMargin = UiConstants.buttonMargin;
			imageParams.bottomMargin = UiConstants.buttonMargin;
			cancelButton.setLayoutParams(imageParams);

		}

		// 各组件进行组装.
		mainLayout.addView(titleImage);
		mainLayout.addView(progressLayout);
		if (this.cancelable) {
			mainLayout.addView(cancelButton);
		}

		setContentView(mainLayout);

		// After setContentView the window itself is sized to 300dp wide and either 220dp or 180dp
		// tall, depending on cancelable.
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = CommonUtil.dpToPx(300.0F);
		if (cancelable) {
			params.height = CommonUtil.dpToPx(220.0F);
		} else {
			params.height = CommonUtil.dpToPx(180.0F);
		}
		window.setAttributes(params);

	}
}

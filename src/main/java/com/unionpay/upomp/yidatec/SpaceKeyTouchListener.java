/*
 * Touch handler for the space key, which is looked up through Util2.getSpaceButton. On press it
 * shows the space-key pressed image, vibrates and opens the popup for the fixed value 105. On
 * release it passes the key's id and raw position to handleKeyClick and then dismisses
 * util.activePopup. Movement goes to onKeyHold.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;

import com.unionpay.upomp.yidatec.util.Util2;

/**
 * 空格按钮的监听事件.
 * 
 */
public final class SpaceKeyTouchListener implements View.OnTouchListener {

	// 构造方法.
	public SpaceKeyTouchListener(Util2 util) {
		this.util = util;
	}

	/**
	 * 覆盖触摸事件的回调方法.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 依据当前的不同动作，执行不同的动作.
		switch (event.getAction()) {
		// 当前的动作为按下屏幕.
		case MotionEvent.ACTION_DOWN:
			// 设置背景.
			Util2
					.getSpaceButton(this.util)
					.setBackgroundDrawable(Util2.loadDrawableFor(
									this.util,
									"/res/drawable-hdpi/upomp_soft_keyboard_space_ispressed.png"));

			Util2.vibrateKey(this.util);

			// 空格键有键值105.
			Util2.showKeyPopup(this.util, 105);
			break;

		// 当前的动作为点击屏幕时的松手.
		case MotionEvent.ACTION_UP:
			Util2.handleKeyClick(this.util, Util2.getSpaceButton(this.util)
					.getId(), (int) event.getRawX(),
					(int) event.getRawY());

			// The popup is dismissed after handleKeyClick has run; the other key listeners in this
			// package do not take this step on release.
			this.util.activePopup.dismiss();
			break;

		// 当前的动作为移动屏幕.
		case MotionEvent.ACTION_MOVE:
			Util2.onKeyHold(this.util, (int) event.getRawX(),
					(int) event.getRawY());
			break;

		default:
			// 默认什么都不做.
			break;
		}

		// All events are consumed so that the gesture that starts on this key ends here too.
		return true;
	}

	/** 软键盘对象. */
	private Util2 util;
}

/*
 * Touch handler for a soft-keyboard key known only by its view id. On press it looks the button up
 * with util.findViewById, stores it as Util2's selected button and shows the pressed image on it.
 * Release goes to handleKeyClick and movement goes to onKeyHold.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util2;

/**
 * 按id查找按键的触摸监听事件.
 * 
 */
public final class NumberKeyTouchListener implements View.OnTouchListener {
	// 构造方法.
	public NumberKeyTouchListener(Util2 util, int btnId) {
		this.util = util;
		this.keyId = btnId;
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
			// 根据id获取到button
			Util2.setSelectedButton(this.util, (Button) this.util.findViewById(this.keyId));

			// 设置背景.
			Util2.getSelectedButton(this.util)
					.setBackgroundDrawable(
							Util2.loadDrawableFor(this.util,
									"/res/drawable-hdpi/upomp_soft_keyboard_letter_ispressed.png"));

			Util2.vibrateKey(this.util);

			// keyId is used both as the popup value and as the id passed to handleKeyClick on
			// release.
			Util2.showKeyPopup(this.util, this.keyId);
			break;

		// 当前的动作为点击屏幕时的松手.
		case MotionEvent.ACTION_UP:
			Util2.handleKeyClick(this.util, keyId, (int) event.getRawX(), (int) event.getRawY());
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

		// Consuming every action keeps the rest of the gesture coming to this listener.
		return true;
	}

	/** 软键盘对象. */
	private Util2 util;

	/** 键盘标签的键值. */
	private final int keyId;
}

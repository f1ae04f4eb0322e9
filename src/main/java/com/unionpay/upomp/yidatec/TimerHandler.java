/*
 * Updates the answer field of GetSecuritQuestionActivity from each message. It shows a Bitmap
 * carried in msg.obj, or a bundled fallback drawable when obj is null.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;

/**
 * 刷新UI更新类
 */
public final class TimerHandler extends Handler {

	private GetSecuritQuestionActivity activity;

	/**
	 * 创建实例
	 * 
	 * @param act 页面
	 */
	public TimerHandler(final GetSecuritQuestionActivity act) {
		this.activity = act;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// Every message first makes the field visible and hides its progress indicator, whether
		// or not an image arrived.
		GetSecuritQuestionActivity.getAnswerField(this.activity).setVisibility(View.VISIBLE);
		GetSecuritQuestionActivity.getAnswerField(this.activity).setProgressVisibility(View.GONE);
		if (msg.obj != null) {
			GetSecuritQuestionActivity.getAnswerField(this.activity).setIconBitmap((Bitmap) msg.obj);
		} else {
			GetSecuritQuestionActivity.getAnswerField(this.activity).setIconDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_btn_hq.png"));
			// Message "-2" is shown only for a null image with what 0, and only while the activity
			// is not finishing, so no message is raised on a closing screen.
			if (msg.what == 0 && !this.activity.isFinishing()) {
				this.activity.showMessage("-2");
			}
		}
		super.handleMessage(msg);
	}
}

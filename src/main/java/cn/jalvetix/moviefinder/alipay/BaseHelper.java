/*
 * Two static dialog helpers: an alert whose only button just closes it, and a progress dialog
 * handed back to the caller.
 */
package cn.jalvetix.moviefinder.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import cn.jalvetix.moviefinder.R;

/**
 * 支付宝支付的对话框
 *
 */
public class BaseHelper {

	public static void showDialog(Activity context, String strTitle, String strText, int icon) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(icon);
		builder.setTitle(strTitle);
		builder.setMessage(strText);
		// A null listener means the button only closes the dialog.
		builder.setPositiveButton(R.string.Ensure, null);
		builder.show();
	}

	public static ProgressDialog showProgress(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		// The caller holds the returned dialog and has to dismiss it when the work ends.
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}
}

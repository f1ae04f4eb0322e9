/*
 * Base activity for the payment screens. onCreate builds a root RelativeLayout with a four-tab bar
 * pinned to the bottom, gives each tab a touch listener and a click listener, and registers a
 * receiver that finishes the activity when this package's exit broadcast arrives. The static
 * fields payInfo, handler, appContext, selectedTab and screenWidth are shared by every instance,
 * and postStatus and postEvent post runnables through the shared handler. Each dialog method first
 * calls dismissDialogs, then stores its title, message and listeners in fields, records the id and
 * calls showDialog. onPrepareDialog then copies those fields into the reused AlertDialog, and the
 * UserSession values round-trip through the instance-state bundle.
 */
package com.unionpay.upomp.yidatec.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unionpay.upomp.yidatec.R;
import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.RequestRegistry;
import com.unionpay.upomp.yidatec.ResponseParser;
import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.Session;
import com.unionpay.upomp.yidatec.ControllerHandler;
import com.unionpay.upomp.yidatec.ResultNavClickListener;
import com.unionpay.upomp.yidatec.NavTab1TouchListener;
import com.unionpay.upomp.yidatec.NavTab2TouchListener;
import com.unionpay.upomp.yidatec.NavTab3TouchListener;
import com.unionpay.upomp.yidatec.NavTab4TouchListener;
import com.unionpay.upomp.yidatec.MyInfoNavClickListener;
import com.unionpay.upomp.yidatec.BankCardNavClickListener;
import com.unionpay.upomp.yidatec.ExitDialogClickListener;
import com.unionpay.upomp.yidatec.ExitBroadcastListener;
import com.unionpay.upomp.yidatec.ExitClickListener;
import com.unionpay.upomp.yidatec.ExitBroadcastDialogListener;
import com.unionpay.upomp.yidatec.CancelClickListener3;
import com.unionpay.upomp.yidatec.ErrorCodeRunnable;
import com.unionpay.upomp.yidatec.ErrorDialogRunnable;
import com.unionpay.upomp.yidatec.NetListener;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.LoadingDialog;
import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

/**
 * PAY界面控制器
 */
public class ActivityController extends Activity implements NetListener {
	/**
	 * Cached parsed response, built on first use; null means not built yet or the last build
	 * failed.
	 */
	private static ResponseParser payInfo;
	
	protected RelativeLayout rootLayout;
	public static int screenWidth;
	private static int screenHeight;
	public View navTab1;
	public View navTab2;
	public View navTab3;
	public View navTab4;
	/**
	 * Read by onStart to pick the tab icon that gets its "on" image; only 1, 2 and 3 have a case,
	 * so 0 or 4 leaves every icon at its default.
	 */
	public static int selectedTab = 0;
	public static Handler handler;
	public static Context appContext;
	/**
	 * Id of the managed dialog last shown, or -1 for none; dismissDialogs closes it by this id.
	 */
	private int dialogId = -1;
	private Dialog progressDialog;
	/**
	 * Listeners, title and message are shared by every dialog id: the show methods set them and
	 * onPrepareDialog reads them back.
	 */
	private DialogInterface.OnClickListener posListener;
	private DialogInterface.OnClickListener negListener;
	private String dialogTitle;
	private String dialogMessage;

	private ExitListenerReceiver exitReceiver;
	private String errorText = "";

	/**
	 * A failed build is not cached: the field is cleared and null returned, so the next call
	 * builds again and callers must handle null.
	 */
	public static ResponseParser getInstance() {
		if (payInfo == null) {
			payInfo = new ResponseParser();
			if (payInfo.result.equals(UiConstants.failedResult)) {
				payInfo = null;
				return null;
			}
		}
		return payInfo;
	}

	/**
	 * Called by UPOMP.getPayResult after the result is read, so the next payment starts with no
	 * order and no cached response.
	 */
	public static void reset() {
		SplashActivity.clearOrderInfo();
		payInfo = null;
		SplashActivity.isActive = true;
	}

	/**
	 * The handler is built once, with the first controller to get here, and is reused by every
	 * later instance.
	 */
	private void initHandler() {
		if (handler == null) {
			handler = new ControllerHandler(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		if (appContext == null) {
			appContext = getApplicationContext();
		}
		initHandler();
		
		rootLayout = new RelativeLayout(this);
		// Bar height is 9/48 of the screen width with integer division: a 480-pixel-wide screen
		// gives 480 * 9 / 48 = 90 pixels.
		RelativeLayout.LayoutParams navLayoutParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, screenWidth * 9 / 48);
		navLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		LinearLayout navLayout = new LinearLayout(this);
		navLayout.setOrientation(LinearLayout.HORIZONTAL);
		navLayout.setLayoutParams(navLayoutParam);

		navTab1 = ViewFactory.createIconLayout(this, R.id.ages, R.id.gender,
				UiConstants.navTab1Text, CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav1_default.png"),
				R.id.hotel_brand, 1);
		navTab2 = ViewFactory.createIconLayout(this, R.id.hotel_level,
				R.id.hotel_hot_city, UiConstants.navTab2Text, CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav2_default.png"),
				R.id.week, 2);
		navTab3 = ViewFactory.createIconLayout(this, 2131034118, 2131034119,
				UiConstants.navTab3Text, CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav3_default.png"),
				2131034120, 3);
		navTab4 = ViewFactory.createIconLayout(this, 2131034121, 2131034122,
				UiConstants.navTab4Text, CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav4_default.png"),
				2131034123, 4);

		// Every tab gets a touch listener and a click listener, each built with this activity.
		navTab1.setOnClickListener(new ResultNavClickListener(this));
		navTab1.setOnTouchListener(new NavTab1TouchListener(this));
		navTab2.setOnTouchListener(new NavTab2TouchListener(this));
		navTab3.setOnTouchListener(new NavTab3TouchListener(this));
		navTab4.setOnTouchListener(new NavTab4TouchListener(this));

		navTab2.setOnClickListener(new MyInfoNavClickListener(this));
		navTab3.setOnClickListener(new BankCardNavClickListener(this));
		navTab4.setOnClickListener(new ExitDialogClickListener(this));

		navLayout.addView(navTab1);
		navLayout.addView(navTab2);
		navLayout.addView(navTab3);
		navLayout.addView(navTab4);

		rootLayout.addView(navLayout);
		ExitListenerReceiver receiver = new ExitListenerReceiver(this);
		IntentFilter filter = new IntentFilter();
		// The action is the package name plus ".ExitListenerReceiver", so only that action reaches
		// the receiver.
		filter.addAction(this.getPackageName() + "." + "ExitListenerReceiver");
		// From API 33 the receiver is registered as not exported, so broadcasts from other apps do
		// not reach it.
		if (Build.VERSION.SDK_INT >= 33)
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(receiver, filter);
		// Kept so onDestroy can unregister this same instance.
		this.exitReceiver = receiver;
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(this.exitReceiver);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// The icon is swapped before super.onStart, so the highlight is already set when the
		// activity becomes visible.
		switch (selectedTab) {
		case 1:
			((ImageView) navTab1.findViewById(R.id.hotel_brand))
					.setBackgroundDrawable(CommonUtil
							.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav1_on.png"));
			break;
		case 2:
			((ImageView) navTab2.findViewById(R.id.week))
					.setBackgroundDrawable(CommonUtil
							.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav2_on.png"));
			break;
		case 3:
			((ImageView) navTab3.findViewById(2131034120))
					.setBackgroundDrawable(CommonUtil
							.loadDrawable("/res/drawable-hdpi/upomp_bypay_nav3_on.png"));
			break;
		}
		super.onStart();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Reads back the values stored by onSaveInstanceState under the same keys; the account
		// number is kept under sessionIdKey and the logged-in flag under "lll".
		UserSession.setAccountNo(savedInstanceState.getString(UserSession.sessionIdKey));
		com.unionpay.upomp.yidatec.UserSession.setUserName(savedInstanceState
				.getString(UserSession.userNameKey));
		UserSession.setMobile(savedInstanceState.getString(UserSession.mobileKey));
		com.unionpay.upomp.yidatec.UserSession.setOrderXml(savedInstanceState
				.getString(UserSession.orderXmlKey));
		UserSession.setSign(savedInstanceState.getString(UserSession.signKey));
		UserSession.setLoggedIn(savedInstanceState.getBoolean("lll"));
		// After the process is recreated the static fields start empty, so appContext and the
		// handler are rebuilt here as well.
		if (appContext == null) {
			appContext = getApplicationContext();
		}
		initHandler();
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keys must match the ones read in onRestoreInstanceState.
		outState.putString(UserSession.sessionIdKey, UserSession.getAccountNo());
		outState.putString(UserSession.userNameKey, UserSession
				.getUserName());
		outState.putString(UserSession.mobileKey, UserSession.getMobile());
		outState.putString(UserSession.orderXmlKey, UserSession
				.getOrderXml());
		outState.putString(UserSession.signKey, UserSession.getSign());
		outState.putBoolean("lll", UserSession.isLoggedIn());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	/**
	 * Creates placeholder AlertDialogs with a blank title or message; onPrepareDialog fills in the
	 * real text and listeners before each show. Ids 0 and 128 share one layout, and any other
	 * unknown id falls to the default, which returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 128:
		case 0:
			dialog = new AlertDialog.Builder(this).setTitle(" ")
					.setPositiveButton(UiConstants.okText, null)
					.setNegativeButton(UiConstants.cancelText, null).create();
			break;
		case 8:
			dialog = new AlertDialog.Builder(this).setTitle(" ")
					.setPositiveButton(UiConstants.okText, null).create();
			break;
		case 64:
			dialog = new AlertDialog.Builder(this).setTitle(" ")
					.setMessage(" ").setPositiveButton(UiConstants.okText, null)
					.create();
			break;
		case 32:
			dialog = new AlertDialog.Builder(this).setMessage(" ")
					.setPositiveButton(UiConstants.confirmText, null).create();
			break;
		// Id 16 carries its own text and buttons here, but onPrepareDialog replaces both buttons
		// and the message on every show.
		case 16:
			dialog = new AlertDialog.Builder(this).setTitle(UiConstants.promptTitle)
					.setMessage(UiConstants.messageDialogText)
					.setPositiveButton(UiConstants.messageDialogPositiveText, new ExitBroadcastListener(this))
					.setNegativeButton(UiConstants.messageDialogNegativeText, null).create();
			break;
		case 256:
			dialog = new AlertDialog.Builder(this).setTitle(" ")
					.setMessage(" ").setPositiveButton(UiConstants.okText, null)
					.setNegativeButton(UiConstants.cancelText, null).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		AlertDialog ad = null;
		// The 256, 0/128 and 64 cases fall through into each other. Tracing id 0: its block sets
		// posListener to ExitClickListener and the default title and applies both buttons, then
		// the 64 block applies the title, dialogMessage and that positive listener again.
		switch (id) {
		case 256:
			if (dialog instanceof AlertDialog) {
				ad = (AlertDialog) dialog;
				ad.setTitle(this.dialogTitle);
				ad.setMessage(this.dialogMessage);
				ad.setButton(-1, null, posListener);
				ad.setButton(-2, null, negListener);
			}
			// falls through
		case 0:
		case 128:
			if (dialog instanceof AlertDialog) {
				ad = (AlertDialog) dialog;
				// Only id 0 chooses its own positive listener and title; 128 keeps what
				// showYesNoDialog stored.
				if (id == 0) {
					posListener = new ExitClickListener(this);
					this.dialogTitle = UiConstants.defaultDialogTitle;
				}
				ad.setTitle(this.dialogTitle);
				ad.setButton(-1, null, posListener);
				ad.setButton(-2, null, negListener);
			}
			// falls through
		case 64:
			if (dialog instanceof AlertDialog) {
				ad = (AlertDialog) dialog;
				ad.setTitle(this.dialogTitle);
				ad.setMessage(this.dialogMessage);
				ad.setButton(-1, null, posListener);
			}
			break;
		case 8:
			if (dialog instanceof AlertDialog) {
				ad = (AlertDialog) dialog;
				ad.setTitle(this.dialogTitle);
				ad.setButton(-1, null, posListener);
			}
			break;
		case 16:
			if (dialog instanceof AlertDialog) {
				ad = (AlertDialog) dialog;
				ad.setTitle(UiConstants.promptTitle);
				// The fixed prompt text, a "|" and the text given to showMessageDialog: errorText
				// "timeout" shows messageDialogText + "|timeout".
				ad.setMessage(UiConstants.messageDialogText + "|" + this.errorText);
				// These listeners replace the buttons set in onCreateDialog.
				ad.setButton(-1, null, new ExitBroadcastDialogListener(this));
				ad.setButton(-2, null, new CancelClickListener3(this));
			}
			break;
		case 32:
			if (dialog instanceof AlertDialog) {
				ad = (AlertDialog) dialog;
				ad.setMessage(this.dialogMessage);
				ad.setButton(-1, null, posListener);
			}
			break;
		default:
			break;
		}

		super.onPrepareDialog(id, dialog);
	}

	/**
	 * The text waits in errorText until onPrepareDialog reads it for id 16.
	 */
	public final void showMessageDialog(String msg) {
		dismissDialogs();
		this.errorText = msg;
		this.dialogId = 16;
		showDialog(16);
	}

	/**
	 * The progress dialog is not a managed dialog; it is kept in progressDialog only so
	 * dismissDialogs can close it. When cancelable, the listener runs on cancel; otherwise back
	 * does not close it.
	 */
	public final void showProgressDialog(String message, boolean cancelable,
			DialogInterface.OnCancelListener listener) {
		dismissDialogs();
		LoadingDialog dialog = new LoadingDialog(this, cancelable, listener);
		if (cancelable) {
			dialog.setCancelable(true);
			dialog.setOnCancelListener(listener);
		} else {
			dialog.setCancelable(false);
		}
		dialog.show();
		progressDialog = dialog;
	}

	/**
	 * Shows id 64 titled with promptTitle; with a null listener the button only closes the dialog.
	 */
	public final void showAlert(String msg, String cancelText) {
		showConfirmDialog(UiConstants.promptTitle, msg, null);
	}

	public final void showConfirmDialog(String title, String message,
			DialogInterface.OnClickListener okListener) {
		dismissDialogs();
		posListener = okListener;
		this.dialogTitle = title;
		this.dialogMessage = message;
		this.dialogId = 64;
		showDialog(64);
	}

	/**
	 * The message goes into the title, because id 8 is built without a message area.
	 */
	public final void showOkDialog(String message,
			DialogInterface.OnClickListener okListener) {
		dismissDialogs();
		posListener = okListener;
		this.dialogTitle = message;
		this.dialogId = 8;
		showDialog(8);
	}
	
	/**
	 * Id 256 shows a title, a message and two buttons, each with a caller-given listener.
	 */
	public final void showDualButtonDialog(String title, String message,
			DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		dismissDialogs();
		posListener = okListener;
		negListener = cancelListener;
		this.dialogTitle = title;
		this.dialogMessage = message;
		this.dialogId = 256;
		showDialog(256);
	}

	/**
	 * The message goes into the title; cancelListener handles the second button.
	 */
	public final void showYesNoDialog(String message, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		dismissDialogs();
		posListener = okListener;
		negListener = cancelListener;
		this.dialogTitle = message;
		this.dialogId = 128;
		showDialog(128);
	}

	/**
	 * dismissDialog throws when the id was never shown. The catch swallows that, and dialogId is
	 * then left unchanged because the reset line is skipped.
	 */
	public final void dismissDialogs() {
		try {
			if ((progressDialog != null) && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (dialogId != -1) {
				dismissDialog(dialogId);
				dialogId = -1;
			}
		} catch (Throwable ignored) {
		}
	}

	/**
	 * The handler was built in onCreate on the main thread, so the runnable runs there whatever
	 * thread calls this.
	 */
	@Override
	public void postStatus(String stat, String msg) {
		handler.post(new ErrorCodeRunnable(this, msg, stat));
	}

	/**
	 * Unlike reset, this keeps the order info; appContext becomes null, so the next onCreate takes
	 * a fresh one.
	 */
	public void logout() {
		if (RequestRegistry.current != null) {
			RequestRegistry.current.cancel();
		}
		payInfo = null;
		appContext = null;
		// The order stays for the app to read its result; UPOMP.getPayResult clears it.
		SplashActivity.isActive = true;
	}
	
	@Override
	public final void postEvent(final Session session) {
		handler.post(new ErrorDialogRunnable(this, session));
	}

	/** Finishes its activity when the plug-in is asked to exit. */
	public static class ExitListenerReceiver extends BroadcastReceiver {

		/**
		 * The activity this receiver finishes, fixed when onCreate builds it.
		 */
		private ActivityController controller;

		protected ExitListenerReceiver(ActivityController activityController) {
			this.controller = activityController;
		}

		@Override
		public void onReceive(Context ctx, Intent intent) {
			// Finishes only the activity that registered this receiver.
			controller.finish();
		}
	}
}

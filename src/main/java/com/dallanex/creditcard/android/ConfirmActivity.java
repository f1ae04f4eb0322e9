/*
 * Drives the confirmation screen of a card payment: the user requests an SMS code for the
 * bank-registered phone number, enters or auto-fills that code, then supplies card number, expiry
 * and CVN before submitting. Clicks go through onClick, which starts requests through
 * EventDispatcher with getRequestHandler(). Replies come back through onRequestFailed and
 * onResponse, which branch on the event's request code. Those branches unlock later
 * fields in order (phone, then SMS code, then card details, then commit). The static helpers let
 * the listener and handler classes, which are given this activity, reach its package-private
 * state.
 */
package com.dallanex.creditcard.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dallanex.creditcard.android.data.BankInfo;
import com.dallanex.creditcard.android.data.Order;
import com.dallanex.creditcard.android.data.PayInfo;
import com.dallanex.creditcard.android.data.PayRequest;
import com.dallanex.creditcard.android.data.QueryResult;
import com.dallanex.creditcard.android.http.EventDispatcher;
import com.dallanex.creditcard.android.http.ResponseEvent;
import com.dallanex.creditcard.android.util.ResourceHelper;
import com.dallanex.creditcard.android.util.ToastHelper;
import com.dallanex.creditcard.android.view.ExpiryDatePickerDialog;
import com.dallanex.creditcard.android.view.NumericKeypad;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmActivity extends DallanexActivity implements View.OnClickListener,
		View.OnTouchListener {

	/**
	 * Column names for reading SMS rows; nothing in this class reads them.
	 */
	protected static final String[] SMS_COLUMNS = { "date", "address", "body",
			"read" };
	/**
	 * Static, so every instance shares it; fillSmsCode copies it into the SMS code field when
	 * non-empty, and the showAlert dialog path in onResponse resets it to "".
	 */
	static String smsCode;
	private ImageView smsCodeIcon;
	private TextView titleView;
	ImageView checkIcon;
	EditText smsCodeEdit;
	private EditText cvnEdit;
	private EditText phoneEdit;
	private TextView cardLabel;
	TextView checkText;
	EditText validEdit;
	private ExpiryDatePickerDialog picker;
	private SmsObserver smsObserver;
	/**
	 * Last digits of the card reported by the server's QueryResult, shown after a "**** **** ****
	 * " prefix when the card is already known.
	 */
	String cardTail;
	Order order;
	private String lastPhone;
	String token;
	private BankInfo bankInfo;
	private Intent intent;
	ProgressDialog progressDialog;
	private EditText cardEdit;
	private Button getCodeButton;
	/**
	 * "0" means the server already holds the card (masked number shown, full check skipped); "1"
	 * is forced whenever the card field no longer starts with the mask, i.e. the user typed a new
	 * number.
	 */
	private String cardStatus;
	/**
	 * Token from the QueryResult, sent alongside the card status in submitGateway.
	 */
	private String payToken;
	String verificationCode;
	/**
	 * Two-digit year cut from order.expiryDate in onCreate, handed to the expiry picker; validYear
	 * and validMonth start from it.
	 */
	int expiryYear;
	private TextView validityHelp;
	private int expiryMonth;
	private String bankName;
	Button commitButton;
	/**
	 * Builds the handlers, watchers and task with this activity so they can call back into it.
	 * Both resend flags start true, so the first SMS request is never throttled.
	 */
	public ConfirmActivity() {
		this.calendar = Calendar.getInstance();
		this.resendAllowed = true;
		this.resendThreeAllowed = true;
		this.retryCount = 0;
		this.skipCardCheck = false;
		this.messageHandler = new MessageHandler(this);
		this.resendHandler = new TimeoutHandler(this);
		this.phoneWatcher = new PhoneWatcher(this);
		this.codeWatcher = new CodeWatcher(this);
		this.cardWatcher = new CardWatcher(this);
		this.cvnInputShown = false;
		this.cvnWatcher = new CvnWatcher(this);
		this.delayedTask = new DelayedTask(this);
	}

	/**
	 * Reads the typed code into verificationCode and sends it with phone, which the get-code click
	 * stores. So verification only makes sense after a code was requested.
	 */
	static void verifySmsCode(ConfirmActivity activity) {
		activity.verificationCode = activity.smsCodeEdit.getText().toString();
		EventDispatcher.getInstance(activity).lastPay(activity.phone,
				activity.verificationCode, activity.getRequestHandler());
		activity.progressDialog.setProgressStyle(0);
		activity.progressDialog.setMessage("短信码验证中，请稍候...");
		activity.progressDialog.show();
	}

	/**
	 * Toggles the two stages against each other: when card fields are enabled the SMS code field
	 * is disabled, and the reverse. onCreate calls it with false so only the SMS stage is usable
	 * at first.
	 */
	private void setCardFieldsEnabled(boolean enabled) {
		this.smsCodeEdit.setEnabled(!enabled);
		this.smsCodeEdit.setClickable(!enabled);

		this.cardEdit.setEnabled(enabled);
		this.cardEdit.setClickable(enabled);
		if (enabled) {
			// Input type 3 is the phone class, which brings up a digit keyboard; onCreate sets
			// type 0 so no keyboard appears while the field is locked.
			this.cardEdit.setInputType(3);
			this.cardEdit.requestFocus();
		}

		this.validEdit.setEnabled(enabled);
		this.validEdit.setClickable(enabled);
		// Expiry and CVN are kept non-focusable so a tap reaches onTouch, which opens the date
		// picker or NumericKeypad instead of the system keyboard.
		this.validEdit.setFocusable(false);

		this.cvnEdit.setEnabled(enabled);
		this.cvnEdit.setClickable(enabled);
		this.cvnEdit.setFocusable(false);

		this.commitButton.setEnabled(enabled);
	}

	/**
	 * Returns true when the spaces in the card number text are not placed
	 * after every group of four digits.
	 */
	static boolean needsReformat(String text) {
		// Each slot holds a space's index relative to the text left after the previous space, so a
		// well-formed "1234 5678" gives 4 and then nothing more. An unformatted "12345678" leaves
		// slot 0 at -1 with length 8 ≥ 5 and returns true.
		int[] spacePositions = { -1, -1, -1 };
		String rest = new String(text);
		int count = 0;
		while (true) {
			int index = rest.indexOf(" ");
			if (index == -1) {
				for (int i = 0; i < spacePositions.length; i++) {
					if (spacePositions[i] == -1
							&& text.length() >= (i + 1) * 5) {
						return true;
					}
					if (spacePositions[i] != -1 && spacePositions[i] != 4) {
						return true;
					}
				}
				return false;
			}
			// A fourth space can never be correct for a four-group number, so it forces a reformat
			// at once.
			if (count >= 3) {
				return true;
			}
			spacePositions[count] = index;
			index++;
			rest = rest.substring(index);
			count++;
		}
	}

	/**
	 * Registering always creates a fresh observer bound to messageHandler; unregistering tolerates
	 * a null observer and then drops the reference.
	 */
	private void setSmsObserverEnabled(boolean isReg) {
		if (isReg) {
			this.smsObserver = new SmsObserver(this, this.messageHandler);
			// The final true also reports changes under descendant URIs of the SMS provider, not
			// just the root.
			getContentResolver().registerContentObserver(
					Uri.parse("content://sms/"), true, this.smsObserver);
			return;
		}
		if (this.smsObserver != null) {
			getContentResolver().unregisterContentObserver(this.smsObserver);
		}
		this.smsObserver = null;
	}

	/**
	 * Passes request code 103, the code whose branch in onResponse parses an Order status
	 * and may repost message 7.
	 */
	static void queryOrderStatus(ConfirmActivity activity) {
		EventDispatcher.getInstance(activity).populate(activity.token,
				activity.order.orderNo, activity.getRequestHandler(), 103);
		activity.progressDialog.setProgressStyle(0);
		activity.progressDialog.setMessage("提交中...");
		activity.progressDialog.show();
	}

	/**
	 * Restores the per-interval permission that the get-code click clears for 60 seconds.
	 */
	static void enableResend(ConfirmActivity activity) {
		activity.resendAllowed = true;
	}

	/**
	 * Restores the longer permission that the get-code click clears for 180 seconds.
	 */
	static void enableResendThree(ConfirmActivity activity) {
		activity.resendThreeAllowed = true;
	}

	static void clearKeyboard(ConfirmActivity activity) {
		activity.keyboard = null;
	}

	/**
	 * Static entry so helper classes can stop SMS watching; onCreate is the only place it is
	 * started here.
	 */
	static void unregisterSmsObserver(ConfirmActivity activity) {
		activity.setSmsObserverEnabled(false);
	}

	/**
	 * With no captured code yet, it marks waitingForSms and shows a spinner. It then posts message
	 * 6 for 60 seconds later; onStop removes that message if the screen stops first.
	 */
	protected final void fillSmsCode() {
		boolean hasCode = !TextUtils.isEmpty(smsCode);
		if (hasCode) {
			smsCodeEdit.setText(smsCode);
		} else {
			this.waitingForSms = true;
			progressDialog.setProgressStyle(0);
			progressDialog.setMessage("短信验证码获取中，请稍候...");
			progressDialog.show();
			messageHandler.sendEmptyMessageDelayed(6, 60000L);
		}
	}

	/**
	 * Set only by fillSmsCode when no code has arrived yet.
	 */
	boolean waitingForSms = false;
	private final TextWatcher phoneWatcher;
	private final TextWatcher codeWatcher;
	private final TextWatcher cardWatcher;
	private final TextWatcher cvnWatcher;
	Calendar calendar;
	/**
	 * resendAllowed gates a repeat to the same phone within 60 s, resendThreeAllowed within 180 s;
	 * a different phone number bypasses both checks.
	 */
	boolean resendAllowed;
	boolean resendThreeAllowed;
	private final Handler resendHandler;
	/**
	 * Compared with 5 before the order-status branch re-polls; MessageHandler raises it on each
	 * poll.
	 */
	int retryCount;
	/**
	 * Set when the server reports cardStatus "0"; it lets the commit click skip every card-number
	 * check.
	 */
	private boolean skipCardCheck;
	Runnable delayedTask;
	boolean cvnInputShown;
	NumericKeypad keyboard;
	final Handler messageHandler;
	/**
	 * Expiry sent with the payment, year then month, padded through ToastHelper.padNumber;
	 * initialised from the order's expiry in onCreate.
	 */
	int validYear;
	int validMonth;
	/**
	 * Phone number captured when the last get-code click sent a request; verifySmsCode sends it.
	 */
	String phone;

	/**
	 * Always closes the spinner first. A null event or request code 100 is a request error: it
	 * shows a toast and re-arms both resend flags so the user can ask again at once. Codes 104 and
	 * 102 only toast a network error, and 1102 reports a failed help download. Any other code ends
	 * the flow: it returns result 4 and opens ResultActivity with "result" 4. onResponse
	 * calls this with null when an order status cannot be read.
	 */
	@Override
	public final void onRequestFailed(ResponseEvent event) {
		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		if (event != null && event.requestCode != 100) {
			if (event.requestCode == 104) {
				ToastHelper
						.showToast(
								this,
								ResourceHelper
										.getResourceId(this, "string",
												"ump_info_neterror"));
				return;
			} else if (event.requestCode == 1102) {
				ToastHelper.showMessage(ConfirmActivity.this, "网络错误，帮助信息下载失败");
				return;
			} else if (event.requestCode == 102) {
				ToastHelper
						.showToast(
								this,
								ResourceHelper
										.getResourceId(this, "string",
												"ump_info_neterror"));
				return;
			} else {
				setResult(4);
				Intent next = new Intent(this, ResultActivity.class);
				next.putExtra("result", 4);
				next.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				startActivity(next);
				finish();
				return;
			}
		} else {
			ToastHelper
					.showToast(
							this,
							ResourceHelper
									.getResourceId(this, "string",
											"ump_info_reqerror"));
			this.resendAllowed = true;
			this.resendThreeAllowed = true;
		}
	}

	/**
	 * The two listeners receive this activity and decide what happens on yes or no.
	 */
	protected final void askOpenInbox() {
		AlertDialog alert = new AlertDialog.Builder(this).setMessage("是否打开短信收件箱？")
				.setPositiveButton("是", new OpenInboxListener(this))
				.setNegativeButton("否", new CancelInboxListener(this)).create();
		alert.show();
	}

	/**
	 * One handler for every request, switching on event.requestCode; each branch parses its own
	 * reply format. Whatever the branch, the tail checks the "showAlert" preference, which
	 * defaults to true and is set again by each successful SMS request (code 100). The first reply
	 * and each later successful SMS reply therefore end with the auto or manual verification
	 * dialog.
	 */
	@Override
	public final void onResponse(ResponseEvent event) {
		String orderStatus;

		String msg = "";
		String orderNumber = "";

		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		// Payment reply: status "0" posts message 7 instead of opening results. Status "1" opens
		// ResultActivity with result 3 and keeps this screen alive; "2" sends result 2 and
		// finishes. Any other value, including "" after a parse failure, opens results with no
		// "result" extra and finishes.
		if (event.requestCode == 101) {
			String responseStr = (String) event.result;
			if (this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
			PayInfo payInfo = null;
			try {
				payInfo = PayInfo.parse(responseStr);
				orderNumber = payInfo.status;
			} catch (Exception e) {
				// an unparsable response leaves the status empty
			}
			Intent next = new Intent(this, ResultActivity.class);
			next.putExtra("com.dallanex.creditcard.android.data.order",
					this.order);
			next.putExtra("com.dallanex.creditcard.android.data.payInfo",
					payInfo);
			next.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			if (orderNumber.equals("0")) {
				this.messageHandler.sendEmptyMessage(7);
			} else {
				if (orderNumber.equals("1")) {
					next.putExtra("result", 3);
				} else if (orderNumber.equals("2")) {
					next.putExtra("result", 2);
				}
				startActivityForResult(next, 1);
				if (!orderNumber.equals("1")) {
					finish();
				}
			}
		} else if (event.requestCode == 102) {
			String responseStr = (String) event.result;
			QueryResult queryResult = null;
			try {
				queryResult = QueryResult.parse(responseStr);
				msg = queryResult.retCode;
				this.cardStatus = queryResult.cardStatus;
				this.cardTail = queryResult.cardTail;
				if ("0".equals(this.cardStatus)) {
					this.skipCardCheck = true;
				}
				this.payToken = queryResult.payToken;
			} catch (Exception e) {
				// an unparsable response is handled as a failed check below
			}
			// Accepted codes unlock the card stage but keep commit disabled until the card is
			// checked. The exception is a card the server already holds (status "0"): then the
			// masked number is filled in and commit is enabled immediately.
			if (msg.equals("0000") || msg.equals("00060004")) {
				setCardFieldsEnabled(true);
				this.commitButton.setEnabled(false);
				this.cardEdit.requestFocus();
				this.smsCodeIcon.setImageResource(ResourceHelper.getResourceId(
						this, "drawable", "ump_icon_right"));
				this.getCodeButton.setEnabled(false);
				this.phoneEdit.setEnabled(false);
				if ("0".equals(this.cardStatus)) {
					String summary = "**** **** **** "
							+ queryResult.cardTail;
					cardEdit.setText(summary);
					this.commitButton.setEnabled(true);
				}
			} else if (msg.equals("00060792")) {
				Toast.makeText(this, "验证码已过期，请重新获取.", Toast.LENGTH_LONG).show();
			} else {
				// Any other code marks the SMS icon wrong and shows the server's retMsg, or an
				// empty toast if absent; a reply that is not JSON gets a fixed re-request message.
				try {
					this.smsCodeIcon.setImageResource(ResourceHelper
							.getResourceId(this, "drawable", "ump_icon_wrong"));
					JSONObject jsonOBJ = new JSONObject(responseStr);
					String errMsg = "";
					if (jsonOBJ.has("retMsg")) {
						errMsg = jsonOBJ.getString("retMsg");
					} else {
						errMsg = "";
					}
					Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
				} catch (JSONException e1) {
					Toast.makeText(this, "验证码校验出错，请重新获取验证码.",
							Toast.LENGTH_LONG).show();
					e1.printStackTrace();
				}
			}

		} else if (event.requestCode == 103) {
			String responseStr = (String) event.result;
			try {
				orderStatus = Order.parse(responseStr).status;
			} catch (Exception e) {
				orderStatus = null;
			}
			if (TextUtils.isEmpty(orderStatus)) {
				onRequestFailed(null);
			} else {
				Intent next = new Intent(this, ResultActivity.class);
				next.putExtra("com.dallanex.creditcard.android.data.order",
						this.order);

				next.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

				if (orderStatus.equals("2") || orderStatus.equals("4")) {
					next.putExtra("result", 1);
					startActivityForResult(next, 1);
				} else if (orderStatus.equals("3") || orderStatus.equals("1")) {
					if (orderStatus.equals("1") && this.retryCount < 5) {
						this.messageHandler.sendEmptyMessageDelayed(7, 1000L);
					} else {
						PayInfo payInfo2 = new PayInfo("00010001",
								"支付失败，请重新下单！");
						next.putExtra("result", 2);
						next.putExtra("com.dallanex.creditcard.android.data.payInfo", payInfo2);
						startActivityForResult(next, 1);
					}
				}
			}
		} else if (event.requestCode == 100) {
			String responseStr = (String) event.result;
			try {
				JSONObject jsonObject = new JSONObject(responseStr);
				String status = jsonObject.getString("retCode");
				if (status.equals("0000")) {
					SharedPreferences sp = getSharedPreferences("ump",
							Context.MODE_PRIVATE);
					// Example: two earlier successes stored 2, this one stores 3, and the next
					// get-code click shows the limit dialog.
					int current = sp.getInt(this.order.prefKey, 0);
					current++;
					sp.edit().putInt(this.order.prefKey, current).commit();
					sp.edit().putBoolean("showAlert", true).commit();
				} else if (status.equals("00060782")) {
					AlertDialog dia = new AlertDialog.Builder(this).setMessage("获取短信验证码次数超限，请重新下单！").setTitle("提示")
							.setPositiveButton("确定", new ResendLimitListener(this)).setCancelable(false).create();
					dia.show();
				}
			} catch (JSONException e) {
				// a response without a return code is ignored
			}
		} else if (event.requestCode == 104) {
			String responseStr = (String) event.result;
			ToastHelper.dismissLoading(this);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseStr);
				String retCode = null;
				String binBankId = null;
				String errMsg = null;
				if (jsonObject.has("retCode")) {
					retCode = jsonObject.getString("retCode");
				} else {
					retCode = null;
				}
				if (jsonObject.has("binBankId")) {
					binBankId = jsonObject.getString("binBankId");
				} else {
					binBankId = null;
				}
				if (jsonObject.has("retMsg")) {
					errMsg = jsonObject.getString("retMsg");
				} else {
					errMsg = null;
				}
				// Card-number check reply: on "0000" commit is enabled whether or not binBankId
				// matches the chosen bank; a mismatch only adds a warning icon and text.
				if ("0000".equals(retCode)) {
					if (binBankId != null && binBankId.equals(this.bankInfo.bankId)) {

						this.checkIcon
								.setImageResource(ResourceHelper
										.getResourceId(this, "drawable",
												"ump_icon_right"));
						this.checkIcon.setVisibility(View.VISIBLE);
						this.commitButton.setEnabled(true);
					} else {
						this.checkIcon.setImageResource(ResourceHelper
								.getResourceId(this, "drawable",
										"ump_icon_warning"));
						this.checkIcon.setVisibility(View.VISIBLE);
						this.checkText.setText("您选择的发卡行和卡号不匹配！");
						this.checkText.setVisibility(View.VISIBLE);
						this.commitButton.setEnabled(true);
					}
				} else if ("00060026".equals(retCode)) {
					this.checkIcon.setImageResource(ResourceHelper
							.getResourceId(this, "drawable", "ump_icon_wrong"));
					this.checkIcon.setVisibility(View.VISIBLE);
					this.checkText.setText(errMsg);
					this.checkText.setVisibility(View.VISIBLE);
				} else if ("00060025".equals(retCode)) {
					this.checkIcon.setImageResource(ResourceHelper
							.getResourceId(this, "drawable", "ump_icon_wrong"));
					this.checkIcon.setVisibility(View.VISIBLE);
					this.checkText.setText(errMsg);
					this.checkText.setVisibility(View.VISIBLE);
				} else if ("00060700".equals(retCode)) {
					this.checkIcon.setImageResource(ResourceHelper
							.getResourceId(this, "drawable", "ump_icon_wrong"));
					this.checkIcon.setVisibility(View.VISIBLE);
					this.checkText.setText(errMsg);
					this.checkText.setVisibility(View.VISIBLE);
				} else if ("".equals(retCode)) {
					this.checkIcon.setImageResource(ResourceHelper
							.getResourceId(this, "drawable", "ump_icon_wrong"));
					this.checkIcon.setVisibility(View.VISIBLE);
					this.checkText.setText(errMsg);
					this.checkText.setVisibility(View.VISIBLE);
				} else if ("00060999".equals(retCode)) {
					this.checkIcon.setImageResource(ResourceHelper
							.getResourceId(this, "drawable", "ump_icon_wrong"));
					this.checkIcon.setVisibility(View.VISIBLE);
					this.checkText.setText(errMsg);
					this.checkText.setVisibility(View.VISIBLE);
				} else if ("00060875".equals(retCode)) {
					this.checkIcon.setImageResource(ResourceHelper
							.getResourceId(this, "drawable", "ump_icon_wrong"));
					this.checkIcon.setVisibility(View.VISIBLE);
					this.checkText.setText(errMsg);
					this.checkText.setVisibility(View.VISIBLE);
				} else {
					this.checkIcon.setImageResource(ResourceHelper
							.getResourceId(this, "drawable",
									"ump_icon_warning"));
					this.checkIcon.setVisibility(View.VISIBLE);
					this.checkText.setText(errMsg);
					this.checkText.setVisibility(View.VISIBLE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// Runs after every branch. Clearing the flag before showing the dialog makes it appear
		// once per re-arm, and smsCode is reset so a stale captured code is not reused.
		SharedPreferences sp2 = getSharedPreferences("ump", Context.MODE_PRIVATE);
		if (sp2.getBoolean("showAlert", true)) {
			sp2.edit().putBoolean("showAlert", false).commit();
			smsCode = "";
			msg = getString(ResourceHelper.getResourceId(this,
					"string", "ump_confirm_mobile_msg_01")) + this.phone;
			msg += getString(ResourceHelper.getResourceId(this,
					"string", "ump_confirm_mobile_msg_02"));
			AlertDialog dia = new AlertDialog.Builder(this).setTitle("验证码获取提示")
					.setIcon(ResourceHelper.getResourceId(this, "drawable", "ump_icon_right")).setMessage(msg).setPositiveButton("自动验证", new AutoVerifyListener(this))
					.setNegativeButton("手动查看", new ManualCheckListener(this)).create();
			dia.show();
		}
	}

	/**
	 * Any text not starting with the mask marks the card as newly entered ("1"). The number,
	 * spaces removed, must be non-empty, pass ToastHelper.isValidCardNumber and have at least 15
	 * digits. Only then is checkBin sent with the token and merchant number; otherwise a
	 * card-number toast is shown.
	 */
	public final void checkCardNumber() {
		int isKong = 0;

		if (cardEdit.getText().toString()
				.indexOf("**** **** ****") != 0) {
			this.cardStatus = "1";
		}

		if (TextUtils.isEmpty(cardEdit.getText().toString().replaceAll(" ", ""))
				|| !ToastHelper.isValidCardNumber(cardEdit.getText()
						.toString().replaceAll(" ", ""))
				|| cardEdit.getText().toString().replaceAll(" ", "").length() < 15) {
			ToastHelper.showToast(
					this,
					ResourceHelper.getResourceId(this, "string",
							"ump_confirm_cardid_null"));
		} else {
			isKong = 1;
		}
		if (isKong == 1) {
			String cardNumber = cardEdit.getText()
					.toString().replaceAll(" ", "");

			EventDispatcher.getInstance(this).checkBin(this.token, cardNumber,
					this.order.merchantNo, getRequestHandler());
			this.progressDialog.setProgressStyle(0);
			this.progressDialog.setMessage("检查卡号中...");
			this.progressDialog.show();
		}
	}

	/**
	 * Result code 4 from a started activity closes this screen and passes 4 on to the caller.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 4) {
			setResult(resultCode);
			finish();
		}
	}

	/**
	 * Three clickable views share this handler, matched by resource id since the ids are resolved
	 * at run time through ResourceHelper.
	 */
	@Override
	public void onClick(View v) {
		boolean isKong = true;
		if (v.getId() == ResourceHelper.getResourceId(this, "id",
				"ump_confirm_btn_commit")) {

			if (cardEdit.getText().toString()
					.indexOf("**** **** ****") != 0) {
				this.cardStatus = "1";
			}

			String cvn = cvnEdit.getText().toString();

			String validate = validEdit.getText().toString();

			// Grouping is (non-empty && (cardStatus not "1" || valid number) && at least 15
			// digits) || skipCardCheck. So a masked card from the server only needs length, and
			// skipCardCheck bypasses card validation entirely.
			if (!TextUtils.isEmpty(cardEdit.getText().toString().replaceAll(" ", ""))
					&& (!this.cardStatus.equals("1") || ToastHelper
							.isValidCardNumber(cardEdit.getText()
									.toString().replaceAll(" ", "")))
					&& cardEdit.getText().toString().replaceAll(" ", "").length() >= 15
					|| this.skipCardCheck) {
				if (TextUtils.isEmpty(validate)) {
					ToastHelper.showToast(this, ResourceHelper.getResourceId(
							this, "string", "ump_confirm_valid_null"));
					isKong = false;
				} else if (TextUtils.isEmpty(this.cardStatus)
						|| TextUtils.isEmpty(cvn)) {
					ToastHelper.showToast(this, ResourceHelper.getResourceId(
							this, "string", "ump_confirm_cvn2_null"));
					isKong = false;
				}
			} else {
				ToastHelper.showToast(
						this,
						ResourceHelper.getResourceId(this, "string",
								"ump_confirm_cardid_null"));
				isKong = false;
			}

			// The payment carries the space-free card number, typed CVN, phone and SMS code, plus
			// cardStatus and payToken so the server can tell a stored card from a new one.
			if (isKong) {
				String cvnCode = cvnEdit.getText().toString();
				String vercode = smsCodeEdit.getText().toString();
				String cardId = cardEdit.getText()
						.toString().replaceAll(" ", "");
				String validity = ToastHelper.padNumber(this.validYear)
						+ ToastHelper.padNumber(this.validMonth);

				PayRequest request = PayRequest.create(this.token,
						this.order.orderNo, this.order.merchantId, cardId,
						validity, cvnCode, phoneEdit.getText().toString(),
						vercode, this.order.tradeType);

				EventDispatcher.getInstance(this).submitGateway(request,
						this.order.merchantNo, this.cardStatus,
						this.payToken, getRequestHandler());

				this.progressDialog.setProgressStyle(0);
				this.progressDialog.setMessage("提交中...");
				this.progressDialog.show();
			}
		}

		else if (v.getId() == ResourceHelper.getResourceId(this, "id",
				"ump_getmoblie__btn")) {
			// 按钮点击事件
			ToastHelper.dismissLoading(this);

			// The per-order count of successful SMS requests, raised in onResponse; three
			// successes block further requests for this order.
			SharedPreferences sp = getSharedPreferences("ump",
					Context.MODE_PRIVATE);
			int current = sp.getInt(this.order.prefKey, 0);

			if (current >= 3) {
				AlertDialog dia = (new android.app.AlertDialog.Builder(this))
						.setMessage("获取短信验证码次数超限，请重新下单！")
						.setTitle("提示")
						.setPositiveButton("确定",
								new OrderLimitListener(this))
						.setCancelable(false).create();
				dia.show();
			} else {
				String phoneNumber = phoneEdit.getText().toString();
				// All three phone failures show the same length message: fewer than 11 digits or
				// not only digits, not starting with "1", or longer than 11.
				if (phoneNumber.length() < 11
						|| !TextUtils.isDigitsOnly(phoneNumber)) {
					ToastHelper
							.showToast(
									this,
									ResourceHelper
											.getResourceId(
													this,
													"string",
													"ump_orderinfo_phonenumber_length"));

				} else if (!phoneNumber.startsWith("1")) {
					ToastHelper
							.showToast(
									this,
									ResourceHelper
											.getResourceId(
													this,
													"string",
													"ump_orderinfo_phonenumber_length"));

				} else if (phoneNumber.length() != 11) {
					ToastHelper
							.showToast(
									this,
									ResourceHelper
											.getResourceId(
													this,
													"string",
													"ump_orderinfo_phonenumber_length"));
				} else {
					// Throttling applies only to the same phone as the last request. Example:
					// requesting again for that number 30 s later fails the first check; after
					// enableResend, a retry still fails the 180 s check until enableResendThree
					// runs.
					if (!phoneNumber.equals(this.lastPhone)
							|| this.resendAllowed) {
						if (!phoneNumber.equals(this.lastPhone)
								|| this.resendThreeAllowed) {
							ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
									.getSystemService(Context.CONNECTIVITY_SERVICE);
							NetworkInfo activeInfo = connectivity
									.getActiveNetworkInfo();
							boolean isConnected = activeInfo != null
									&& activeInfo.isAvailable();
							boolean goodHost = isConnected;
							// Mobile connections count as usable only when no default proxy host
							// is set; Wi-Fi needs just an available connection.
							if (isConnected
									&& !"WIFI".equals(activeInfo
											.getTypeName())) {
								goodHost = Proxy.getDefaultHost() == null;
							}
							if (goodHost) {

								EventDispatcher.getInstance(this)
										.requestSmsCaptcha(phoneNumber,
												this.token, this.order.orderNo,
												getRequestHandler());

								this.progressDialog.setProgressStyle(0);
								this.progressDialog.setMessage("正在请求下发短信验证码");
								this.progressDialog.show();
								this.progressDialog.setCancelable(true);
								// Messages 3 and 4 go to resendHandler at 60 s and 180 s; the
								// flags below stay cleared until enableResend and
								// enableResendThree restore them.
								this.resendHandler.sendEmptyMessageDelayed(3,
										60000L);
								this.resendAllowed = false;
								this.resendHandler.sendEmptyMessageDelayed(4,
										180000L);
								this.resendThreeAllowed = false;
								this.lastPhone = phoneNumber;
								this.phone = phoneNumber;
							} else {
								String errorText = getString(ResourceHelper
										.getResourceId(this, "string",
												"ump_info_neterror"));
								new AlertDialog.Builder(this).setMessage(
										errorText).show();
							}
						} else {
							ToastHelper
									.showToast(
											this,
											ResourceHelper
													.getResourceId(
															this,
															"string",
															"ump_orderinfo_retry_later_three"));
						}
					} else {
						ToastHelper
								.showToast(
										this,
										ResourceHelper
												.getResourceId(
														this,
														"string",
														"ump_orderinfo_retry_later"));
					}
				}
			}
		} else if (v.getId() == ResourceHelper.getResourceId(this, "id",
				"ump_confirm_tv_validity_help")) {
			Intent next = new Intent(this, HelpDetailActivity.class);
			next.putExtra("help_image_name", (String) null);
			next.putExtra("content", 12);
			next.putExtra("help_title_text", "如何查看信用卡的各项信息");
			startActivity(next);
			// After opening the help page the link is recoloured red when that color resource
			// resolves.
			ColorStateList colors = getBaseContext()
					.getResources().getColorStateList(
							ResourceHelper.getResourceId(this, "color",
									"ump_color_red"));
			if (colors != null) {
				this.validityHelp.setTextColor(colors);
			}
		}
	}

	/**
	 * Expects intent extras "getbankname" (BankInfo), "token" and the serialized Order; bankInfo
	 * and order are dereferenced at once. The order's expiryDate must hold at least six digits,
	 * year then month.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getResourceId(this, "layout",
				"ump_layout_confirm"));
		this.phoneEdit = (EditText) findViewById(ResourceHelper.getResourceId(
				this, "id", "ump_getmoblie__text"));

		this.phoneEdit.addTextChangedListener(this.phoneWatcher);

		this.titleView = (TextView) findViewById(ResourceHelper.getResourceId(
				this, "id", "ump_getmoblie_title"));
		this.getCodeButton = (Button) findViewById(ResourceHelper
				.getResourceId(this, "id", "ump_getmoblie__btn"));

		this.bankInfo = (BankInfo) getIntent().getSerializableExtra(
				"getbankname");

		this.bankName = bankInfo.bankName;

		this.titleView.setText("请输入您在" + "[" + this.bankName + "]" + "预存的手机号码:");
		this.getCodeButton.setOnClickListener(this);

		this.intent = getIntent();
		this.token = this.intent.getStringExtra("token");
		this.order = (Order) this.intent.getSerializableExtra("com.dallanex.creditcard.android.data.order");

		// Example: expiryDate "202712" gives year 2027, month 12; the modulo below turns the year
		// into 27.
		this.expiryYear = Integer.parseInt(this.order.expiryDate.substring(0, 4));
		this.expiryMonth = Integer.parseInt(this.order.expiryDate.substring(4, 6));
		this.expiryYear %= 2000;
		this.validYear = this.expiryYear;
		this.validMonth = this.expiryMonth;

		// SMS watching starts here, before any code is requested, so an incoming message can be
		// seen as soon as one arrives.
		setSmsObserverEnabled(true);
		this.progressDialog = new ProgressDialog(this);

		this.smsCodeIcon = (ImageView) findViewById(ResourceHelper
				.getResourceId(this, "id", "ump_confirm_iv_vercode"));
		this.checkIcon = (ImageView) findViewById(ResourceHelper
				.getResourceId(this, "id", "ump_confirm_iv_codecheck"));

		this.smsCodeEdit = (EditText) findViewById(ResourceHelper
				.getResourceId(this, "id", "ump_confirm_et_vercode"));
		
		this.smsCodeEdit.addTextChangedListener(this.codeWatcher);
		this.cardLabel = (TextView) findViewById(ResourceHelper
				.getResourceId(this, "id", "ump_confirm_tv_carcode"));
		String text = "[" + this.bankName + "] " + this.cardLabel.getText().toString();
		
		this.cardLabel.setText(text);
		this.checkText = (TextView) findViewById(ResourceHelper.getResourceId(this, "id", "ump_confirm_codecheck_text"));

		this.cardEdit = (EditText) findViewById(ResourceHelper.getResourceId(this, "id", "ump_confirm_et_carcode"));
		this.cardEdit.addTextChangedListener(this.cardWatcher);
		// Input type 0 suppresses the soft keyboard while the card stage is locked;
		// setCardFieldsEnabled(true) later switches it to a digit keyboard.
		this.cardEdit.setInputType(0);
		this.cardEdit.setEnabled(true);

		this.cvnEdit = (EditText) findViewById(ResourceHelper.getResourceId(this, "id", "ump_confirm_et_cvncode"));
		this.cvnEdit.setInputType(0);
		this.cvnEdit.setOnTouchListener(this);
		this.cvnEdit.setOnClickListener(this);
		
		this.validityHelp = (TextView) findViewById(ResourceHelper.getResourceId(
				this, "id", "ump_confirm_tv_validity_help"));
		this.validityHelp.setClickable(true);

		this.validityHelp.setOnClickListener(this);
		// The CVN is masked on screen and entered only through NumericKeypad, opened from onTouch.
		this.cvnEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		this.cvnEdit.addTextChangedListener(this.cvnWatcher);
		this.cvnEdit.setText("");

		this.validEdit = (EditText) findViewById(ResourceHelper.getResourceId(this, "id", "ump_confirm_et_valid"));
		this.validEdit.setInputType(0);
		this.validEdit.setOnTouchListener(this);
		this.validEdit.setOnClickListener(this);

		this.commitButton = (Button) findViewById(ResourceHelper.getResourceId(this, "id", "ump_confirm_btn_commit"));
		this.commitButton.setOnClickListener(this);

		this.commitButton.setEnabled(false);

		// Leaves only the phone and SMS code stage active; the card stage opens after the SMS code
		// is accepted.
		setCardFieldsEnabled(false);
	}

	/**
	 * Key code 4 is Back, which simply finishes without setting a result; other keys get default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back;
		if (keyCode == 4) {
			finish();
			back = true;
		} else {
			back = super.onKeyDown(keyCode, event);
		}
		return back;
	}

	/**
	 * Only the stored intent is replaced; token, order and bank info read in onCreate are not
	 * refreshed.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		if (intent != null) {
			this.intent = intent;
		}
		super.onNewIntent(intent);
	}

	/**
	 * Closes any spinner so it is not left attached while the screen is not in front.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		setSmsObserverEnabled(false);
		super.onDestroy();
	}

	/**
	 * Drops pending messages 5, 6 and 10, such as the 60 s wait from fillSmsCode; message 7 used
	 * for order polling is left queued.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (this.messageHandler.hasMessages(5)) {
			this.messageHandler.removeMessages(5);
		}
		if (this.messageHandler.hasMessages(6)) {
			this.messageHandler.removeMessages(6);
		}
		if (this.messageHandler.hasMessages(10)) {
			this.messageHandler.removeMessages(10);
		}
	}

	/**
	 * Consumes every touch so the fields never open the system keyboard; only action 1 (finger up)
	 * does anything. A CVN tap clears the field and shows a NumericKeypad, replacing one already
	 * on screen. An expiry tap opens a new ExpiryDatePickerDialog seeded with expiryYear and the
	 * current validYear and validMonth, unless a picker is already showing.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != 1) {
			return true;
		}
		if (v.getId() == ResourceHelper.getResourceId(this, "id",
				"ump_confirm_et_cvncode")) {
			if (this.keyboard != null && this.keyboard.isShown()) {
				this.keyboard.dismiss();
				this.keyboard = null;
			}
			this.cvnEdit.requestFocus();
			this.cvnEdit.setText("");
			if (this.keyboard == null) {
				this.keyboard = new NumericKeypad(this, v, this.cvnEdit, this);
			}
			this.keyboard.show();
			return true;
		} else if (v.getId() != ResourceHelper.getResourceId(this, "id",
				"ump_confirm_et_valid")) {
			return true;
		} else {
			if (this.picker != null && this.picker.isShowing()) {
				return true;
			}
			this.validEdit.requestFocus();
			this.picker = new ExpiryDatePickerDialog(this, this.expiryYear,
					this.validYear, this.validMonth, new ValidityCallback(this));
			this.picker.setOnDismissListener(new ValidityDismissListener(this));
			this.picker.show();
			return true;
		}
	}
}

/*
 * Entry screen of the payment flow. It needs the "token" and "tradNo" extras and asks
 * EventDispatcher for the order under request code 12. On a valid answer it opens
 * OrderInfoActivity; otherwise it opens ResultActivity with code 4. Responses arrive through
 * onResponse and onRequestFailed. ignoreCallbacks is set in onStop and cleared in onStart, so
 * one callback arriving while the screen is stopped is dropped. A later relaunch carrying
 * dallanexPayResult finishes this activity with a result for the integrating app.
 */
package com.dallanex.creditcard.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dallanex.creditcard.android.data.Order;
import com.dallanex.creditcard.android.data.DallanexInfo;
import com.dallanex.creditcard.android.http.EventDispatcher;
import com.dallanex.creditcard.android.http.ResponseEvent;
import com.dallanex.creditcard.android.util.ResourceHelper;

import org.json.JSONException;

/**
 * 本类的功能是实现银行卡支付的欢迎界面，在集成工程进入支付界面时首先进入本界面，
 * 同时通过访问服务器来查询订单信息。
 * <li>功能：为用户显示一个欢迎界面，同时访问服务器查询订单信息。</li> <li>重点关注：无。</li>
 */
public class WelcomeActivity extends DallanexActivity {
	/**
	 * 下单接口返回的信息，从中取出token和tradNo。
	 */
	DallanexInfo info;
	/**
	 * 用于标识是否不响应数据。
	 */
	private boolean ignoreCallbacks;
	/**
	 * 用于标示下单等接口返回的token值。
	 */
	private String token;
	/**
	 * 用于标示下单等接口返回的tradNo值。
	 */
	private String tradeNo;
	/**
	 * 处理消息的handler。
	 */
	Handler handler = new Handler();
	/**
	 * 界面可见期间投递到handler的任务。
	 */
	private Runnable pollTask;
	int counter = 0;
	/**
	 * 欢迎界面的提示性文字。
	 */
	TextView loadingView;
	/**
	 * 欢迎界面的提示性文字的内容。
	 */
	static String loadingText;

	/**
	 * 显示支付错误页面。
	 * 
	 * @param retCode
	 *            返回码
	 * @param message
	 *            显示信息
	 */
	private void showError(String retCode, String message) {
		// ResultActivity reads only the "result" extra, so with none set here it shows its default
		// code 4.
		Intent intent = new Intent(this, ResultActivity.class);
		intent.putExtra("error_type", "对不起，操作失败，请稍候重试！");
		intent.putExtra("retCode", retCode);
		intent.putExtra("message", message);
		startActivity(intent);
	}

	private void showResultError() {
		Intent intent2 = new Intent(this, ResultActivity.class);
		intent2.putExtra("result", 4);
		startActivity(intent2);
	}

	@Override
	public final void onRequestFailed(ResponseEvent event) {
		// The flag is reset when a callback is dropped, so at most one callback is skipped per
		// stop.
		if (ignoreCallbacks) {
			ignoreCallbacks = false;
		} else {
			showResultError();
		}
	}

	@Override
	public final void onResponse(ResponseEvent event) {
		if (ignoreCallbacks) {
			ignoreCallbacks = false;
		} else {
			switch (event.requestCode) {
			case 11:
				// Code 11 handles an order placement reply. The token and trade number must be
				// non-empty and not the text "null" before the order query, code 12, is sent with
				// them.
				String res = (String) event.result;
				try {
					info.parse(res);
				} catch (JSONException e) {
					showError("", "下订单失败！");
				}
				token = info.getToken();
				tradeNo = info.getTradeNo();
				if (TextUtils.isEmpty(token) || TextUtils.isEmpty(tradeNo)
						|| token.equals("null") || tradeNo.equals("null")) {
					showError("", "下订单失败！");
					return;
				}
				EventDispatcher.getInstance(this).populate(token, tradeNo, getRequestHandler(),
						12);
				break;
			case 12:
				String resultCode = "";
				String tradeSta = "";
				Order order = null;
				try {
					order = Order.parse((String) event.result);
					tradeSta = order.tradeState;
					resultCode = order.retCode;
				} catch (Exception ex) {
					// resultCode仍为空，下面的判断会显示错误页面
				}
				// Success needs retCode "0000" or "00" together with tradeState "1"; any other
				// combination opens ResultActivity with code 4.
				if ((resultCode.equals("0000") || resultCode.equals("00"))
						&& tradeSta.equals("1")) {
					Intent intent = new Intent(this, OrderInfoActivity.class);
					intent.putExtra("com.dallanex.creditcard.android.data.order", order);
					intent.putExtra("token", token);
					intent.putExtra("tradeNo", tradeNo);
					startActivity(intent);
				} else {
					showResultError();
				}
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getResourceId(this, "layout", "ump_layout_welcome"));
		// The app reads 0, what a plain finish returns, as paid: report unpaid until a result is set.
		setResult(Activity.RESULT_FIRST_USER);
		// The extra key is "tradNo". Without both extras no request is sent and the error screen
		// opens.
		if (getIntent().hasExtra("token")
				&& getIntent().hasExtra("tradNo")) {
			Intent i = getIntent();
			token = i.getStringExtra("token");
			tradeNo = i.getStringExtra("tradNo");
			EventDispatcher.getInstance(this).populate(token, tradeNo,
					getRequestHandler(), 12);
		} else {
			showError("", "下订单失败！");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back finishes with RESULT_FIRST_USER and still hands the key on to super.
			setResult(Activity.RESULT_FIRST_USER);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (intent.hasExtra("dallanexPayResult")) {
			// Payment result 0 finishes with result code 0, while 2, 3 and 5 all finish with
			// RESULT_FIRST_USER. A missing or other value leaves the activity open.
			switch (intent.getIntExtra("dallanexPayResult", -1)) {
			case 0:
				setResult(0);
				finish();
				break;
			case 2:
				setResult(Activity.RESULT_FIRST_USER);
				finish();
				break;
			case 3:
				setResult(Activity.RESULT_FIRST_USER);
				finish();
				break;
			case 5:
				setResult(Activity.RESULT_FIRST_USER);
				finish();
				break;
			}
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removal pairs with the post in onResume, so the loading task runs only while the screen
		// is resumed.
		handler.removeCallbacks(pollTask);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The text and view are looked up again on every resume before a fresh LoadingTask is
		// posted. loadingText is static, so all instances share it.
		loadingText = getString(ResourceHelper.getResourceId(this, "string",
				"ump_welcome_loading"));
		loadingView = (TextView) findViewById(ResourceHelper.getResourceId(this, "id",
				"ump_welcome_loading"));
		pollTask = new LoadingTask(this);
		handler.post(pollTask);
	}

	@Override
	public void onStart() {
		super.onStart();
		ignoreCallbacks = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		ignoreCallbacks = true;
	}
}

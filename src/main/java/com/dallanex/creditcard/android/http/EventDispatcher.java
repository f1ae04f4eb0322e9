/*
 * Builds form parameter lists for each payment API call and queues them on the shared
 * RequestQueue, each tagged with a request code. The caller's Handler gets the finished event back
 * and can read that code from it. post sends the list as a UTF-8 form body, while download fetches
 * a file whose local path rides in the first parameter. One instance is created lazily and keeps
 * the Context from the first call.
 */
package com.dallanex.creditcard.android.http;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.dallanex.creditcard.android.data.PayRequest;
import com.dallanex.creditcard.android.util.CardCrypto;
import com.dallanex.creditcard.android.util.DeviceInfo;
import com.dallanex.creditcard.android.util.ToastHelper;

public final class EventDispatcher {
	private final RequestQueue queue;
	private final Context context;
	private static EventDispatcher instance;

	private EventDispatcher(Context context) {
		this.context = context;
		this.queue = RequestQueue.getInstance(context);
	}

	/**
	 * Not synchronized; later calls ignore their context argument and return the first instance.
	 */
	public static EventDispatcher getInstance(Context context) {
		if (instance == null)
			instance = new EventDispatcher(context);
		return instance;
	}

	/**
	 * Sends an empty form; results arrive with request code 13.
	 */
	public void fetchBankList(Handler dlg) {
		String url = "https://m.pay.example/apkpay/api/getbanklist";
		ArrayList params = new ArrayList();
		queue.post(url, params, 13, dlg);
	}
	
	/**
	 * The download GET sends no parameters; imageName only tells the worker where to write. For
	 * example, localPath "/data/img/" and path "a.png" write to "/data/img/a.png".
	 */
	public void fetchImage(Handler dlg, int what, String path, String localPath) {
		String url = "https://m.pay.example/apkpay/andimg/" + path;
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("imageName", localPath + path));
		queue.download(url, params, what, dlg);
	}
	
	public void fetchHelpInfoList(Handler dlg, int what) {
		String url = "https://m.pay.example/apkpay/api/helpinfolist";
		ArrayList params = new ArrayList();
		queue.post(url, params, what, dlg);
	}
	
	/**
	 * card must not be null; "1" adds the encrypted full card number, and the same value is sent
	 * as hisTag.
	 */
	public void submitGateway(PayRequest pr, String key, String card, String priCaptcha, 
			Handler dlg) {
		String path = "https://m.pay.example/apkpay/api/gateway";
		ArrayList params = new ArrayList();
		// A null card number gives length 0, which keeps the last-four step below from running.
		int length = pr.cardNo != null ? pr.cardNo.length() : 0;
		params.add(new BasicNameValuePair("token", pr.token));
		params.add(new BasicNameValuePair("merId", pr.merId));
		params.add(new BasicNameValuePair("tradeNo", pr.tradeNo));
		params.add(new BasicNameValuePair("mobileId", pr.mobileId));
		params.add(new BasicNameValuePair("gateId", pr.gateId));
		if(card.equals("1")) {
			params.add(new BasicNameValuePair("secretCardId", CardCrypto.encrypt(pr.token + "#" 
					+ pr.cardNo, key)));
		}
		// CVV2 is always encrypted, prefixed with the token and "#", the same way as the card
		// number.
		params.add(new BasicNameValuePair("cvv2", CardCrypto.encrypt(pr.token + "#" + pr.cvv2, key)));
		params.add(new BasicNameValuePair("validDate", pr.validDate));
		params.add(new BasicNameValuePair("priCaptcha", priCaptcha));
		
		// Only the last four digits go in clear: "6225881234567890" gives substring(12, 16) =
		// "7890". A number of four or fewer digits sends no cardId.
		if(pr.cardNo != null && length > 4) {
			params.add(new BasicNameValuePair("cardId", pr.cardNo.substring(length - 4, length)));
		}
		params.add(new BasicNameValuePair("hisTag", card));
		queue.post(path, params, 101, dlg);
	}

	/**
	 * Sends the feedback text together with device and app details; results use request code 101,
	 * like submitGateway.
	 */
	public void sendFeedback(String contents, Handler dlg) {
		ArrayList params = new ArrayList();

		String postTime = String.valueOf(System.currentTimeMillis());
		params.add(new BasicNameValuePair("postTime", postTime));
		params.add(new BasicNameValuePair("contents", contents));

		String mobileType = DeviceInfo.getModel();
		params.add(new BasicNameValuePair("mobileType", mobileType));

		String sdkVersion = Build.VERSION.SDK;
		params.add(new BasicNameValuePair("sdkVersion", sdkVersion));

		// The display size in pixels becomes a Rect string such as "Rect(0, 0 - 480, 800)".
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		String screenRect = new Rect(0, 0, width, height).toString();
		params.add(new BasicNameValuePair("screenRect", screenRect));

		String apkVersion = String.valueOf(ToastHelper.getVersionCode(context));
		params.add(new BasicNameValuePair("apkVersion", apkVersion));

		String imei = DeviceInfo.getImei(context);
		params.add(new BasicNameValuePair("imei", imei));
		String imsi = DeviceInfo.getImsi(context);
		params.add(new BasicNameValuePair("imsi", imsi));

		queue.post("https://m.pay.example/apkpay/api/feedback", params,
				101, dlg);
	}

	/**
	 * Submits the SMS verification code for the given phone; results use request code 102.
	 */
	public void lastPay(String number, String smsCaptcha, Handler dlg) {
		ArrayList params = new ArrayList();

		params.add(new BasicNameValuePair("mobileId", number));
		params.add(new BasicNameValuePair("verifyCode", smsCaptcha));

		queue.post("https://m.pay.example/apkpay/api/lastpay", params,
				102, dlg);
	}

	/**
	 * The caller chooses the result code here, unlike the fixed-code calls.
	 */
	public void populate(String token, String orderId, Handler dlg, int what) {
		ArrayList params = new ArrayList();

		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("tradeNo", orderId));

		queue.post("https://m.pay.example/apkpay/api/populate", params, what, dlg);
	}

	/**
	 * Asks the server to send an SMS code to newPhone for this order; results use request code
	 * 100.
	 */
	public void requestSmsCaptcha(String newPhone, String token, 
			String orderId, Handler dlg) {
		ArrayList params = new ArrayList();

		params.add(new BasicNameValuePair("mobileId", newPhone));
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("tradeNo", orderId));

		queue.post("https://m.pay.example/apkpay/api/sms_captcha", params, 100, dlg);
	}
	
	/**
	 * Sends only the token and the encrypted "token#cardNo" string; results use request code 104.
	 */
	public void checkBin(String token, String cardNo, String key, Handler dlg) {
		ArrayList params = new ArrayList();

		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("secretCardId", CardCrypto.encrypt
				(token + "#" + cardNo, key)));

		queue.post("https://m.pay.example/apkpay/api/checkbin", params,
				104, dlg);
	}
}

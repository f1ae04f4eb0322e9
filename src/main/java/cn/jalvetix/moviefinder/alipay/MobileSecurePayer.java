/*
 * Payment runs the blocking SecurePayService call on a new thread and reports back through a
 * Handler.
 */
package cn.jalvetix.moviefinder.alipay;

import android.app.Activity;
import android.os.Handler;

import stubs.server.SecurePayService;

/**
 * 把订单交给安全支付服务，支付结果以 Message(what, 结果字符串) 发回调用者的 Handler
 *
 */
public class MobileSecurePayer {

	/**
	 * Returns true at once, before the payment finishes. The result arrives later on the handler's
	 * thread as what=myWhat, obj=result string.
	 */
	public boolean pay(final String strOrderInfo, final Handler callback, final int myWhat,
			Activity activity) {
		new Thread(new Runnable() {
			public void run() {
				String strRet = SecurePayService.pay(strOrderInfo);
				// obtainMessage(what, obj) carries the raw result string in the Message's obj
				// field.
				callback.sendMessage(callback.obtainMessage(myWhat, strRet));
			}
		}).start();
		return true;
	}
}

/*
 * Checks whether the secure pay service is installed by asking SecurePayService directly.
 */
package cn.jalvetix.moviefinder.alipay;

import android.app.Activity;

import stubs.server.SecurePayService;

/**
 * 检测安全支付服务
 *
 */
public class MobileSecurePayHelper {

	Activity mContext;

	public MobileSecurePayHelper(Activity context) {
		mContext = context;
	}

	public boolean detectMobile_sp() {
		return SecurePayService.isInstalled();
	}
}

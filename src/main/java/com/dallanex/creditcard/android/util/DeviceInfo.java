/*
 * Static lookups of the device identifiers, the app's version name and the model; the telephony
 * and version lookups turn a missing value or an exception into "".
 */
package com.dallanex.creditcard.android.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/** Device facts sent to the payment server; each is "" when the device withholds it. */
public final class DeviceInfo {
	private DeviceInfo() {
	}

	public static String getImei(Context context) {
		return telephonyId(context, true);
	}

	public static String getImsi(Context context) {
		return telephonyId(context, false);
	}

	/**
	 * device picks the IMEI call, otherwise the subscriber ID. SecurityException is a
	 * RuntimeException, so a missing phone permission also gives "", as does a null manager.
	 */
	private static String telephonyId(Context context, boolean device) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = device ? tm.getDeviceId() : tm.getSubscriberId();
			return id == null ? "" : id;
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String getVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getModel() {
		return Build.MODEL;
	}
}

package com.dallanex.creditcard.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.math.BigDecimal;

public final class ToastHelper {
	/** The toast on screen, so that a new message or dismissLoading replaces it. */
	private static Toast current;

	private ToastHelper() {
	}

	public static void showToast(Context context, int resId) {
		showMessage(context, context.getString(resId));
	}

	public static void showMessage(Context context, String message) {
		dismissLoading(context);
		current = Toast.makeText(context, message, Toast.LENGTH_LONG);
		current.show();
	}

	public static void dismissLoading(Context context) {
		if (current != null) {
			current.cancel();
			current = null;
		}
	}

	/** Luhn check of a card number made of digits only. */
	public static boolean isValidCardNumber(String number) {
		if (number == null || number.isEmpty() || !number.matches("\\d+")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < number.length(); i++) {
			int d = number.charAt(number.length() - 1 - i) - '0';
			if (i % 2 == 1) {
				d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			}
			sum += d;
		}
		return sum % 10 == 0;
	}

	public static String padNumber(int n) {
		return String.format("%02d", n);
	}

	/** The amount in fen, as the server sends it, shown in yuan: "7000" gives "70.00". */
	public static String formatAmount(String amount) {
		try {
			return new BigDecimal(amount.trim()).movePointLeft(2).setScale(2).toPlainString();
		} catch (RuntimeException e) {
			return amount;
		}
	}

	public static String getString(Context context, int resId) {
		return context.getString(resId);
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}

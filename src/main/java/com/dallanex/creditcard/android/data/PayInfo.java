/*
 * Holds the gateway's reply to a payment, built either from its JSON by parse or directly from a
 * code and a message.
 */
package com.dallanex.creditcard.android.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** The gateway's answer to a payment: status "0" accepted, "1" failed (may retry), "2" failed. */
public final class PayInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String status;
	public String retCode;
	public String message;

	/**
	 * status stays null here; only parse sets it.
	 */
	public PayInfo(String retCode, String message) {
		this.retCode = retCode;
		this.message = message;
	}

	public static PayInfo parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		// optString gives "" for an absent key, so a sparse reply leaves empty fields rather than
		// nulls.
		PayInfo info = new PayInfo(o.optString("retCode"), o.optString("message"));
		info.status = o.optString("status");
		return info;
	}
}

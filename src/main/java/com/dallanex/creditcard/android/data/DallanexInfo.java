package com.dallanex.creditcard.android.data;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer to an order placement: the token and trade number to pay it with. */
public final class DallanexInfo {
	private String token;
	private String tradeNo;

	public void parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		token = o.optString("token");
		tradeNo = o.optString("tradeNo");
	}

	public String getToken() {
		return token;
	}

	public String getTradeNo() {
		return tradeNo;
	}
}

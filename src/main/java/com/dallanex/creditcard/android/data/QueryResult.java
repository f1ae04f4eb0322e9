package com.dallanex.creditcard.android.data;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer to an SMS code check: the phone's stored card, if any, and the token to pay with. */
public final class QueryResult {
	public String retCode;
	/** "0" a card is on file for the phone, "1" a new card is needed. */
	public String cardStatus;
	public String cardTail;
	public String payToken;

	public static QueryResult parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		QueryResult r = new QueryResult();
		r.retCode = o.getString("retCode");
		r.cardStatus = o.optString("cardStatus");
		r.cardTail = o.optString("cardTail");
		r.payToken = o.optString("payToken");
		return r;
	}
}

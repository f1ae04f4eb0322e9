package com.dallanex.creditcard.android.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A bank of the bank list; one with an empty bankId heads a section of the list. */
public final class BankInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String bankId;
	public String bankName;
	/** The logo's file name, or null for a bank listed by name only. */
	public String image;

	public static List parseBankList(String json) throws JSONException {
		JSONArray array = new JSONObject(json).getJSONArray("array");
		List list = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			BankInfo b = new BankInfo();
			b.bankId = o.optString("bankId");
			b.bankName = o.optString("bankName");
			b.image = o.has("image") ? o.getString("image") : null;
			list.add(b);
		}
		return list;
	}
}

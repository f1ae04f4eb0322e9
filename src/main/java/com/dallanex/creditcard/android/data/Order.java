package com.dallanex.creditcard.android.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** The order as the payment server's populate call returns it. */
public final class Order implements Serializable {
	private static final long serialVersionUID = 1L;
	public String retCode;
	public String retMsg;
	/** "1" while the order awaits payment. */
	public String tradeState;
	/** "1" awaiting payment, "2" or "4" paid, "3" failed. */
	public String status;
	/** The trade number on the wire. */
	public String orderNo;
	public String orderDetail;
	/** In fen. */
	public String amount;
	/** "YYYYMM…": the earliest card expiry taken. */
	public String expiryDate;
	public String merchantId;
	/** The key of the card data's encryption. */
	public String merchantNo;
	public String tradeType;
	/** Key of this order's SMS count in the preferences. */
	public String prefKey;

	public static Order parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		Order order = new Order();
		order.retCode = o.optString("retCode");
		order.retMsg = o.optString("retMsg");
		order.tradeState = o.optString("tradeState");
		order.status = o.optString("status");
		order.orderNo = o.optString("tradeNo");
		order.orderDetail = o.optString("orderDetail");
		order.amount = o.optString("amount");
		order.expiryDate = o.optString("expiryDate");
		order.merchantId = o.optString("merId");
		order.merchantNo = o.optString("merchantNo");
		order.tradeType = o.optString("gateId");
		order.prefKey = o.optString("prefKey", "sms_" + order.orderNo);
		return order;
	}
}

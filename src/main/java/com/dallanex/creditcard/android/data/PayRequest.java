/*
 * Plain carrier of the user's payment input; create fills each field from its arguments in
 * declaration order and checks none of them.
 */
package com.dallanex.creditcard.android.data;

/** What the user entered for one payment. */
public final class PayRequest {
	public String token;
	public String tradeNo;
	public String merId;
	public String cardNo;
	/** YYMM. */
	public String validDate;
	public String cvv2;
	public String mobileId;
	public String verifyCode;
	public String gateId;

	/**
	 * Nine arguments of the same type: a swapped pair still compiles, so callers must keep this
	 * order.
	 */
	public static PayRequest create(String token, String tradeNo, String merId, String cardNo,
			String validDate, String cvv2, String mobileId, String verifyCode, String gateId) {
		PayRequest r = new PayRequest();
		r.token = token;
		r.tradeNo = tradeNo;
		r.merId = merId;
		r.cardNo = cardNo;
		r.validDate = validDate;
		r.cvv2 = cvv2;
		r.mobileId = mobileId;
		r.verifyCode = verifyCode;
		r.gateId = gateId;
		return r;
	}
}

package com.unionpay.upomp.yidatec;

/**
 * One order: what the host hands over, what the merchant query and the pay reply add, and the
 * pay request's own fields. SplashActivity keeps the current one.
 */
public class OrderInfo {
	// order from the host, merchant fields
	public String displayName = "", merchantId = "", merchantOrderId = "", merchantOrderTime = "", orderAmount = "",
			orderCode = "", expireTime = "", remark = "", attachment = "", userData = "",
			sign = "", merchantName = "", merchantOrderDesc = "", transTimeout = "", backEndUrl = "",
			merchantPublicCert = "";
	// pay request
	public String infoType = "", userName = "", password = "", mobile = "", validateCode = "", cardType = "",
			cardNumber = "", pin = "", cvn2 = "", expireDate = "", cardHolderName = "", idType = "", idNumber = "",
			bankName = "", bankCode = "", bindId = "", cardTypeName = "", maskedCardNumber = "", userId = "",
			nickName = "";
	// result
	public String respCode = "", respDesc = "", transTime = "", transSerial = "", settleDate = "", reserved = "",
			status = "";
	// merchant test order
	public String orderId = "", orderTime = "", orderDesc = "", timeout = "", notifyUrl = "", publicCert = "",
			transStatus = "", transId = "", account = "", accountType = "", settleAmount = "", exchangeRate = "",
			currency = "", referenceNo = "";
}

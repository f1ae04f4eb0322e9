package com.unionpay.upomp.yidatec;

/** Retrieve-password data: identity and security question (step 1), then the new password (step 2). */
public class ProfileData {
	public String account, mobile, smsCode, question, answer, userName, key, token, confirmKey;
}

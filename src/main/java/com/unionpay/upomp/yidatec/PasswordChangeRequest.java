package com.unionpay.upomp.yidatec;

/** Change-password and change-phone data as their requests send it. */
public class PasswordChangeRequest {
	public String accountId, phoneNumber, verifyCode, encryptedPassword, encryptedNewPassword, confirmPassword, token;
}

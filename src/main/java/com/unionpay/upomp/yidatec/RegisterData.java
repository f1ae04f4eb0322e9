package com.unionpay.upomp.yidatec;

/** The registration form as the register request sends it. */
public class RegisterData {
	public String name, password, id, mobile, email, code, image, remark, token;
}

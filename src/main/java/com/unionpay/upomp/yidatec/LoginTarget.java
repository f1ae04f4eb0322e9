/*
 * Three login-flow targets: registering, recovering a password, or logging in.
 */
package com.unionpay.upomp.yidatec;

public enum LoginTarget
{
	REGISTER,

	FORGETPW,

	LOGIN;
}

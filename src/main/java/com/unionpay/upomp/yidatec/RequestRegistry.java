package com.unionpay.upomp.yidatec;

/** The request in flight, cancelled on logout. */
public final class RequestRegistry {
	public static RequestSender current;
}

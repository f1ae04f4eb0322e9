/*
 * Holds one HttpWorker in a public static field for code elsewhere to share; nothing here assigns
 * it.
 */
package com.unionpay.upomp.yidatec;

public final class WorkerHolder {
	public static HttpWorker sharedWorker;
}

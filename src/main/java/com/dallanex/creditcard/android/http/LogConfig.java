/*
 * Holds the log tag and priority level that LogInterceptor checks.
 */
package com.dallanex.creditcard.android.http;

final class LogConfig {
	int level;
	
	String tag;
}

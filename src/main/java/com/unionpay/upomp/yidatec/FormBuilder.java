/*
 * Joins key=value pairs with "&" into one form string, skipping null or empty values, without
 * URL-encoding; appendParam("a","1"), ("b",""), ("c","3") gives "a=1&c=3".
 */
package com.unionpay.upomp.yidatec;

public final class FormBuilder {
	private boolean first = true;
	private StringBuffer buffer = new StringBuffer();

	public final void appendParam(String key, String value) {
		if (value == null || value.equals(""))
			return;
		if (first) {
			first = false;
			buffer.append(key + "=" + value);
		} else
			buffer.append("&" + key + "=" + value);
	}

	@Override
	public final String toString() {
		return buffer.toString();
	}
}

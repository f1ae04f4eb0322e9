/*
 * Mutable holder for a key code and its left, right, top and bottom bounds. The public constructor
 * ignores its KeyRegion argument.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.util.Util2;

public final class KeyRegion {
	public int keyCode;
	public int left;
	public int right;
	public int top;
	public int bottom;
	private Util2 util;

	private KeyRegion(Util2 util) {
		this.util = util;
	}

	public KeyRegion(Util2 util, KeyRegion ignored) {
		this(util);
	}
}

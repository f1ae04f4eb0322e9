package com.unionpay.upomp.yidatec;

/**
 * 银行基本信息。包含银行名称和代码。
 **/
public final class BankInfo {
	
	/** 银行代码 */
	String code;

	/** 银行名称 */
	public String name;
	
}

package com.unionpay.upomp.yidatec;

/**
 * 自定义UpompRadioButton checked状态变化的监听类
 * 
 */
public interface CheckChangeListener {

	/**
	 * checked状态变化后的回调方法
	 * 
	 * @param checked
	 *            变化后的checked状态
	 */
	void onCheckChanged(boolean checked);
}

/*
 * Callback through which the expiry picker reports the positions of its month and year wheels.
 */
package com.dallanex.creditcard.android.view;

/** 
 * 获取银行卡有效期选择的月和年
 *
 */
public abstract interface DateSelectListener 
{
  public abstract void onDateSelected(int paramInt1, int paramInt2);
}

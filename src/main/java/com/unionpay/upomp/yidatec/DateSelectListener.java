/*
 * Callback that receives the picked date as strings. The year-month picker always passes an empty
 * day.
 */
package com.unionpay.upomp.yidatec;

public abstract interface DateSelectListener
{
  public abstract void onDateSelected(String year, String month, String day);
}

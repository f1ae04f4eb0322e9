/*
 * Contract a wheel uses to count, fetch and size its text items.
 */
package com.dallanex.creditcard.android.view;

public abstract interface WheelAdapter
{
  public abstract int getItemsCount();

  public abstract String getItem(int paramInt);

  public abstract int getMaxTextLength();
}

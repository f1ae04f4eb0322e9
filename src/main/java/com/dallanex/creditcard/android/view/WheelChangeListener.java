/*
 * Callback with no arguments for wheel changes; listeners query the wheels themselves.
 */
package com.dallanex.creditcard.android.view;

public interface WheelChangeListener
{
  public abstract void onChanged();
}

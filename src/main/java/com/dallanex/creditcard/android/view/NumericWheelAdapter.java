/*
 * Maps wheel indices onto a consecutive integer range and formats each value with an optional
 * format string.
 */
package com.dallanex.creditcard.android.view;

/** 
 * 数字滚轮适配器，可按格式显示数值
 *
 */
public final class NumericWheelAdapter
  implements WheelAdapter
{
  private int minValue;
  private int maxValue;
  private String format;

  private NumericWheelAdapter()
  {
    // Default range is 0..9 with plain decimal text.
    this(0, 9, null);
  }

  public NumericWheelAdapter(int minValue, int maxValue, String str)
  {
    this.minValue = minValue;
    this.maxValue = maxValue;
    if(str != null){
      this.format = str;
    }
  }

  @Override
  public final int getItemsCount()
  {
    // Both bounds are inclusive, so 1..12 gives 12 items.
    return this.maxValue - this.minValue + 1;
  }

  @Override
  public final String getItem(int index)
  {
    String currVal = null;
    // Out-of-range indices return null; index 0 on 1..12 with %02d yields "01".
    if ((index >= 0) && (index < getItemsCount())) {
      index += this.minValue;
      if (this.format != null)
        currVal = String.format(this.format, new Object[] { Integer.valueOf(index) });
      else
        currVal = Integer.toString(index);
    }

    return currVal;
  }

  @Override
  public final int getMaxTextLength()
  {
    // Counts the digits of the larger magnitude and adds one for a minus sign, so -5..12 gives 3.
    int i = Integer.toString(Math.max(Math.abs(this.maxValue), Math.abs(this.minValue))).length();
    if (this.minValue < 0)
      ++i;
    return i;
  }
}

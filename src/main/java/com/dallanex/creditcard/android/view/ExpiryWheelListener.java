/*
 * Passes wheel changes on to the dialog's DateSelectListener with the current item index of each
 * wheel.
 */
package com.dallanex.creditcard.android.view;

final class ExpiryWheelListener
  implements WheelChangeListener
{
  final ExpiryDatePickerDialog dialog;

  ExpiryWheelListener(ExpiryDatePickerDialog paramExpiryDatePickerDialog)
  {
    this.dialog = paramExpiryDatePickerDialog;
  }

  @Override
  public final void onChanged()
  {
    // These are zero-based wheel positions, not the displayed month and year values.
    int month = dialog.monthWheel.getCurrentItem();
    int year = dialog.yearWheel.getCurrentItem();
    
    dialog.callback.onDateSelected(month,year);
  }
}
